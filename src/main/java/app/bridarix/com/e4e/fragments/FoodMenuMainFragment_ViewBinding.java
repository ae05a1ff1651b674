/*
 * Binds FoodMenuMainFragment's view fields to views found by id in a source view and wires the
 * try-again button's click; unbind later undoes all of it. The constructor fails when a required
 * view is missing or has the wrong type. unbind may run only once, because it nulls target and
 * throws IllegalStateException on a second call.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.view.SlidingTabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class FoodMenuMainFragment_ViewBinding implements Unbinder{
    private FoodMenuMainFragment target;

    /**
     * The try-again view is kept so that unbind can remove its click listener.
     */
    private View viewSource;

    public FoodMenuMainFragment_ViewBinding(final FoodMenuMainFragment target, View source) {
        this.target = target;

        View view;
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
        target.foodMenuProgressBar = Utils.findRequiredViewAsType(source, R.id.foodMenuProgressBarr, "field 'foodMenuProgressBar'", ProgressBar.class);
        target.noFoodMenuLayout = Utils.findRequiredViewAsType(source, R.id.noFoodMenuRL, "field 'noFoodMenuLayout'", RelativeLayout.class);
        target.loadingRL = Utils.findRequiredViewAsType(source, R.id.loadingRL, "field 'loadingRL'", RelativeLayout.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
        target.DateRelativLayout = Utils.findRequiredViewAsType(source, R.id.DateRelativLayout, "field 'DateRelativLayout'", RelativeLayout.class);
        target.noFoodMenuText = Utils.findRequiredViewAsType(source, R.id.tv, "field 'noFoodMenuText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tryAgain, "field 'tryAgain' and method 'retry'");
        target.tryAgain = Utils.castView(view, R.id.tryAgain, "field 'tryAgain'", Button.class);
        viewSource = view;
        // FoodMenuRetryBinder is given both this binding and the fragment.
        view.setOnClickListener(new FoodMenuRetryBinder(this, target));
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so its view fields can
        // still be nulled below.
        FoodMenuMainFragment target = this.target;
        if( target == null ) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pager = null;
        target.tabs = null;
        target.foodMenuProgressBar = null;
        target.noFoodMenuLayout = null;
        target.loadingRL = null;
        target.dateTextView = null;
        target.DateRelativLayout = null;
        target.noFoodMenuText = null;
        target.tryAgain = null;

        // Removing the listener drops the button's reference to the click binder, which holds the
        // fragment.
        this.viewSource.setOnClickListener( (View.OnClickListener) null );
        this.viewSource = null;
    }
}
