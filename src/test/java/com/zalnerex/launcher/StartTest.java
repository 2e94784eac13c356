/*
 * Robolectric tests of app start-up. A bare launch must leave the welcome screen shown, and a run
 * with a teacher's account and password must end on the home screen, whose grid fills later with
 * that account's apps.
 */
package com.zalnerex.launcher;

import android.app.Activity;

import com.zalnerex.launcher.home.HomeActivity;
import com.zalnerex.launcher.library.welcome.ui.impl.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startBringsUpTheLauncherActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Activity activity = Start.launch("");
        assertTrue(activity instanceof WelcomeActivity);
        assertTrue(activity.getWindow().getDecorView().isShown());
    }

    @Test
    public void startWithATeacherReachesHomeWithTheAccountsApps() throws Exception {
        Activity home = Start.run("teacher1", "123456", "");
        assertTrue(home instanceof HomeActivity);
        // The grid fills after home opens, so Tests.await idles the main looper and polls every
        // 100 ms, up to 300 times. Its null on timeout fails assertNotNull.
        assertNotNull(Tests.await(() -> Tests.gridNames(home).contains("课堂助手") ? true : null));
    }
}
