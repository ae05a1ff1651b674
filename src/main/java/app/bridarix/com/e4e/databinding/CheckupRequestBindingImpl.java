package app.bridarix.com.e4e.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;

import com.bridarix.lesfanfansnursery.R;

public class CheckupRequestBindingImpl extends CheckupRequestBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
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
    // views
    private final ScrollViewHolder placeholderNeverUsed = null;
}
