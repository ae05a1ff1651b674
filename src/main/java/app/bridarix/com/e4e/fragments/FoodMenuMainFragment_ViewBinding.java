package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.view.SlidingTabLayout;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.bridarix.lesfanfansnursery.R;

public class FoodMenuMainFragment_ViewBinding implements Unbinder{
    private FoodMenuMainFragment target;

    private View viewSource;

    public FoodMenuMainFragment_ViewBinding(final FoodMenuMainFragment target, View source) {
        this.target = target;

        View view;
        target.pager = c_2.b(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tabs = c_2.b(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
        target.foodMenuProgressBar = c_2.b(source, R.id.foodMenuProgressBarr, "field 'foodMenuProgressBar'", ProgressBar.class);
        target.RL = c_2.b(source, R.id.noFoodMenuRL, "field 'RL'", RelativeLayout.class);
        target.loadingRL = c_2.b(source, R.id.loadingRL, "field 'loadingRL'", RelativeLayout.class);
        target.dateTextView = c_2.b(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
        target.DateRelativLayout = c_2.b(source, R.id.DateRelativLayout, "field 'DateRelativLayout'", RelativeLayout.class);
        target.tv = c_2.b(source, R.id.tv, "field 'tv'", TextView.class);

        view = c_2.a(source, R.id.tryAgain, "field 'tryAgain' and method 'retry'");
        target.tryAgain = c_2.a(view, R.id.tryAgain, "field 'tryAgain'", Button.class);
        viewSource = view;
        view.setOnClickListener(new FoodMenuRetryBinder(this, target));
    }

    @Override
    public void a() {
        FoodMenuMainFragment target = this.target;
        if( target == null ) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pager = null;
        target.tabs = null;
        target.foodMenuProgressBar = null;
        target.RL = null;
        target.loadingRL = null;
        target.dateTextView = null;
        target.DateRelativLayout = null;
        target.tv = null;
        target.tryAgain = null;

        this.viewSource.setOnClickListener( (View.OnClickListener) null );
        this.viewSource = null;
    }
}
