/*
 * Handles the reply from a request for the custom report list and updates the main screen. A
 * successful reply is stored globally and the drawer items are rebuilt from it. If an unread-count
 * entry exists for the report id set by the messaging service, that drawer item is selected and
 * its report opened. The current student's "new custom report" flag is then cleared, in memory and
 * in preferences. Failed replies and network errors are only logged.
 */
package app.bridarix.com.nursery;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.service.MyFirebaseMessagingService;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import timber.log.Timber;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CustomReportCallback implements Callback<List<CustomReport>> {
    final MainActivity mainActivity;

    CustomReportCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(Call<List<CustomReport>> call, Response<List<CustomReport>> response) {
        if (response.isSuccessful()) {
            // Stored before buildDrawerItems runs, so the rebuilt drawer includes one item per
            // received report.
            AppConfig.customReports = response.body();

            Timber.d(response.body().toString());
            mainActivity.buildDrawerItems();

            // The value stored under the report id is used as the drawer identifier of that
            // report's item. If there is no entry, the drawer is left as rebuilt.
            Integer customReportIndex = AppConfig.unreadCounts.get(MyFirebaseMessagingService.reportId);
            if (customReportIndex != null) {
                // The false argument selects the item without firing the drawer click listener.
                // The fragment is therefore shown directly on the next lines, and selectedDrawerId
                // is set by hand.
                mainActivity.drawer.setSelection((long) customReportIndex, false);
                mainActivity.drawer.updateBadge(customReportIndex, new com.mikepenz.materialdrawer.holder.StringHolder(""));

                mainActivity.selectedDrawerId = customReportIndex;
                mainActivity.showCustomReportFragment(MyFirebaseMessagingService.reportId);
            }

            // The flag is cleared on the current student and on the matching entry in the students
            // list, found by id. Both are saved, so the two copies stay in step.
            AppConfig.student.setNewCustomReport("");
            PreferenceUtils.save(AppConfig.student);
            for (int studentIndex = 0; studentIndex < AppConfig.students.size(); studentIndex++){
                if(AppConfig.student.getId().equals(AppConfig.students.get(studentIndex).getId())) {
                    AppConfig.students.get(studentIndex).setNewCustomReport("");
                    break;
                }
            }
            PreferenceUtils.save(AppConfig.students);

            return;
        }

        Timber.d(response.errorBody().toString());
    }

    @Override
    public void onFailure(Call<List<CustomReport>> call, Throwable t) {
        Timber.d(t);
    }
}
