/*
 * Turns the account-data response into shared configuration. The first entry's about-us list
 * becomes AppConfig.aboutUsList. Every entry is rebuilt as a Branch in AppConfig.branches, in
 * response order. Only static AppConfig fields are written, so screens that read them must run
 * after this callback has fired. Error responses and transport failures are only logged, and any
 * earlier configuration stays in place.
 */
package app.bridarix.com.nursery;

import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.NewAboutUs.AboutUsData;

import app.bridarix.com.e4e.locations.AppConfig;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Custom callback implementation for request to obtain Account Data */

class AccountDataCallback implements Callback<List<AboutUsData>> {
    final SplashActivity activity;

    AccountDataCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<AboutUsData>> call, Response<List<AboutUsData>> response) {
        // Both checks can log for one response, for example when a cached entry is revalidated
        // against the server.
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: getAccountData");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: getAccountData");
        }

        if(response.isSuccessful()) {
            Timber.i("Account data retrieved successfully!");
            List<AboutUsData> accountDataList = response.body();
            // If the first entry has a null about-us list, AppConfig.aboutUsList keeps whatever it
            // held before.
            if (accountDataList.size() > 0) {
                AboutUsData accountInfo = accountDataList.get(0);
                if (accountInfo.getAboutUsList() != null) {
                    AppConfig.aboutUsList = accountInfo.getAboutUsList();
                }
            }

            // An empty list skips this block, so branchCount and branches keep their previous
            // values. Otherwise both are replaced: three entries give branchCount 3 and a new
            // three-item list.
            if (accountDataList.size() > 0) {
                AppConfig.branchCount = accountDataList.size();
                AppConfig.branches = new ArrayList<>();

                for (int i = 0; i < accountDataList.size(); i++) {

                    AboutUsData data = accountDataList.get(i);

                    Branch.BranchBuilder builder = new Branch.BranchBuilder();
                    builder.withBranchName(data.getName());
                    builder.withContact(data.getContactUs());
                    builder.withImages(data.getGalleryList());
                    builder.withAboutUsList(data.getAboutUsList());
                    Branch branch = builder.build();

                    AppConfig.branches.add(branch);
                }
            }
        } else {
            Timber.e("Error: getAccountData, error mssg: " + ((response.errorBody() != null) ? response.errorBody().toString() : ""));
        }
    }

    @Override
    public void onFailure(Call<List<AboutUsData>> call, Throwable t) {
        Timber.e("Error: getAccountData, error mssg: " + ((t != null) ? t.getMessage() : ""));
    }
}
