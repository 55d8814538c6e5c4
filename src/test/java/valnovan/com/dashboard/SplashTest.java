/*
 * Checks which screen the splash opens for each saved registration step, and that a touch cuts
 * short its wait. splashAt writes the step into RegisterTest's preferences, builds the splash,
 * touches it and returns the next intent. Step 3 opens the login only after a config file has been
 * saved.
 */
package valnovan.com.dashboard;

import android.content.Intent;
import android.view.MotionEvent;

import valnovan.com.dashboard.model.ConfigStorage;
import valnovan.com.dashboard.model.SectionList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends ServiceTestBase {

    /** Starts the splash at the saved step, touches it and returns what it opened. */
    static Intent splashAt(int step) throws Exception {
        RegisterTest.prefs().edit().putInt("RegisterStep", step).commit();
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Gives the splash's wait time to begin before the touch.
        Thread.sleep(200);
        long start = System.nanoTime();
        s.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent next = RegisterTest.next(s);
        // The touch must end the wait well before 2.5 s; the wait is not cut short any other way.
        assertTrue("a touch ends the wait", System.nanoTime() - start < 2_500_000_000L);
        assertTrue(s.isFinishing());
        return next;
    }

    @Test
    public void opensScreenOfSavedStep() throws Exception {
        assertEquals(FormRegisterStep1.class.getName(), splashAt(0).getComponent().getClassName());
        assertEquals(FormRegisterStep2.class.getName(), splashAt(1).getComponent().getClassName());
        // Step 2 opens step 3 with Status set to "Register".
        Intent step3 = splashAt(2);
        assertEquals(FormRegisterStep3.class.getName(), step3.getComponent().getClassName());
        assertEquals("Register", step3.getStringExtra("Status"));
        // With no config saved yet, step 3 still opens FormRegisterStep3.
        assertEquals(FormRegisterStep3.class.getName(), splashAt(3).getComponent().getClassName());
        // Once a config is saved (here with no context and an empty section list), the same step
        // opens the login instead.
        new ConfigStorage().save(null, new SectionList());
        assertEquals(FormLogin.class.getName(), splashAt(3).getComponent().getClassName());
    }
}
