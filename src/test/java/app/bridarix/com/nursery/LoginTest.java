package app.bridarix.com.nursery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.bridarix.com.e4e.locations.AppConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void server() {
        TestSupport.serverUrl();
    }

    @Test
    public void parentSignsInAndSeesTheDrawer() {
        MainActivity main = TestSupport.signIn("sara", "sara123");
        assertNotNull(AppConfig.student);
        assertTrue(AppConfig.accessToken.startsWith("bearer "));
        assertNotNull(main.drawer);
        assertTrue(main.drawer.getDrawerItems().size() > 3);
    }
}
