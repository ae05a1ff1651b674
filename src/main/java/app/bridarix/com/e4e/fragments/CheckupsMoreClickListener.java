/*
 * Handles a tap on the past-checkups entry. If there are past checkups, it opens
 * MedicalCareDetailsActivity with view_id 3, a title and those checkups. If there are none, it
 * disables the tapped view and shows a short toast instead.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.bridarix.com.nursery.MedicalCareDetailsActivity;

import com.bridarix.lesfanfansnursery.R;

class CheckupsMoreClickListener implements View.OnClickListener {

    final MedicalCareMainFragment fragment;

    CheckupsMoreClickListener(MedicalCareMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The list is read at click time, not when the listener is created; once disabled, the
        // view ignores taps until something enables it again.
        if (fragment.pastCheckups.size() == 0) {
            view.setEnabled(false);
            Toast.makeText(fragment.getContext(), R.string.no_history_checkups, Toast.LENGTH_SHORT).show();

        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("view_id", 3);
            bundle.putString("view_title", fragment.getResources().getString(R.string.checkups_more_title));
            bundle.putParcelableArrayList("checkup_report_more", fragment.pastCheckups);
            fragment.startActivity(new Intent(fragment.getActivity(), MedicalCareDetailsActivity.class).putExtras(bundle));
        }
    }
}
