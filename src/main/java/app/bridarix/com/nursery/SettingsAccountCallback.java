/*
 * Handles the Retrofit reply that refreshes account and branch data from settings. A successful
 * body replaces the global about-us list with the first entry's list. It also rebuilds
 * AppConfig.branches with one Branch per entry and confirms with a toast. An HTTP error is only
 * logged, and a transport failure shows a network-error toast.
 */
package app.bridarix.com.nursery;

import android.widget.Toast;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.NewAboutUs.AboutUsData;
import app.bridarix.com.e4e.NewAboutUs.Branch;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SettingsAccountCallback implements Callback<List<AboutUsData>> {



    final SettingsActivity activity;

    SettingsAccountCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onFailure(Call<List<AboutUsData>> call, Throwable e) {
        Timber.e("ERROR: refreshAccountData, error mssg: " + (e != null ? e.getMessage() : ""));
        // A null throwable is logged with an empty message and shows no toast.
        if (e == null)
            return;
        Toast.makeText(activity, "Network Error!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<List<AboutUsData>> call, Response<List<AboutUsData>> response) {
        // These two checks only log where the reply came from. A cached reply that was revalidated
        // with the server has both, so both lines can print.
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: refreshAccountData");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: refreshAccountData");
        }

        if (response.isSuccessful()) {
            Timber.i("refreshAccountData success!");

            List<AboutUsData> aboutUsDataArrayList = response.body();
            // Only the first entry supplies the shared about-us list. An empty body gives null
            // here and keeps the old list.
            AboutUsData aboutUsData = aboutUsDataArrayList.isEmpty() ? null : aboutUsDataArrayList.get(0);
            if (aboutUsData != null && aboutUsData.getAboutUsList() != null) {
                AppConfig.aboutUsList = aboutUsData.getAboutUsList();

            }
            // With three entries, branchCount becomes 3 and branches is rebuilt with three Branch
            // objects in server order. An empty body leaves both fields unchanged.
            if(aboutUsDataArrayList.size() > 0){
                AppConfig.branchCount = aboutUsDataArrayList.size();
                AppConfig.branches = new ArrayList<>();
                for (int i = 0; i < aboutUsDataArrayList.size(); i++) {
                    AboutUsData aboutUsdata = aboutUsDataArrayList.get(i);
                    Branch.BranchBuilder branchBuilder = new Branch.BranchBuilder();
                    branchBuilder.withBranchName(aboutUsdata.getName());
                    branchBuilder.withContact(aboutUsdata.getContactUs());
                    branchBuilder.withImages(aboutUsdata.getGalleryList());
                    branchBuilder.withAboutUsList(aboutUsdata.getAboutUsList());
                    Branch branch = branchBuilder.build();
                    AppConfig.branches.add(branch);
                }
            }

            // The toast appears on every successful response, including an empty one that changed
            // nothing.
            Toast.makeText(activity, "Data has Been updated", Toast.LENGTH_SHORT).show();


        } else {
            // Non-2xx responses are only logged, and no global state changes.
            Timber.e("ERROR: refreshAccountData, error mssg: "
                    + (response.errorBody() != null ? response.errorBody().toString() : ""));
        }


    }
}
