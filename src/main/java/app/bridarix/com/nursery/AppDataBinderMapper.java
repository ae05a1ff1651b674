/*
 * Maps layout resource ids and layout tags to data-binding classes for the medical checkup request
 * fragment, and maps binding-variable ids to their names. A lookup goes through layoutIdMap to get
 * the layout's local number, then checks the root view's tag before building
 * CheckupRequestBindingImpl. Bindings from the base adapters library are reached through
 * collectDependencies.
 */
package app.bridarix.com.nursery;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.bridarix.com.e4e.databinding.CheckupRequestBindingImpl;

import com.bridarix.lesfanfansnursery.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
    /**
     * Maps the layout resource id to a local number starting at 1. SparseIntArray.get yields 0 for
     * unknown ids, which is why callers test for a value above 0.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

    static {
        layoutIdMap.put(R.layout.fragment_medical_request_checkup, 1);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                             int layoutId) {

        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root view's tag names the layout variant. A known layout without a tag cannot be
            // matched, so it throws rather than returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1 : {
                    // Only the _0 variant tag is accepted; any other tag on this layout throws
                    // instead of falling back.
                    if("layout/fragment_medical_request_checkup_0".equals(tag)) {
                        return  new CheckupRequestBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_medical_request_checkup is invalid. Received: " + tag);
                }
            }
        }
        // Layout ids not in layoutIdMap yield null, which leaves them to other mappers such as the
        // one added in collectDependencies.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                             int layoutId) {

        if(views == null || views.length == 0) {
            return null;
        }
        // For a known layout this only checks that the first view carries a tag; it builds no
        // binding and returns null in every case.
        if(layoutIdMap.get(layoutId) > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Tags not in the table, such as a different variant suffix, give 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids not in the table, such as 1 or 9, get null back from SparseArray.get.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Adds the base adapters mapper so bindings from that library are resolved alongside this
        // module's own.
        result.add(new DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(8);

        static {
            sKeys.put(0, "_all");
            sKeys.put(2, "checkupRequest");
            sKeys.put(3, "comments");
            sKeys.put(4, "hasFever");
            sKeys.put(5, "complaint");
            sKeys.put(6, "temperature");
            sKeys.put(7, "administeredMedications");
            sKeys.put(8, "doctorComments");
            sKeys.put(10, "complaintStartDate");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/fragment_medical_request_checkup_0", R.layout.fragment_medical_request_checkup);
        }
    }
}
