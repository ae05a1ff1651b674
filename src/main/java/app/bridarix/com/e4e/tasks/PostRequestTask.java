/*
 * Posts a request body to the server in the background, behind a progress dialog, and reports the
 * outcome in a snackbar. The message passed in is both the dialog text and the success text.
 * doInBackground sends the body and stores what readResponse returns in errorMessage.
 * onPostExecute then picks the snackbar by checking a 401 status first, then a null errorMessage,
 * and otherwise shows the success text.
 */
package app.bridarix.com.e4e.tasks;

import android.app.Activity;
import android.content.Context;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class PostRequestTask extends ProgressDialogTask {

    Context context2;
    String successMessage;
    String errorMessage;
    String requestBody;
    Activity activity;
    public PostRequestTask(Context context, String msg, String input, Activity activity) {
        super(context, msg);
        this.context2 = context;
        this.successMessage = msg;
        this.requestBody = input;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        // The base version only returns null.
        super.doInBackground(voids);

        // The endpoint is mobileAppUrl with "2" appended.
        HttpResponse httpResponse = NetworkUtils.postRequest(AppConfig.mobileAppUrl+"2", requestBody);
        // errorMessage starts null and is replaced by whatever readResponse returns for this
        // response.
        errorMessage = NetworkUtils.readResponse(httpResponse, errorMessage);

        return httpResponse;
    }

    @Override
    protected void onPostExecute(Object response) {
        // Dismisses the progress dialog before any snackbar is shown.
        super.onPostExecute(response);

        if (response != null) {

            HttpResponse httpResponse = (HttpResponse) response;

            if (401 == httpResponse.getStatusLine().getStatusCode()) {

                // incorrect user name or password.
                SnackbarUtil.showSnackbarWithOk(activity.getResources().getString(R.string
                        .wrong_user_pass), activity);
                return;

            } else if (errorMessage == null) {

                // With a null errorMessage, the text shown is the response's "ERR" header value.
                Header[] headers = httpResponse.getAllHeaders();
                Map <String, String> headerMap = NetworkUtils.headersToMap(headers);
                SnackbarUtil.showSnackbarWithOk(headerMap.get("ERR"), activity);
                return;
            } else {
                SnackbarUtil.showSnackbarWithOk(successMessage, activity);
                return;
            }

        } else {
            // without internet
            SnackbarUtil.showSnackbarWithOk(activity.getResources().getString(R.string
                    .cannot_connect), activity);
            return;

        }

    }
}
