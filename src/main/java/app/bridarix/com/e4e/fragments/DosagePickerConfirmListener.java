/*
 * Confirm handler for the dosage picker dialog. It reads the number and type wheels, writes the
 * values into the fragment's medication and selection fields, shows the combined dosage text and
 * closes the dialog. It reaches the fragment through the touch listener it was created with.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Dialog;
import android.view.View;

import app.bridarix.com.e4e.models.medicalCare.DosageType;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

class DosagePickerConfirmListener implements View.OnClickListener {
    final DosagePickerTouchListener touchListener;
    final ArrayList numberValues;
    final WheelPicker numberWheel;
    final Dialog pickerDialog;
    final List typeNames;
    final WheelPicker typeWheel;
    DosagePickerConfirmListener(DosagePickerTouchListener touchListener, ArrayList numberValues, WheelPicker numberWheel, List typeNames, WheelPicker typeWheel, Dialog pickerDialog) {
        this.touchListener = touchListener;
        this.numberValues = numberValues;
        this.numberWheel = numberWheel;
        this.typeNames = typeNames;
        this.typeWheel = typeWheel;
        this.pickerDialog = pickerDialog;
    }

    @Override
    public void onClick(View v) {
        // The number wheel's current position indexes numberValues, and the entry is cast to
        // String and parsed. A non-numeric entry throws NumberFormatException before anything else
        // is changed.
        this.touchListener.fragment.selectedDosageNumber = Integer.valueOf((String) this.numberValues.get(this.numberWheel.getCurrentItemPosition()));
        this.touchListener.fragment.medication.setDosageNumber(Integer.valueOf((String) this.numberValues.get(this.numberWheel.getCurrentItemPosition())));
        // Compares the chosen type name to each dosage type's name by exact string equality, and
        // the first match wins. If nothing matches, the medication keeps its previous type and
        // selectedDosageType is left unchanged.
        for (DosageType dt: this.touchListener.fragment.dosageTypes) {
            if (dt.getType().equals(this.typeNames.get(this.typeWheel.getCurrentItemPosition()))) {
                this.touchListener.fragment.medication.setDosageType(dt);
                this.touchListener.fragment.selectedDosageType = (String) this.typeNames.get(this.typeWheel.getCurrentItemPosition());
                break;
            }
        }
        // The text comes from the medication itself; for example, number 2 with a type named Drops
        // gives "2 Drops".
        String dosage = this.touchListener.fragment.medication.getDosageNumber() + " " + this.touchListener.fragment.medication.getDosageType().getType();
        this.touchListener.fragment.dosage.setText(dosage);
        this.pickerDialog.dismiss();
    }
}
