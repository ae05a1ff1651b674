/*
 * Fills the checkup-request form from a CheckupRequest and writes edits in three free-text fields
 * back into it. Construction maps the layout's views into a 13-slot array and hands them to the
 * base class, then sets the initial dirty flag and asks for a rebind. setCheckupRequest and
 * property-change callbacks only set dirty bits. executeBindings later clears those bits under the
 * lock and copies medications, comments and doctor comments into their fields. On the first pass
 * it also attaches text watchers, which run the inverse listeners, and these pass the field text,
 * or null when blank, to the request's setters.
 */
package app.bridarix.com.e4e.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;

import com.bridarix.lesfanfansnursery.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class CheckupRequestBindingImpl extends CheckupRequestBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the twelve ids take 1 to 12, and the constructor's casts must use the same numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.requestComplaintEditText, 1);
        sViewsWithIds.put(R.id.sinceWhenEditText, 2);
        sViewsWithIds.put(R.id.fever_label, 3);
        sViewsWithIds.put(R.id.radio_group, 4);
        sViewsWithIds.put(R.id.rbtn_fever_yes, 5);
        sViewsWithIds.put(R.id.rbtn_fever_no, 6);
        sViewsWithIds.put(R.id.fever_container, 7);
        sViewsWithIds.put(R.id.dateRangeEditText, 8);
        sViewsWithIds.put(R.id.temperatureEditText, 9);
        sViewsWithIds.put(R.id.medicationsTextInputLayout, 10);
        sViewsWithIds.put(R.id.additional_comments, 11);
        sViewsWithIds.put(R.id.doctors_comments, 12);
    }
    // BR ids (inlined, as the data-binding compiler does): the variable and the observed properties
    private static final int BR_ALL = 0;
    static final int BR_CHECKUP_REQUEST = 2;
    private static final int BR_COMMENTS = 3;
    private static final int BR_ADMINISTERED_MEDICATIONS = 7;
    private static final int BR_DOCTOR_COMMENTS = 8;
    // views
    private final View mboundView0;
    // Inverse Binding Event Handlers: the free-text fields write back into the request
    private final InverseBindingListener medicationsEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            CheckupRequest checkupRequest = mCheckupRequest;
            if (checkupRequest != null) {
                checkupRequest.setAdministeredMedications(textOf(medicationsEditText));
            }
        }
    };
    private final InverseBindingListener additionalCommentsEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            CheckupRequest checkupRequest = mCheckupRequest;
            if (checkupRequest != null) {
                checkupRequest.setComments(textOf(additionalCommentsEditText));
            }
        }
    };
    private final InverseBindingListener doctorsCommentsEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            CheckupRequest checkupRequest = mCheckupRequest;
            if (checkupRequest != null) {
                checkupRequest.setDoctorComments(textOf(doctorsCommentsEditText));
            }
        }
    };

    public CheckupRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count: the root plus the twelve ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private CheckupRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, id 0, in which setCheckupRequest registers the
        // request. The casts follow the base constructor's parameter order, not the slot order.
        super(bindingComponent, root, 1
            , (MaterialEditText) bindings[11]
            , (MaterialEditText) bindings[8]
            , (MaterialEditText) bindings[12]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[3]
            , (MaterialEditText) bindings[10]
            , (RadioGroup) bindings[4]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[5]
            , (MaterialEditText) bindings[1]
            , (MaterialEditText) bindings[2]
            , (MaterialEditText) bindings[9]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: the all-ones start value is replaced by just
                // 0x4, which the 0x7 mask in executeBindings still covers.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR_CHECKUP_REQUEST == variableId) {
            setCheckupRequest((CheckupRequest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckupRequest(@Nullable CheckupRequest CheckupRequest) {
        // Moves the slot-0 observer from the previous request to this one, or to none when null.
        // After that, onFieldChange hears only this request.
        updateRegistration(0, CheckupRequest);
        this.mCheckupRequest = CheckupRequest;
        synchronized(this) {
            // Only bit 0x1 is set, so the watchers from the first pass stay attached while the
            // next pass re-reads all three texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_CHECKUP_REQUEST);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCheckupRequest((CheckupRequest) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCheckupRequest(CheckupRequest CheckupRequest, int fieldId) {
        // Reacts to a whole-object change or to one of the three bound properties. Any other
        // property returns false and triggers no rebind; for example, fieldId 7 sets 0x2 and
        // returns true.
        if (fieldId == BR_ALL || fieldId == BR_COMMENTS || fieldId == BR_ADMINISTERED_MEDICATIONS
                || fieldId == BR_DOCTOR_COMMENTS) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock. A change arriving while the views
            // update sets fresh bits and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        CheckupRequest checkupRequest = mCheckupRequest;
        String administeredMedications = null;
        String comments = null;
        String doctorComments = null;

        // The 0x7 mask covers all three causes, and a null request writes null to every field.
        // Example: flags 0x2 pass here (0x2 & 0x7 = 2) but fail the 0x4 test below, so only the
        // texts change.
        if ((dirtyFlags & 0x7L) != 0) {
            if (checkupRequest != null) {
                administeredMedications = checkupRequest.getAdministeredMedications();
                comments = checkupRequest.getComments();
                doctorComments = checkupRequest.getDoctorComments();
            }
            TextViewBindingAdapter.setText(this.medicationsEditText, administeredMedications);
            TextViewBindingAdapter.setText(this.additionalCommentsEditText, comments);
            TextViewBindingAdapter.setText(this.doctorsCommentsEditText, doctorComments);
        }
        // Runs only on the initial pass, after the texts above are set, so the first fill does not
        // fire the inverse listeners into the request.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.medicationsEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, medicationsEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.additionalCommentsEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, additionalCommentsEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.doctorsCommentsEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, doctorsCommentsEditTextandroidTextAttrChanged);
        }
    }

    /** The field's text, or null when it is blank (an untouched form stays empty). */
    private static String textOf(TextView view) {
        // Example: "   " trims to length 0 and yields null, while " aspirin " is returned as
        // typed, spaces kept.
        String text = TextViewBindingAdapter.getTextString(view);
        return text == null || text.trim().length() == 0 ? null : text;
    }

    // dirty flags: 0x1 request set, 0x2 request property changed, 0x4 initial (listeners)
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
