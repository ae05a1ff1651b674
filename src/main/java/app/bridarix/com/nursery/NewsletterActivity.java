/*
 * Shows the static newsletter layout. It keeps no state, and its onDestroy only defers to the
 * superclass.
 */
package app.bridarix.com.nursery;

import android.app.Activity;
import android.os.Bundle;

import com.bridarix.lesfanfansnursery.R;

public class NewsletterActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsletter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
