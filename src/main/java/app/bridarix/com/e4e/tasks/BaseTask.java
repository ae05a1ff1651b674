package app.bridarix.com.e4e.tasks;

import android.content.Context;
import android.os.AsyncTask;

/**
 * A background request of a screen; subclasses do the work in doInBackground and show the result in
 * onPostExecute (calling these as super first).
 */
public abstract class BaseTask extends AsyncTask<Void, Void, Object> {

    protected final Context context;

    public BaseTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        // The base does no work and returns null, so onPostExecute receives null unless a subclass
        // returns a result.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }
}
