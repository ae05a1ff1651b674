/*
 * Colorizes the medical record tabs: every position gets the same indicator colour,
 * R.color.tabsScrollColor. The colour is resolved through the fragment's context, so it is only
 * valid while the fragment is attached.
 */
package app.bridarix.com.e4e.fragments;

import androidx.core.content.ContextCompat;

import app.bridarix.com.e4e.view.SlidingTabLayout;

import com.bridarix.lesfanfansnursery.R;

class MedicalRecordTabColorizer implements SlidingTabLayout.TabColorizer {
    final MedicalCareDetailsFragment fragment;

    MedicalRecordTabColorizer(MedicalCareDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return ContextCompat.getColor(fragment.getContext(), R.color.tabsScrollColor);
    }
}
