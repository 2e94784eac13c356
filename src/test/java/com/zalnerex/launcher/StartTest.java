package com.zalnerex.launcher;

import android.app.Activity;

import com.zalnerex.launcher.library.welcome.ui.impl.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
