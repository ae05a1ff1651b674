/*
 * Lists the current student's cameras in a ListFragment. onCreateView binds the status views and
 * starts a Retrofit request. ClassViewsCallback then parses the body with parseClassViews, stores
 * it in classViews, and either calls initListView or shows the no-results text; failures call
 * showErrorState. The callback reads and writes the package-private views and list directly, so
 * they are shared state, and onDestroyView clears them and cancels the pending call.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import app.bridarix.com.e4e.adapters.ClassViewAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.ClassView;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonArray;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ClassViewFragment extends ListFragment
    implements View.OnClickListener {

    private View rootView;
    TextView loadingText;
    ProgressBar progressBar;
    private Button retryButton;
    private TextView errorText;
    TextView noResultsText;
    private ClassViewAdapter adapter;
    /**
     * ClassViewsCallback replaces this list wholesale. onDestroyView sets it to null, which is why
     * initListView checks it.
     */
    List<ClassView> classViews = new ArrayList<>();
    private String requestUrl;
    /**
     * Kept so onDestroyView can cancel a request still in flight; each fetch overwrites it with
     * the new call.
     */
    private Call<JsonArray> classViewsCall;

    /**
     * Adds the student id and this device's MAC address as query parameters to
     * AppConfig.cameraAuthUrl, then enqueues the call; the result arrives asynchronously in
     * ClassViewsCallback.
     */
    private void fetchClassViews() {
        String url = AppConfig.cameraAuthUrl +
            "?id=" + Integer.toString(AppConfig.student.getId()) +
            "&macAddress=" + PreferenceUtils
            .getMacAddress(getActivity());
        classViewsCall = App.getApi().getClassViews(url, AppConfig.accessToken);
        classViewsCall.enqueue(new ClassViewsCallback(this));
    }

    /**
     * Each view is null-checked because onDestroyView nulls them before cancelling the call, and
     * Retrofit reports a cancelled call through onFailure, which lands here.
     */
    final void showErrorState() {
        if(errorText != null) {
            errorText.setVisibility(View.VISIBLE);
        }
        if(retryButton != null) {
            retryButton.setVisibility(View.VISIBLE);
        }
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if(loadingText != null) {
            loadingText.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        fetchClassViews();
    }

    /**
     * Wraps the current classViews in a new adapter and installs it; after onDestroyView has
     * nulled the list, nothing happens.
     */
    public void initListView() {
        if (classViews != null) {
            adapter = new ClassViewAdapter(getActivity(), classViews);
            Timber.tag("count").i("initListView: " + adapter.getCount());
            setListAdapter(adapter);
        }
    }

    /**
     * Must run after rootView is inflated, since every lookup goes through it, and before loadData
     * so the callback finds the status views set.
     */
    void bindViews() {
        progressBar = (ProgressBar) rootView.findViewById(R
            .id.progressBar);
        retryButton = (Button) rootView.findViewById(R
            .id.btnRetryloading);
        loadingText = (TextView)
            rootView.findViewById(R.id.tvLoading);
        errorText = (TextView) rootView.findViewById(R
            .id.tvErrorLoading);
        retryButton.setOnClickListener(this);
        noResultsText = (TextView) rootView.findViewById(R
            .id.tvNoResults);
    }

    @Override
    public void onClick(View v) {
        // Only the retry button registers this listener, so any click reissues the request.
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_class_view_main,
            container, false);

        bindViews();
        loadData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        SnackbarUtil.dismissSnackbar();
        if(adapter != null) {
            adapter = null;
        }
        if(classViews != null) {
            classViews = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (retryButton != null) {
            retryButton = null;
        }
        if (errorText != null) {
            errorText = null;
        }
        if (loadingText != null) {
            loadingText = null;
        }
        if (noResultsText != null) {
            noResultsText = null;
        }
        if(rootView != null) {
            rootView = null;
        }
        if(requestUrl != null) {
            requestUrl = null;
        }
        // Cancelling keeps a late onResponse from touching the views just cleared above.
        if (classViewsCall != null) {
            classViewsCall.cancel();
            classViewsCall = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds one ClassView per array element, in array order. The list exists before parsing, so
     * the result is never null. An empty array gives an empty list. A JSONException, such as a
     * missing name, ip, username, password, enabled or channel key, stops the loop and returns the
     * entries parsed so far.
     */
    List<ClassView> parseClassViews(String json) {
        List<ClassView> classViews = null;
        try {
            classViews = new ArrayList<>();
            JSONArray array = new JSONArray(json);

            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject objOrder = array.getJSONObject(i);
                    String cName = objOrder.getString("name");
                    String cIP = objOrder.getString("ip");
                    String userName = objOrder.getString("username");
                    String password = objOrder.getString("password");
                    String enabled = objOrder.getString("enabled");
                    int channel = objOrder.getInt("channel");

                    // cameraType is optional. A missing key or a non-object value throws and is
                    // caught, and a blank value skips the lookup. Either way the camera is still
                    // listed, with a null URL format and type id -1.
                    JSONObject cameraTypeJSONObject = null;
                    try {
                        if(!TextUtil
                            .isBlank(
                                objOrder.getString
                                    ("cameraType"))) {
                            cameraTypeJSONObject =
                                objOrder
                                    .getJSONObject
                                        ("cameraType");
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        cameraTypeJSONObject = null;
                    }

                    ClassView classView;
                    if(cameraTypeJSONObject != null) {
                        String cURLFormat = cameraTypeJSONObject.getString("urlFormat");
                        int cameraTypeId = cameraTypeJSONObject.getInt("id");
                        classView = new ClassView(cName, userName,
                            password,
                            enabled, cIP, cURLFormat, cameraTypeId);
                    } else {
                        classView = new ClassView(cName, userName,
                            password,
                            enabled, cIP, null, -1);
                    }
                    // The channel must be set before fillCameraUrl runs, since ^CHANNEL^ is filled
                    // from it.
                    classView.setChannel(channel);
                    classView.setcURLFormat(fillCameraUrl
                        (classView.getcURLFormat(), classView));
                    Timber.tag("Classview").i(
                        "parseClassViewJSON: " +
                            classView
                                .getcName());
                    classViews.add(classView);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return classViews;
    }

    private String fillCameraUrl(String cURLFormat, ClassView classView) {
        // Cameras without a camera type have no URL format to fill
        if (cURLFormat == null) {
            return null;
        }
        cURLFormat = cURLFormat.replace("^CAMERA_IP^",
            classView.getcIP()).replace
            ("^USERNAME^", classView.getcUserName()).replace
            ("^PASSWORD^", classView.getcPassword()).replace
            ("^CHANNEL^", String.valueOf(classView.getChannel()));

        return cURLFormat;
    }
}
