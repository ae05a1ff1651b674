/*
 * Handles the food-menu request: it parses the JSON body into a FoodMenu and, when there is at
 * least one day, fills the fragment's pager, date-range label and sliding tabs; otherwise it shows
 * the no-menu state. Results go straight into FoodMenuMainFragment fields such as foodMenu and
 * menuAdapter. Failures and error responses also show the no-menu state, except when their text
 * matches a CancellationException, which counts as a cancelled request and leaves the view alone.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.adapters.FoodMenuPagerAdapter;
import app.bridarix.com.e4e.models.foodmenu.FoodMenu;
import app.bridarix.com.e4e.utils.LocaleUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FoodMenuCallback implements Callback<JsonObject> {
    final FoodMenuMainFragment fragment;

    FoodMenuCallback(FoodMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Timber.e("ERROR: loadFoodMenuRetro, error mssg: " + (t != null ? t.getMessage() : ""));
        // Comparing the throwable's string form singles out a bare CancellationException; a null
        // throwable or a cancelled call keeps the current view.
        if (t != null && !t.toString().equals("java.util.concurrent.CancellationException")) {
            fragment.showNoMenu();
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Both checks can log for one response, since an OkHttp response revalidated against the
        // cache has both a cache and a network response.
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: loadFoodMenuRetro");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: loadFoodMenuRetro");
        }

        if (response.isSuccessful()) {
            Timber.i("loadFoodMenuRetro success!");
            Gson g = new Gson();
            JsonObject json = response.body();
            // Gson maps the already parsed JsonObject onto the model without re-reading the raw
            // text.
            this.fragment.foodMenu = g.fromJson(json, FoodMenu.class);
            // An empty day list is treated like a failed load and switches to the no-menu state.
            if (this.fragment.foodMenu.getFoodMenuDaysList().size() > 0) {
                this.fragment.showMenu();
                this.fragment.menuAdapter = new FoodMenuPagerAdapter(this.fragment.getFragmentManager(), fragment.weekDays, 5, this.fragment.foodMenu, this.fragment.getActivity());
                this.fragment.pager.setAdapter(this.fragment.menuAdapter);
                this.fragment.DateRelativLayout.setVisibility(View.VISIBLE);
                // Arabic gets the label with Arabic connecting words and any other language the
                // English form; substring(0, 5) keeps the first five characters of each bound and
                // throws if a bound is shorter.
                if (LocaleUtils.getLanguage(this.fragment.getActivity()).equals("ar")) {
                    this.fragment.dateTextView.setText("من " + this.fragment.foodMenu.getPeriodFrom().substring(0, 5) + " إلى " + this.fragment.foodMenu.getPeriodTo().substring(0, 5));
                } else {
                    this.fragment.dateTextView.setText("From " + this.fragment.foodMenu.getPeriodFrom().substring(0, 5) + " To " + this.fragment.foodMenu.getPeriodTo().substring(0, 5));
                }
                // The tab strip is configured for even spacing and given its colorizer before
                // being linked to the pager.
                this.fragment.tabs.setDistributeEvenly(true);
                this.fragment.tabs.setCustomTabColorizer(new FoodMenuTabColorizer(this));
                this.fragment.tabs.setViewPager(this.fragment.pager);
            } else {
                this.fragment.showNoMenu();
            }
        } else {
            Timber.e("ERROR: loadFoodMenuRetro, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
            if (!response.errorBody().toString().equals("java.util.concurrent.CancellationException")) {
                this.fragment.showNoMenu();
            }
        }
    }
}
