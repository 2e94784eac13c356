package com.zalnerex.launcher;

import android.app.Activity;
import android.content.Intent;

import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.home.HomeActivity;
import com.zalnerex.launcher.user.LoginUtil;
import com.zalnerex.launcher.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void logoutGoesThroughTheHomeBackToLogin() throws Exception {
        Servers.startAppServer();
        ModelFactory.getAccountModel().userLogin("student1", "123456").blockingFirst();
        assertTrue(SessionData.isLogin());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LoginUtil.logout(from, "", false);
        Intent home = shadowOf(from).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        Activity homeActivity = Start.open(home);
        Intent next = Tests.await(() -> shadowOf(homeActivity).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SessionData.isLogin());
    }
}
