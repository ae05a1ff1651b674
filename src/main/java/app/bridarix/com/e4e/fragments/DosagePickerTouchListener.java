/*
 * Opens a two-wheel dosage dialog when the touched view is pressed. The left wheel holds 1 to 30
 * and the right wheel holds the names from the fragment's dosageTypes, both preset from its
 * initial dosage values. The confirm listener is given both lists, both wheels and the dialog.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.bridarix.com.e4e.models.medicalCare.DosageType;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonFlat;

import java.util.ArrayList;
import java.util.List;

class DosagePickerTouchListener implements View.OnTouchListener {
    final MedicalCareEditMedicationFragment fragment;


    DosagePickerTouchListener( MedicalCareEditMedicationFragment fragment ) {
        this.fragment = fragment;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN opens the dialog, so one gesture opens it once; returning true for
        // every event consumes the whole gesture, so the view's own touch handling never runs.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            Context context = fragment.getContext();
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_dosage_picker);

            ArrayList<String> numbers = new ArrayList<String>();
            for(int i=1;i<31;i++) {
                numbers.add(String.valueOf(i));
            }
            WheelPicker numberSpinner = (WheelPicker) dialog.findViewById(R.id.main_wheel_left);
            numberSpinner.setData(numbers);

            List<String> types = new ArrayList<>();
            for( DosageType dosageType : fragment.dosageTypes) {
                types.add(dosageType.getType());
            }
            WheelPicker typeSpinner = (WheelPicker) dialog.findViewById(R.id.main_wheel_right);
            typeSpinner.setData(types);

            // set initial values for pickers
            if(fragment.initialDosageNumber != -1) {
                // -1 means there is no initial number; wheel positions are zero-based, so dosage 3
                // selects position 2.
                numberSpinner.setSelectedItemPosition( fragment.initialDosageNumber-1 );
            }
            if(fragment.initialDosageType != null) {
                // Matched by type name; a stored type missing from the list leaves the wheel at
                // its default position.
                for(int i=0; i< types.size(); i++) {
                    if(types.get(i).equals( fragment.initialDosageType )) {
                        typeSpinner.setSelectedItemPosition( i );
                        break;
                    }
                }
            }

            ButtonFlat btn_done = (ButtonFlat) dialog.findViewById(R.id.btn_done);
            btn_done.setOnClickListener(new DosagePickerConfirmListener( this , numbers, numberSpinner, types, typeSpinner, dialog));

            if (!dialog.isShowing()) dialog.show();
        }

        return true;
    }
}
