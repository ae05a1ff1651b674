package app.bridarix.com.e4e.fragments;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.utils.DateUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.CalendarStyleDecorator;
import app.bridarix.com.e4e.view.CalendarTextDecorator;

import com.bridarix.lesfanfansnursery.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The daily report (channel book) and the custom reports: a pager of report pages, one per day, or per
 * week for weekly reports (period 7) and per month for monthly ones (period 30 and more). Page
 * {@link #TODAY_PAGE} is today; swiping right goes back in time. The calendar action of the toolbar picks
 * a date; for the daily report only the days whose report has been finalized can be picked.
 */
public class ChannelBookMainFragment extends Fragment {

    /**
     * Index of today's page and the number of pages before it: pages run from 0 to TODAY_PAGE, so
     * page 0 is 1000 days (weeks, months) back.
     */
    static final int TODAY_PAGE = 1000;
    /**
     * Heard only while the fragment is started, and only for the daily report.
     */
    static final String ACTION_DAILY_REPORT = "com.bridarix.app.DAILY_REPORT";
    private static final int MENU_PICK_DATE = Menu.FIRST + 100;

    ViewPager mViewPager;
    ChannelBookPagerAdapter pagerAdapter;
    Calendar startCalendar;
    Calendar selectedCalendar;
    /**
     * Filled by the finalized-dates callback. finalizedDatesArray stays null until the dates are
     * known, and the date picker checks for that.
     */
    List<Calendar> finalizedDates = new ArrayList<>();
    Calendar[] finalizedDatesArray;
    CustomReport customReport;
    private DailyReportReceiver dailyReportReceiver;
    private Call<List<Long>> finalizedDatesCall;
    private Dialog datePickerDialog;

    public static Fragment newInstance(CustomReport customReport) {
        Fragment fragment = new ChannelBookMainFragment();
        Bundle args = new Bundle();
        args.putParcelable("Custom_report", customReport);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            customReport = getArguments().getParcelable("Custom_report");
        }
        // page 0 is TODAY_PAGE days before today; noon keeps whole days apart across daylight-saving changes
        startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.HOUR_OF_DAY, 12);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        // Cloned before the shift, so the selection starts at today (noon) while startCalendar
        // moves back.
        selectedCalendar = (Calendar) startCalendar.clone();
        startCalendar.add(Calendar.DAY_OF_MONTH, -TODAY_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_channel_book_main, container, false);

        mViewPager = (ViewPager) rootView.findViewById(R.id.channel_book_pager);
        pagerAdapter = new ChannelBookPagerAdapter(getChildFragmentManager(), customReport, getActivity());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
        // The adapter has no page after TODAY_PAGE, so today is the last page and older reports
        // lie before it.
        mViewPager.setCurrentItem(TODAY_PAGE);

        // Only the daily report limits the picker to finalized days, so only it asks for them.
        if (isDailyReport()) {
            loadFinalizedDates(new LoggingFinalizedDatesCallback(this));
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isDailyReport()) {
            dailyReportReceiver = new DailyReportReceiver(this);
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(dailyReportReceiver, new IntentFilter(ACTION_DAILY_REPORT));
        }
    }

    @Override
    public void onStop() {
        if (dailyReportReceiver != null) {
            // Cleared after unregistering, so a later onStop does not unregister it twice and the
            // next onStart registers a new one.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dailyReportReceiver);
            dailyReportReceiver = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The request and the dialog belong to this view; neither should outlive it.
        if (finalizedDatesCall != null) {
            finalizedDatesCall.cancel();
            finalizedDatesCall = null;
        }
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
            datePickerDialog = null;
        }
        SnackbarUtil.dismissSnackbar();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(Menu.NONE, MENU_PICK_DATE, Menu.NONE, R.string.choose_report_date);
        item.setIcon(android.R.drawable.ic_menu_my_calendar);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_PICK_DATE) {
            showDatePicker();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    boolean isDailyReport() {
        // No report, no id, or the id -1000 all count as the daily report.
        return customReport == null || customReport.getId() == null || customReport.getId() == -1000;
    }

    /**
     * Asks the server for the days whose daily report is finalized; the callback fills
     * {@link #finalizedDates} and {@link #finalizedDatesArray}.
     */
    private void loadFinalizedDates(Callback<List<Long>> callback) {
        // Without a student id nothing is asked, and the lists keep what they had.
        if (AppConfig.student == null || AppConfig.student.getId() == null) {
            return;
        }
        // Only the newest request may fill the lists. Until it answers, the array is null, which
        // the picker reads as not known.
        if (finalizedDatesCall != null) {
            finalizedDatesCall.cancel();
        }
        finalizedDates.clear();
        finalizedDatesArray = null;
        finalizedDatesCall = App.getApiService().getFinalizedDates(
                Integer.toString(AppConfig.student.getId().intValue()), AppConfig.accessToken);
        finalizedDatesCall.enqueue(callback);
    }

    /**
     * A calendar to pick the report date: days after today can not be picked, nor, for the daily
     * report, the days whose report is not finalized.
     */
    void showDatePicker() {
        if (getActivity() == null || mViewPager == null) {
            return;
        }
        if (isDailyReport() && finalizedDatesArray == null) {
            // not known (yet): the picker allows every past day, and the dates are asked again for the next time
            loadFinalizedDates(new SilentFinalizedDatesCallback(this));
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_datepicker);

        MaterialCalendarView calendarView = (MaterialCalendarView) dialog.findViewById(R.id.calendarView);
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        MaterialCalendarView.StateBuilder builder = calendarView.state().edit();
        // The range runs from page 0 (TODAY_PAGE days back) to now. Days outside it are shown but
        // can not be picked.
        builder.setMinimumDate(startCalendar);
        builder.setMaximumDate(Calendar.getInstance());
        builder.commit();

        calendarView.addDecorator(new CalendarStyleDecorator(getActivity()));
        calendarView.addDecorator(new CalendarTextDecorator(getActivity()));
        // Without the finalized dates, no day inside the range is disabled.
        if (isDailyReport() && finalizedDatesArray != null) {
            calendarView.addDecorator(new FinalizedDatesDecorator(finalizedDatesArray));
        }
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE | MaterialCalendarView.SHOW_DECORATED_DISABLED);
        calendarView.setAllowClickDaysOutsideCurrentMonth(false);

        // The dialog opens on the date of the page being shown.
        CalendarDay current = CalendarDay.from(dateOfPage(mViewPager.getCurrentItem()));
        calendarView.setCurrentDate(current);
        calendarView.setDateSelected(current, true);

        ReportDateSelectListener listener = new ReportDateSelectListener(this, dialog);
        calendarView.setOnDateChangedListener(listener);
        dialog.findViewById(R.id.btn_done).setOnClickListener(listener);

        // Kept so that onDestroyView can dismiss it.
        datePickerDialog = dialog;
        dialog.show();
    }

    /**
     * The date of the report shown on a page (the day the page asks the server for).
     */
    Calendar dateOfPage(int position) {
        // This is the offset from today: 0 is today and -1 the page before. Period 7 counts weeks;
        // for example, position 998 of a weekly report is two weeks back.
        int page = position - TODAY_PAGE;
        Calendar date = Calendar.getInstance();
        // The period is checked for null before it is unboxed.
        if (customReport != null && customReport.getPeriod() != null && customReport.getPeriod() == 7) {
            date.add(Calendar.WEEK_OF_MONTH, page);
        } else if (customReport != null && customReport.getPeriod() != null && customReport.getPeriod() >= 30) {
            date.add(Calendar.MONTH, page);
        } else {
            date.setTimeInMillis(selectedCalendar.getTimeInMillis());
        }
        return date;
    }

    /**
     * Moves the pager to the page holding the report of a picked day: that day itself, or the first
     * week (month) page whose date is on or after it, so that the report period starting that day is shown.
     */
    void showReportOfDate(CalendarDay day) {
        if (mViewPager == null) {
            return;
        }
        Calendar today = Calendar.getInstance();
        // Noon, like startCalendar, so both dates have the same time of day and only the days
        // differ.
        today.set(Calendar.HOUR_OF_DAY, 12);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar picked = (Calendar) today.clone();
        // Only the date changes; picked keeps today's noon time.
        picked.set(day.getYear(), day.getMonth(), day.getDay());
        if (!DateUtils.isDateAfter(today, picked)) {
            // no report after today
            return;
        }

        int days = DateUtils.daysBetween(today.getTime(), picked.getTime());
        int page;
        if (customReport != null && customReport.getPeriod() != null && customReport.getPeriod() == 7) {
            // Integer division rounds toward zero, so a part week goes to the newer page: days -10
            // gives page -1, and days -14 gives page -2.
            page = -((-days) / 7);
        } else if (customReport != null && customReport.getPeriod() != null && customReport.getPeriod() >= 30) {
            // monthsBetween gives a first guess. The first loop moves it toward today, never past
            // it; the second moves it back, never past page 0.
            page = DateUtils.monthsBetween(today.getTime(), picked.getTime(), days);
            while (page < 0 && !DateUtils.isDateAfter(monthsFrom(today, page), picked)) {
                page++;
            }
            while (page > -TODAY_PAGE && DateUtils.isDateAfter(monthsFrom(today, page - 1), picked)) {
                page--;
            }
        } else {
            page = days;
        }
        // Days further back than TODAY_PAGE land on page 0, the oldest page.
        mViewPager.setCurrentItem(TODAY_PAGE + Math.max(page, -TODAY_PAGE));
    }

    private static Calendar monthsFrom(Calendar date, int months) {
        Calendar calendar = (Calendar) date.clone();
        calendar.add(Calendar.MONTH, months);
        return calendar;
    }
}
