package app.bridarix.com.nursery;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.bridarix.lesfanfansnursery.R;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The newsletter (issue 13): drawer item 7 opens NewsletterActivity. MainActivity adds the item only for a student
 * whose class has no feature list of its own (the drawer then follows the account's features).
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolNewsletterTest {
    /** S5 */
    @Test
    public void newsletterOpensFromTheDrawer() {
        // Item 7 is expected because this student's class has an empty feature list.
        MainActivity main = TestSupport.signIn("huda", "huda123"); // Sami's class (13) has "featuresList": []
        // Both the identifier and the label are checked, so another item reusing identifier 7
        // would not pass.
        assertTrue(main.drawer.getDrawerItems().stream().anyMatch(i -> i.getIdentifier() == 7L
                && main.getString(R.string.newsletter).equals(((Nameable<?>) i).getName().getText(main))));
        // With fireOnClick true the drawer runs the item's click handler, which starts
        // NewsletterActivity.
        main.drawer.setSelection(7L, true);
        // Robolectric only records started intents, so the recorded one is built into the activity
        // here.
        Activity newsletter = Robolectric.buildActivity(NewsletterActivity.class,
                TestSupport.waitForStarted(NewsletterActivity.class)).setup().get();
        assertTrue(TestSupport.texts(newsletter.getWindow().getDecorView()).containsAll(
                List.of(main.getString(R.string.newsletter), main.getString(R.string.school_name))));
    }
}
