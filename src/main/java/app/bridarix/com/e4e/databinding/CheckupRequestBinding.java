/*
 * Declares the typed handle for the checkup-request form layout. It holds final references to the
 * form's text fields, the fever radio group and its buttons, and the fever container and label.
 * The bound CheckupRequest lives in a protected field that the concrete subclass assigns in
 * setCheckupRequest.
 */
package app.bridarix.com.e4e.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;

import com.rengwuxian.materialedittext.MaterialEditText;

public abstract class CheckupRequestBinding extends ViewDataBinding {
  public final MaterialEditText additionalCommentsEditText;

  public final MaterialEditText dateRangeEditText;

  public final MaterialEditText doctorsCommentsEditText;

  public final LinearLayout feverContainer;

  public final TextView feverLabel;

  public final MaterialEditText medicationsEditText;

  public final RadioGroup radioGroup;

  public final RadioButton feverNoButton;

  public final RadioButton feverYesButton;

  public final MaterialEditText requestComplaintEditText;

  public final MaterialEditText sinceWhenEditText;

  public final MaterialEditText temperatureEditText;

  /**
   * Null until setCheckupRequest runs. The subclass reads it both when filling the views and when
   * writing edits back.
   */
  protected CheckupRequest mCheckupRequest;

  /**
   * Stores the views the subclass already located, unchanged. _localFieldCount is the number of
   * observable slots the base class tracks, and it is passed straight through.
   */
  protected CheckupRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialEditText additionalCommentsEditText, MaterialEditText dateRangeEditText,
      MaterialEditText doctorsCommentsEditText, LinearLayout feverContainer, TextView feverLabel,
      MaterialEditText medicationsEditText, RadioGroup radioGroup, RadioButton feverNoButton,
      RadioButton feverYesButton, MaterialEditText requestComplaintEditText,
      MaterialEditText sinceWhenEditText, MaterialEditText temperatureEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalCommentsEditText = additionalCommentsEditText;
    this.dateRangeEditText = dateRangeEditText;
    this.doctorsCommentsEditText = doctorsCommentsEditText;
    this.feverContainer = feverContainer;
    this.feverLabel = feverLabel;
    this.medicationsEditText = medicationsEditText;
    this.radioGroup = radioGroup;
    this.feverNoButton = feverNoButton;
    this.feverYesButton = feverYesButton;
    this.requestComplaintEditText = requestComplaintEditText;
    this.sinceWhenEditText = sinceWhenEditText;
    this.temperatureEditText = temperatureEditText;
  }

  /**
   * The concrete binding stores the request in mCheckupRequest, registers for its property changes
   * and schedules a rebind.
   */
  public abstract void setCheckupRequest(CheckupRequest checkupRequest);
}
