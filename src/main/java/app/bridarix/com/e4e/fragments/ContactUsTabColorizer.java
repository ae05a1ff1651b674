/*
 * Gives every tab indicator the same tabsScrollColor whatever its position; the fragment must be
 * attached, since Fragment.getResources throws otherwise.
 */
package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.view.SlidingTabLayout;

import com.bridarix.lesfanfansnursery.R;

class ContactUsTabColorizer implements SlidingTabLayout.TabColorizer {
    final ContactUsFragment fragment;

    ContactUsTabColorizer(ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return fragment.getResources().getColor(R.color
            .tabsScrollColor);
    }
}
