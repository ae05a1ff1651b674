/*
 * Keeps the complaint of a CheckupRequestFragment's request in step with the complaint field as
 * the user types.
 */
package app.bridarix.com.e4e.fragments;

import android.text.Editable;
import android.text.TextWatcher;

class ComplaintTextWatcher implements TextWatcher {
    final CheckupRequestFragment fragment;

    ComplaintTextWatcher(CheckupRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed on each change; whitespace-only text sets the complaint to null rather than to
        // an empty string.
        String complaint = s.toString().trim();
        fragment.request.setComplaint(complaint.length() == 0 ? null : complaint);
    }
}
