/*
 * Pager adapter with one FoodMenuDaysFragment per menu day. Titles and page count are passed in
 * separately from the menu, so pageCount must not exceed the length of the titles array or the
 * size of the menu's day list.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.FoodMenuDaysFragment;
import app.bridarix.com.e4e.models.foodmenu.FoodMenu;
import app.bridarix.com.e4e.models.foodmenu.FoodMenuDaysList;

public class FoodMenuPagerAdapter extends FragmentStatePagerAdapter {

    private CharSequence[] titles;
    private int pageCount;
    private FoodMenu foodMenu;
    private Activity activity;

    public FoodMenuPagerAdapter(FragmentManager fm, CharSequence[] titles, int pageCount, FoodMenu foodMenu, Activity activity) {
        super(fm);
        this.titles = titles;
        this.pageCount = pageCount;
        this.foodMenu = foodMenu;
        this.activity = activity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Each day list element is cast to FoodMenuDaysList, so an element of any other type fails
        // with ClassCastException.
        return new FoodMenuDaysFragment((FoodMenuDaysList) foodMenu.getFoodMenuDaysList().get(position));
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        super.destroyItem(container, pos, object);
    }

    /**
     * Left empty, so saved fragment state is not restored and pages are recreated through getItem.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
