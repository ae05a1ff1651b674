/*
 * Opens MedicalCareEditActivity for a checkup request, passing view_id 6 and the request_checkup
 * title as intent extras. It collapses the fragment's floating actions menu before starting the
 * activity.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.bridarix.com.nursery.MedicalCareEditActivity;

import com.bridarix.lesfanfansnursery.R;

class MedicalCareAddCheckupListener implements View.OnClickListener {
    final MedicalCareMainFragment fragment;

    MedicalCareAddCheckupListener(MedicalCareMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putInt("view_id", 6);
        args.putString("view_title", fragment.getString(R.string.request_checkup));
        fragment.floatingActionsMenu.collapse();

        Intent intent = new Intent(fragment.getActivity(), MedicalCareEditActivity.class);
        fragment.startActivity(intent.putExtras(args));
    }
}
