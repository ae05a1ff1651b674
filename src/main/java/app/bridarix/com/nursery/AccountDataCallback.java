package app.bridarix.com.nursery;

import app.bridarix.com.nursery.NewAboutUs.Branch;
import app.bridarix.com.nursery.NewAboutUs.AboutUsData;

import app.bridarix.com.e4e.locations.AppConfig;

import g.a.b_2;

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
        if (response.raw().cacheResponse() != null) {
            b_2.a("RESPONSE FROM CACHE: getAccountData");
        }
        if (response.raw().networkResponse() != null) {
            b_2.a("RESPONSE FROM SERVER: getAccountData");
        }

        if(response.isSuccessful()) {
            b_2.c("Account data retrieved successfully!");
            List<AboutUsData> users = response.body();
            if (users.size() > 0) {
                AboutUsData accountInfo = users.get(0);
                if (accountInfo.getAboutUsList() != null) {
                    AppConfig.aboutUsList = accountInfo.getAboutUsList();
                }
            }

            if (users.size() > 0) {
                AppConfig.pageNumber = users.size();
                AppConfig.branches = new ArrayList<>();

                for (int i = 0; i < users.size(); i++) {

                    AboutUsData data = users.get(i);

                    Branch.BranchBuilder builder = new Branch.BranchBuilder();
                    builder.withBranchName(data.getBranchName());
                    builder.withContact(data.getContact());
                    builder.withImages(data.getImages());
                    builder.withAboutUsList(data.getAboutUsList());
                    Branch branch = builder.build();

                    AppConfig.branches.add(branch);
                }
            }
        } else {
            b_2.b("Error: getAccountData, error mssg: " + ((response.errorBody() != null) ? response.errorBody().toString() : ""));
        }
    }

    @Override
    public void onFailure(Call<List<AboutUsData>> call, Throwable t) {
        b_2.b("Error: getAccountData, error mssg: " + ((t != null) ? t.getMessage() : ""));
    }
}
