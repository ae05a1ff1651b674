/*
 * Puts the medical-care screen into its loading state. It shows the swipe-refresh spinner when
 * that layout exists. It marks the medications, incidents and checkups adapters as loading and
 * notifies each so its list redraws. Only the refresh layout is null-checked, so all three
 * adapters must already exist.
 */
package app.bridarix.com.e4e.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class MedicalCareRefreshRunnable implements Runnable {
    final MedicalCareMainFragment fragment;

    MedicalCareRefreshRunnable(MedicalCareMainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        fragment.neededMedicationsAdapter.setLoading(true);
        fragment.neededMedicationsAdapter.notifyDataSetChanged();

        fragment.currentIncidentsAdapter.setLoading(true);
        fragment.currentIncidentsAdapter.notifyDataSetChanged();

        fragment.doctorCheckupsAdapter.setLoading(true);
        fragment.doctorCheckupsAdapter.notifyDataSetChanged();
    }
}
