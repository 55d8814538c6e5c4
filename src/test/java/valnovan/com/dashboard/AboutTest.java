/*
 * Robolectric test that the About and company-info screens show the expected texts in order, and
 * that their back button finishes them.
 */
package valnovan.com.dashboard;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Joins the title with every child of the scroll container, separated by '|'; each child must
     * be a visible TextView, or the cast or the assertion fails.
     */
    private static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder(((TextView) activity.findViewById(R.id.txt_title)).getText());
        ViewGroup container = activity.findViewById(R.id.scrollView_contain);
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView text = (TextView) container.getChildAt(i);
            assertTrue(text.isShown());
            sb.append('|').append(text.getText());
        }
        return sb.toString();
    }

    @Test
    public void aboutAndCompanyInfoShowTheirTextsAndBackCloses() {
        // setup() runs the create, start and resume steps, so the views exist and are shown.
        Activity[] screens = {Robolectric.buildActivity(FormAbout.class).setup().get(),
                Robolectric.buildActivity(FormCompanyInfo.class).setup().get()};
        String app = screens[0].getString(R.string.app_name);
        assertEquals("درباره نرم افزار|" + app + "|" + screens[0].getString(R.string.about_text) + "|"
                + screens[0].getString(R.string.version), texts(screens[0]));
        // The company screen expects its title, a company name and the app name, with nothing else
        // in its container.
        assertEquals("درباره ما|شرکت نمونه|" + app, texts(screens[1]));
        for (Activity screen : screens) {
            assertFalse(screen.isFinishing());
            screen.findViewById(R.id.btnBack).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
