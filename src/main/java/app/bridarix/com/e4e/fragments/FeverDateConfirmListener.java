/*
 * Confirm handler for the fever date dialog. It turns the switch state and the selected dates into
 * display text and into the request's fever start and end strings. With the switch on, the fever
 * is ongoing, so only the start is stored and the end is cleared. With it off, one date gives the
 * same start and end, and several dates use the first and the last.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class FeverDateConfirmListener implements View.OnClickListener {
    final CheckupRequestFragment fragment;
    final Dialog dateDialog;
    final SwitchCompat feverSwitch;
    final ArrayList selectedDates;

    FeverDateConfirmListener(CheckupRequestFragment fragment, Dialog dateDialog, SwitchCompat feverSwitch, ArrayList selectedDates) {
        this.fragment = fragment;
        this.dateDialog = dateDialog;
        this.feverSwitch = feverSwitch;
        this.selectedDates = selectedDates;
    }

    @Override
    public void onClick(View v) {
        String feverText;
        // The dialog is closed first, so it closes even when no date was picked.
        this.dateDialog.dismiss();
        if (this.feverSwitch.isChecked() && this.selectedDates.size() != 0) {
            // A fixed English locale keeps the dd-MM-yyyy text the same whatever the device locale
            // is. A fixed time of 00:01 is then appended for the request.
            String fStart = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format((Date) this.selectedDates.get(0));
            feverText = "Started on " + fStart + " and still has a fever";
            this.fragment.request.setFeverStartDate(fStart + " 00:01");
            this.fragment.request.setFeverEndDate(null);
        } else if (!this.feverSwitch.isChecked() && this.selectedDates.size() != 0) {
            if (this.selectedDates.size() == 1) {
                String fStart = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format((Date) this.selectedDates.get(0));
                feverText = "Started and ended on " + fStart;
                this.fragment.request.setFeverStartDate(fStart + " 00:01");
                this.fragment.request.setFeverEndDate(fStart + " 00:01");
            } else {
                String fStart = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format((Date) this.selectedDates.get(0));
                // The end is the last list element, so the range follows the order in which the
                // dates were added to the list.
                String fEnd = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format((Date) this.selectedDates.get(this.selectedDates.size() - 1));
                feverText = "Started on " + fStart + " till " + fEnd;
                this.fragment.request.setFeverStartDate(fStart + " 00:01");
                this.fragment.request.setFeverEndDate(fEnd + " 00:01");
            }
        } else {
            // With no date chosen, the text is cleared and the request's fever dates keep their
            // earlier values.
            feverText = "";
        }
        this.fragment.binding.dateRangeEditText.setText(feverText);
    }
}
