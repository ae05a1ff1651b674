package app.bridarix.com.nursery;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import com.bridarix.lesfanfansnursery.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's resources are built by aapt and reach the Robolectric runtime. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {
    @Test
    public void resourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Les Fanfans Nursery", app.getString(R.string.app_name));
        assertEquals(1, app.getResources().getInteger(R.integer.schoolAccountId));
    }
}
