package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.A;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.FoodMenuDaysFragment;
import app.bridarix.com.e4e.models.foodmenu.FoodMenu;
import app.bridarix.com.e4e.models.foodmenu.FoodMenuDaysList;

public class FoodMenuPagerAdapter extends A {

    private CharSequence[] titles;
    private int pageCount;
    private FoodMenu foodMenu;
    private Activity activity;

    public FoodMenuPagerAdapter(FragmentManager fm, CharSequence[] mTitles, int pageCount, FoodMenu foodMenu, Activity activity) {
        super(fm);
        this.titles = mTitles;
        this.pageCount = pageCount;
        this.foodMenu = foodMenu;
        this.activity = activity;
    }

    @Override
    public CharSequence a(int position) {
        return titles[position];
    }

    @Override
    public Fragment c(int position) {
        return new FoodMenuDaysFragment((FoodMenuDaysList) foodMenu.getFoodMenuDaysList().get(position));
    }

    @Override
    public int a() {
        return pageCount;
    }

    @Override
    public void a(ViewGroup container, int pos, Object object) {
        super.a(container, pos, object);
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {

    }
}
