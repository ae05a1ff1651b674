/*
 * Supplies the report pager with one ChannelBookPagerFragment per page and a title for each page.
 * A position becomes an offset from today by subtracting TODAY_PAGE, so position 1000 is offset 0
 * and position 999 is offset -1. That offset is passed to the page fragment and picks the title.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.utils.DateUtils;

import com.bridarix.lesfanfansnursery.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The pages of a report: page {@link ChannelBookMainFragment#TODAY_PAGE} is today (this week, this month),
 * each page before it one day (week, month) earlier.
 */
class ChannelBookPagerAdapter extends FragmentStatePagerAdapter {

    private final CustomReport customReport;
    private final Context context;

    ChannelBookPagerAdapter(FragmentManager fm, CustomReport customReport, Context context) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the
        // neighbouring pages stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.customReport = customReport;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return ChannelBookPagerFragment.newInstance(position - ChannelBookMainFragment.TODAY_PAGE, customReport);
    }

    @Override
    public int getCount() {
        // nothing to report after today
        return ChannelBookMainFragment.TODAY_PAGE + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int page = position - ChannelBookMainFragment.TODAY_PAGE;
        // Period 7 titles the page by its week offset, and 30 or more by its month offset; every
        // other period falls through to a day title.
        if (customReport.getPeriod() == 7) {
            return DateUtils.getWeekLabel(page);
        } else if (customReport.getPeriod() >= 30) {
            return DateUtils.getMonthNameAfterMonths(page);
        }
        if (page == 0) {
            return context.getString(R.string.report_today);
        }
        // The offset is counted in days from now; for example, offset -1 formats yesterday as
        // short weekday, day, short month name and year.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, page);
        DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy");
        return dateFormat.format(day.getTime());
    }
}
