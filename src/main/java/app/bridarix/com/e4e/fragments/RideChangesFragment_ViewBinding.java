/*
 * Connects RideChangesFragment's view fields to its layout. The constructor finds the tab strip,
 * pager, main and loading layouts, and toolbar in the source view by id and casts each one to its
 * field's type, and unbind clears those fields again.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

public class RideChangesFragment_ViewBinding implements Unbinder {
    private RideChangesFragment target;

    public RideChangesFragment_ViewBinding(RideChangesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has another type, naming
        // the field from the description string.
        target.navigationTabStrip = Utils.findRequiredViewAsType(source, R.id.navigation_tab_strip, "field 'navigationTabStrip'", NavigationTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", FrameLayout.class);
        target.actionBarToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'actionBarToolBar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        RideChangesFragment target = this.target;
        if (target == null) {
            return;
        }
        // The target is cleared before the fields, so a second unbind returns early at the null
        // check.
        this.target = null;

        target.navigationTabStrip = null;
        target.viewPager = null;
        target.mainLayout = null;
        target.loadingLayout = null;
        target.actionBarToolBar = null;
    }
}
