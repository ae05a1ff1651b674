package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class MedicalCareMoreFragment_ViewBinding implements Unbinder {

    private MedicalCareMoreFragment target;

    public MedicalCareMoreFragment_ViewBinding(MedicalCareMoreFragment target, View source) {
        this.target = target;

        target.history_list = Utils.b(source, R.id.history_list, "field 'history_list'", RecyclerView.class);
        target.loadingFrameLayout = Utils.b(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
        target.frameLayout = Utils.b(source, com.karumi.dexter.R.id.container, "field 'frameLayout'", FrameLayout.class);
    }

}
