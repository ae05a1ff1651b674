/*
 * Tab colorizer for the food menu tabs that returns the same tabsScrollColor resource for every
 * position, reaching resources through the callback's fragment.
 */
package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.view.SlidingTabLayout;

import com.bridarix.lesfanfansnursery.R;

class FoodMenuTabColorizer implements SlidingTabLayout.TabColorizer {
    final FoodMenuCallback parent;

    FoodMenuTabColorizer(FoodMenuCallback parent) {
        this.parent = parent;
    }

    @Override
    public int getIndicatorColor(int position) {
        return parent.fragment.getResources().getColor(R.color.tabsScrollColor);
    }
}
