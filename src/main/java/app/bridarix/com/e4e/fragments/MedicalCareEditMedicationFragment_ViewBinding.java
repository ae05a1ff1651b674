/*
 * Binds the fragment's view fields to the inflated layout by id and clears them again on unbind.
 * ButterKnife.bind in the fragment's onCreateView constructs this class, whose constructor looks
 * up each required view in the source view and casts it to the field's type. unbind nulls the same
 * fields and drops the target, so calling it a second time throws IllegalStateException.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.nex3z.togglebuttongroup.button.CircularToggle;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.MaterialMultiAutoCompleteTextView;

public class MedicalCareEditMedicationFragment_ViewBinding implements Unbinder {
  private MedicalCareEditMedicationFragment target;

  @UiThread
  public MedicalCareEditMedicationFragment_ViewBinding(MedicalCareEditMedicationFragment target, View source) {
    // The target is kept only so unbind can clear its fields later.
    this.target = target;

    // Each lookup fails with an exception naming the field in the quoted text if the id is absent
    // from the layout or the view has another type.
    target.medicine_name = Utils.findRequiredViewAsType(source, R.id.medication_name, "field 'medicine_name'", MaterialAutoCompleteTextView.class);
    target.dosage = Utils.findRequiredViewAsType(source, R.id.dosage, "field 'dosage'", MaterialEditText.class);
    target.dateRange = Utils.findRequiredViewAsType(source, R.id.dateRange, "field 'dateRange'", MaterialEditText.class);
    target.week_days_error = Utils.findRequiredViewAsType(source, R.id.week_days_error, "field 'week_days_error'", TextView.class);
    target.week_days = Utils.findRequiredViewAsType(source, R.id.week_days, "field 'week_days'", MultiSelectToggleGroup.class);
    // These toggle ids are the same ids the fragment passes to week_days.check and looks up in
    // getCheckedIds.
    target.toggle_sunday = Utils.findRequiredViewAsType(source, R.id.sun, "field 'toggle_sunday'", CircularToggle.class);
    target.toggle_monday = Utils.findRequiredViewAsType(source, R.id.mon, "field 'toggle_monday'", CircularToggle.class);
    target.toggle_tuesday = Utils.findRequiredViewAsType(source, R.id.tues, "field 'toggle_tuesday'", CircularToggle.class);
    target.toggle_wednesday = Utils.findRequiredViewAsType(source, R.id.wed, "field 'toggle_wednesday'", CircularToggle.class);
    target.toggle_thursday = Utils.findRequiredViewAsType(source, R.id.thurs, "field 'toggle_thursday'", CircularToggle.class);
    target.instructionsAutoComplete = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructionsAutoComplete'", MaterialMultiAutoCompleteTextView.class);
    target.timesAutoComplete = Utils.findRequiredViewAsType(source, R.id.times, "field 'timesAutoComplete'", MaterialMultiAutoCompleteTextView.class);
    target.btn_read_health_policy = Utils.findRequiredViewAsType(source, R.id.btn_health_policy, "field 'btn_read_health_policy'", ButtonFlat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalCareEditMedicationFragment target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding the old views after unbind.
    target.medicine_name = null;
    target.dosage = null;
    target.dateRange = null;
    target.week_days_error = null;
    target.week_days = null;
    target.toggle_sunday = null;
    target.toggle_monday = null;
    target.toggle_tuesday = null;
    target.toggle_wednesday = null;
    target.toggle_thursday = null;
    target.instructionsAutoComplete = null;
    target.timesAutoComplete = null;
    target.btn_read_health_policy = null;
  }
}
