package com.zalnerex.launcher;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.user.signature.SignatureActivity;
import com.zalnerex.launcher.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void server() throws Exception {
        Servers.startAppServer();
    }

    @Test
    public void studentLogsInAndGoesOn() throws Exception {
        Activity login = submit("student1", "123456");
        Intent next = Tests.await(() -> shadowOf(login).getNextStartedActivity());
        // A new device is signed for before the home opens.
        assertEquals(SignatureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionData.isLogin());
        assertEquals(10001L, SessionData.getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = submit("student1", "654321");
        String toast = Tests.await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("用户名或密码错误", toast);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static Activity submit(String name, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username_edt)).setText(name);
        ((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        ShadowLooper.idleMainLooper();
        return login;
    }
}
