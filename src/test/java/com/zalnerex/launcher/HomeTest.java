package com.zalnerex.launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnerex.launcher.application.util.AppUpdateManager;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.home.HomeActivity;
import com.zalnerex.launcher.user.LoginUtil;
import com.zalnerex.launcher.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsUserSchoolAndTheServersApps() throws Exception {
        Activity home = Tests.home("student1");
        assertEquals("张小明", Tests.text(home, R.id.homeUserName));
        assertTrue(Tests.texts(home).contains("示范中学"));
        // The five-minute check of BootService fetches the list; the grid follows it.
        AppUpdateManager.reqAppList();
        List<String> names = Tests.await(() -> Tests.gridNames(home).contains("学生词典") ? Tests.gridNames(home) : null);
        assertNotNull(names);
        assertTrue(names.containsAll(List.of("学生词典", "数学练习", "课外阅读", "注销")));
        assertFalse(names.contains("学生应用管控"));
    }

    @Test
    public void aNewServerListAppearsAfterRefresh() throws Exception {
        Activity home = Tests.home("student1");
        AppUpdateManager.reqAppList();
        assertNotNull(Tests.await(() -> Tests.gridNames(home).contains("学生词典") ? true : null));
        Path apps = Servers.data.resolve("apps.json");
        String seed = Files.readString(apps);
        try {
            Files.writeString(apps, seed.replace("学生词典", "英语词典"));
            AppUpdateManager.reqAppList();
            assertNotNull(Tests.await(() -> Tests.gridNames(home).contains("英语词典") ? true : null));
            assertFalse(Tests.gridNames(home).contains("学生词典"));
        } finally {
            Files.writeString(apps, seed);
        }
    }

    @Test
    public void anUpdateIsDownloadedFromTheServerAndInstalledWithProgressOnTheGrid() throws Exception {
        Servers.startAppServer();
        Path apps = Servers.data.resolve("apps.json");
        String seed = Files.readString(apps);
        try {
            // Version 8 of the reader, its APK on the server's file path.
            Files.writeString(apps, seed.replace("\"versionCode\": 7, \"versionName\": \"0.7\",\n     \"downloadUrl\": \"\"",
                    "\"versionCode\": 8, \"versionName\": \"0.8\",\n     \"downloadUrl\": \"" + Servers.appUrl + "/files/apk/com.example.reader-8.apk\""));
            Activity home = Tests.home("student1");
            AppUpdateManager.reqAppList();
            Intent install = Tests.await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(Servers.data.resolve("files/apk/com.example.reader-8.apk")),
                    Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath())));
            // Progress reaches the grid 16 ms after each report.
            assertNotNull(Tests.await(() -> {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                return Tests.texts(home).contains("安装中") ? true : null;
            }));
        } finally {
            Files.writeString(apps, seed);
        }
    }

    @Test
    public void tappingAnAppLaunchesItAndALongPressOpensTheOperateWindow() throws Exception {
        Activity home = Tests.home("student1");
        Tests.installLauncherActivity("com.example.dictionary", "学生词典");
        AppUpdateManager.reqAppList();
        View cell = Tests.await(() -> Tests.gridCell(home, "学生词典"));
        cell.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.example.dictionary", started.getComponent().getPackageName());
        // Special tiles allow no operate window; apps do.
        assertFalse(Tests.gridCell(home, "注销").performLongClick());
        assertTrue(cell.performLongClick());
        assertNotNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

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
