/*
 * One object serves as both listeners of a calendar dialog, registered for date selection and for
 * a button click. Both paths end by dismissing the same dialog held in its field.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Dialog;
import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

/**
 * Report date picker: a picked day opens its report page; "Done" closes the picker.
 */
class ReportDateSelectListener implements OnDateSelectedListener, View.OnClickListener {

    final ChannelBookMainFragment fragment;
    final Dialog dialog;

    ReportDateSelectListener(ChannelBookMainFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Only a selection acts; a deselect (selected false) does nothing and leaves the dialog
        // open.
        if (selected) {
            // The report is opened before the dialog is dismissed.
            fragment.showReportOfDate(date);
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
