package app.bridarix.com.nursery;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonIcon;

public class MedicalCareEditActivity_ViewBinding implements Unbinder {
  private MedicalCareEditActivity target;

  public MedicalCareEditActivity_ViewBinding(MedicalCareEditActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btn_close = Utils.b(source, R.id.btn_close, "field 'btn_close'", ButtonIcon.class);
    target.btn_save = Utils.b(source, R.id.btn_save, "field 'btn_save'", ButtonIcon.class);
    target.loadingFrameLayout = Utils.b(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
    target.frameLayout = Utils.b(source, com.karumi.dexter.R.id.container, "field 'frameLayout'", FrameLayout.class);
  }
}
