/*
 * Connects RideChangeRequestFragment's package-visible view fields to its inflated layout. The
 * constructor looks up each view by id in the source view and assigns it to the matching field;
 * each lookup fails if the id is absent or the view has another type. unbind drops those
 * references again, and must run only after the view hierarchy is no longer in use.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonIcon;

public class RideChangeRequestFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Setting it to null makes a second unbind call return at once.
     */
    private RideChangeRequestFragment target;

    public RideChangeRequestFragment_ViewBinding(RideChangeRequestFragment target, View source) {
        this.target = target;

        // The description string only names the field in the error raised when the lookup fails.
        // Each id here must exist in the layout passed as source.
        target.textViewZero = Utils.findRequiredViewAsType(source, R.id.textView0, "field 'textViewZero'", TextView.class);
        target.textViewOne = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textViewOne'", TextView.class);
        target.go_home = Utils.findRequiredViewAsType(source, R.id.go_home, "field 'go_home'", CheckBox.class);
        target.go_to_school = Utils.findRequiredViewAsType(source, R.id.go_to_school, "field 'go_to_school'", CheckBox.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.radioBtn_today = Utils.findRequiredViewAsType(source, R.id.radioBtn_today, "field 'radioBtn_today'", RadioButton.class);
        target.radioBtn_tomorrow = Utils.findRequiredViewAsType(source, R.id.radioBtn_tomorrow, "field 'radioBtn_tomorrow'", RadioButton.class);
        target.radioBtn_week = Utils.findRequiredViewAsType(source, R.id.radioBtn_week, "field 'radioBtn_week'", RadioButton.class);
        target.radioBtn_month = Utils.findRequiredViewAsType(source, R.id.radioBtn_month, "field 'radioBtn_month'", RadioButton.class);
        target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ButtonIcon.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", ButtonIcon.class);
        target.actionBarToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'actionBarToolBar'", Toolbar.class);
        target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
        // mainLayout is the container that showLoading and hideLoading disable and enable as a
        // whole.
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        RideChangeRequestFragment target = this.target;
        // Makes unbind idempotent.
        if (target == null) {
            return;
        }
        this.target = null;

        // Clearing each field releases the fragment's hold on the destroyed views. Any fragment
        // code that touches them afterwards will see null.
        target.textViewZero = null;
        target.textViewOne = null;
        target.go_home = null;
        target.go_to_school = null;
        target.radioGroup = null;
        target.radioBtn_today = null;
        target.radioBtn_tomorrow = null;
        target.radioBtn_week = null;
        target.radioBtn_month = null;
        target.btn_close = null;
        target.btn_save = null;
        target.actionBarToolBar = null;
        target.loadingFrameLayout = null;
        target.mainLayout = null;
    }
}
