/*
 * Shows a weekly food menu in a tabbed ViewPager, fetched for the current student when the view is
 * created. The fragment switches among loading, no-menu and menu states by toggling the visibility
 * of its loading layout, empty layout, pager and tabs. showMenu and showNoMenu are
 * package-visible, and FoodMenuCallback is given this fragment. The pending call is kept so it can
 * be cancelled when the view is destroyed, and try-again reloads only when a network is available.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.adapters.FoodMenuPagerAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.foodmenu.FoodMenu;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.SlidingTabLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;

import retrofit2.Call;

public class FoodMenuMainFragment extends Fragment {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;


    /**
     * Day names from the week string array, read in onCreateView before the request is sent.
     */
    CharSequence weekDays[];
    FoodMenuPagerAdapter menuAdapter;
    FoodMenu foodMenu;

    @BindView(R.id.foodMenuProgressBarr)
    ProgressBar foodMenuProgressBar;

    @BindView(R.id.noFoodMenuRL)
    RelativeLayout noFoodMenuLayout;
    @BindView(R.id.loadingRL)
    RelativeLayout loadingRL;

    @BindView(R.id.dateTextView)
    TextView dateTextView;

    @BindView(R.id.DateRelativLayout)
    RelativeLayout DateRelativLayout;
    @BindView(R.id.tv)
    TextView noFoodMenuText;

    @BindView(R.id.tryAgain)
    Button tryAgain;
    private Call<JsonObject> menuCall;


    public FoodMenuMainFragment() {
    }

    private void loadFoodMenu() {
        final StudentsList student = AppConfig.student;
        // Falls back to student id 1 when there is no student or the student has no id.
        int studentId = 1;
        if (student != null) {
            if (student.getId() != null) {
                studentId = student.getId();
            }
        }

        menuCall = App.getApiService().getFoodMenu(studentId, AppConfig.accessToken);
        menuCall.enqueue(new FoodMenuCallback(this));
    }


    final void showNoMenu() {
        loadingRL.setVisibility(View.GONE);
        noFoodMenuLayout.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);
        tabs.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingRL.setVisibility(View.VISIBLE);
        noFoodMenuLayout.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
        tabs.setVisibility(View.GONE);
    }

    final void showMenu() {
        loadingRL.setVisibility(View.GONE);
        noFoodMenuLayout.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        tabs.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_food_menu_main_layout, container, false);
        ButterKnife.bind(this, view);
        weekDays = getResources().getStringArray(R.array.week);
        loadFoodMenu();
        return view;
    }
    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void onDestroyView() {
        SnackbarUtil.dismissSnackbar();
        // Cancelling makes Retrofit report a failure to FoodMenuCallback instead of delivering a
        // menu to views that are being released; clearing the field keeps a later destroy from
        // cancelling it again.
        if( menuCall != null ) {
            menuCall.cancel();
            menuCall = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.tryAgain)
    public void retry(Button btn) {
        // Without a network, the no-menu layout stays shown and a snackbar says so; otherwise the
        // loading state is shown and a new call replaces menuCall.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading();
            loadFoodMenu();
        } else {
            SnackbarUtil.showSnackbarWithOk(getActivity().getResources().getString(R.string.cannot_connect), getActivity());
            showNoMenu();
        }
    }
}
