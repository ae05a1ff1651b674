/*
 * Base AsyncTask that shows a progress dialog with the given message while doInBackground runs and
 * dismisses it when the result arrives. Subclasses override doInBackground and call super in
 * onPreExecute and onPostExecute to keep this behaviour.
 */
package app.bridarix.com.e4e.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.bridarix.com.e4e.utils.PreferenceUtils;

public class ProgressDialogTask extends AsyncTask <Void, Void, Object> {

    Context context;
    ProgressDialog progressDialog;

    String message;

    public ProgressDialogTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            PreferenceUtils.dismissProgressDialog(progressDialog);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so the back key cannot close it while the task runs.
        progressDialog.setCancelable(false);

        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected Object doInBackground(Void... voids) {
        return null;
    }
}
