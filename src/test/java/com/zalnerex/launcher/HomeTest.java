/*
 * Robolectric tests of the home screen and the app management behind it. They cover the user, the
 * school and the app grid filled from the server's app list, a refresh after that list changes,
 * and the download and install of a new app with progress on its tile. They also cover the storage
 * screen and its clearing, clear-list parsing, tapping and long-pressing tiles, package broadcasts
 * recorded by the app model, and logout. AppUpdateManager.reqAppList is called directly to fetch
 * the list, and each condition goes to Tests.await as a supplier that returns null until it holds.
 * Tests that edit Servers.data's apps.json restore the saved text in a finally block, because the
 * same file feeds later tests.
 */
package com.zalnerex.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zalnerex.launcher.application.storage.AppStorageService;
import com.zalnerex.launcher.application.util.AppUpdateManager;
import com.zalnerex.launcher.application.util.ClearConfigLoader;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.home.HomeActivity;
import com.zalnerex.launcher.user.LoginUtil;
import com.zalnerex.launcher.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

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
        // The name and the school come from student1's account on the app server.
        assertEquals("张小明", Tests.text(home, R.id.homeUserName));
        assertTrue(Tests.texts(home).contains("示范中学"));
        // The five-minute check of BootService fetches the list; the grid follows it.
        AppUpdateManager.reqAppList();
        // Once 学生词典 shows, the grid names are read again, so the assertions see the whole list at
        // that moment.
        List<String> names = Tests.await(() -> Tests.gridNames(home).contains("学生词典") ? Tests.gridNames(home) : null);
        assertNotNull(names);
        assertTrue(names.containsAll(List.of("学生词典", "数学练习", "课外阅读", "注销")));
        // The grid holds server apps plus the 注销 tile, and 学生应用管控 must not appear on a student's
        // grid.
        assertFalse(names.contains("学生应用管控"));
    }

    @Test
    public void aNewServerListAppearsAfterRefresh() throws Exception {
        Activity home = Tests.home("student1");
        AppUpdateManager.reqAppList();
        assertNotNull(Tests.await(() -> Tests.gridNames(home).contains("学生词典") ? true : null));
        Path apps = Servers.data.resolve("apps.json");
        // The original text is kept so the finally block can put the shared file back.
        String seed = Files.readString(apps);
        try {
            // Renaming one app makes a new server list. The refresh must replace the old name, not
            // show it beside the new one.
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
            // A new app on the server: its APK on the server's file store.
            Files.writeString(apps, seed.replace("\"10001\": [", "\"10001\": [\n    {\"id\": 504, \"packageName\": \"com.example.atlas\", \"appName\": \"地图册\", \"iconUrl\": \"\", "
                    + "\"versionCode\": 3, \"versionName\": \"0.3\", \"downloadUrl\": \"/files/apk/com.example.atlas-3.apk\", \"md5\": \"\", \"updatedAt\": 1765900000000, "
                    + "\"updateLevel\": 0, \"updateType\": 0, \"installPosition\": 0, \"network\": 0, \"programType\": 0, \"type\": 0, \"show\": true, \"order\": 4},"));
            Activity home = Tests.home("student1");
            AppUpdateManager.reqAppList();
            // The served APK's bytes identify the right install intent among several.
            byte[] apk = Files.readAllBytes(Servers.data.resolve("files/apk/com.example.atlas-3.apk"));
            // Each server app missing here is installed, the new one among them.
            Intent install = null;
            // Up to three waits are made, because each missing server app may start its own
            // install intent before the atlas one does.
            for (int n = 0; n < 3 && install == null; n++) install = Tests.await(() -> {
                // An intent counts only if it is ACTION_VIEW and the file at its data path holds
                // exactly the atlas APK's bytes.
                Intent i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return i != null && Intent.ACTION_VIEW.equals(i.getAction())
                        && java.util.Arrays.equals(apk, Files.readAllBytes(new java.io.File(i.getData().getPath()).toPath())) ? i : null;
            });
            // The install intent carries the standard Android package-archive MIME type.
            assertEquals("application/vnd.android.package-archive", install.getType());
            // Progress reaches the grid 16 ms after each report.
            assertNotNull(Tests.await(() -> {
                // Idling the main looper for 20 ms covers the 16 ms delay after each progress
                // report.
                org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                View atlas = Tests.gridCell(home, "地图册");
                return atlas != null && "安装中".equals(((android.widget.TextView) atlas.findViewById(R.id.appItemStatus)).getText().toString()) ? true : null;
            }));
        } finally {
            Files.writeString(apps, seed);
        }
    }

    @Test
    public void theStorageScreenListsAppsWithTheirSpaceAndClearsOne() throws Exception {
        Activity home = Tests.home("student1");
        Tests.installLauncherActivity("com.example.reader", "课外阅读");
        AppUpdateManager.reqAppList();
        Tests.await(() -> Tests.gridCell(home, "课外阅读"));
        // The reader's files of this school, and its clear list (cache may go).
        java.io.File cache = new java.io.File(FilePath.BASE_PATH + "/2001/filebases/com.example.reader/cache/page.bin");
        cache.getParentFile().mkdirs();
        // 300 KiB of zeros is 307200 bytes, and 307200 / 1048576 is about 0.293, shown as 0.29MB
        // in the totals checked below.
        Files.write(cache.toPath(), new byte[300 * 1024]);
        java.io.File clear = new java.io.File(FilePath.KEEP_DIR + "/clear/com.example.reader.clear");
        clear.getParentFile().mkdirs();
        // The clear list under KEEP_DIR/clear names the cache folder, so the same 0.29MB is
        // counted as clearable.
        Files.writeString(clear.toPath(), "$/cache\n");

        Activity storage = Start.launch("/application/storage");
        // No scan has run yet: the screen starts the scanning service.
        Intent scan = Tests.await(() -> shadowOf(storage).getNextStartedService());
        Robolectric.buildService(AppStorageService.class, scan).create().startCommand(0, 1);
        assertNotNull(Tests.await(() -> Tests.texts(storage).contains("已使用 0.29MB, 可清理 0.29MB") ? true : null));
        assertTrue(Tests.texts(storage).contains("课外阅读"));

        ((android.support.v7.widget.RecyclerView) storage.findViewById(R.id.appStorageListView)).getChildAt(0).performClick();
        Activity detail = Start.open(shadowOf(storage).getNextStartedActivity());
        assertNotNull(Tests.await(() -> Tests.texts(detail).contains("课外阅读") ? true : null));
        detail.findViewById(R.id.appDetailClearBtn).performClick();
        // Clearing must delete the cache file, and then the detail's clearable space must fall to
        // 0.00B.
        assertNotNull(Tests.await(() -> cache.exists() ? null : true));
        assertNotNull(Tests.await(() -> Tests.text(detail, R.id.appDetailClearSpace).equals("0.00B") ? true : null));
        // The list follows the cleared space.
        assertNotNull(Tests.await(() -> Tests.texts(storage).contains("已使用 0.00MB, 可清理 0.00MB") ? true : null));
    }

    @Test
    public void aClearListNamingTheProtectedFolderWithASlashLeavesItOut() {
        // The entry with the trailing slash names the protected folder and is dropped.
        // /sdcard/reader/tmp is moved onto Environment.getExternalStorageDirectory(), which gives
        // <external>/reader/tmp.
        Set<String> paths = ClearConfigLoader.load(new ByteArrayInputStream("/sdcard/zalnerex/\n/sdcard/reader/tmp\n".getBytes()), "com.example.reader", 2001);
        assertEquals(Set.of(Environment.getExternalStorageDirectory() + "/reader/tmp"), paths);
    }

    @Test
    public void tappingAnAppLaunchesItAndALongPressOpensTheOperateWindow() throws Exception {
        Activity home = Tests.home("student1");
        Tests.installLauncherActivity("com.example.dictionary", "学生词典");
        AppUpdateManager.reqAppList();
        View cell = Tests.await(() -> Tests.gridCell(home, "学生词典"));
        // Draining earlier starts makes the next started activity the one this tap caused.
        Tests.drainStarted();
        cell.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.example.dictionary", started.getComponent().getPackageName());
        // Special tiles allow no operate window; apps do.
        assertFalse(Tests.gridCell(home, "注销").performLongClick());
        assertTrue(cell.performLongClick());
        // The handled long press on an app tile shows a popup window.
        assertNotNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aRemovalAfterAnUpdateReportsTheLastInstalledVersion() throws Exception {
        Servers.startAppServer();
        ModelFactory.getAccountModel().userLogin("teacher1", "123456").blockingFirst();
        String pkg = "com.example.notebook";
        // Version 9 arrives as an add and version 10 as a replacement. Each step waits until both
        // records show that version.
        for (String[] step : new String[][]{{"9", Intent.ACTION_PACKAGE_ADDED}, {"10", Intent.ACTION_PACKAGE_REPLACED}}) {
            Tests.installLauncherActivity(pkg, "笔记本", Integer.parseInt(step[0]));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(step[1], Uri.parse("package:" + pkg)));
            // the receiver's handling is done once the launcher has seen the version as well
            assertNotNull(Tests.await(() -> ModelFactory.getAppModel().getAppInstalledStatus(pkg).getVersionCode() == Integer.parseInt(step[0])
                    && ApplicationManager.getAppLatelyVersionCode(pkg) == Integer.parseInt(step[0]) ? true : null));
        }
        // The package is deleted from the shadow package manager before the removal broadcast, so
        // the receiver finds it gone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(pkg);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        // Waits for type 3, then checks that the record keeps version 10, the last one installed,
        // rather than 9.
        assertNotNull(Tests.await(() -> ModelFactory.getAppModel().getAppInstalledStatus(pkg).getType() == 3 ? true : null));
        assertEquals(10, ModelFactory.getAppModel().getAppInstalledStatus(pkg).getVersionCode());
    }

    @Test
    public void anUpdateIsReportedOnceAsAReplacementOfTheOldVersion() throws Exception {
        Servers.startAppServer();
        ModelFactory.getAccountModel().userLogin("teacher1", "123456").blockingFirst();
        String pkg = "com.example.atlas";
        Tests.installLauncherActivity(pkg, "地图册", 9);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        assertNotNull(Tests.await(() -> ModelFactory.getAppModel().getAppInstalledStatus(pkg).getVersionCode() == 9 ? true : null));
        // The system's broadcasts for an update: removed and added flagged as replacing, then replaced.
        Tests.installLauncherActivity(pkg, "地图册", 10);
        // REMOVED and ADDED carry EXTRA_REPLACING set to true, and REPLACED carries false.
        for (String action : new String[]{Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg))
                    .putExtra(Intent.EXTRA_REPLACING, !action.equals(Intent.ACTION_PACKAGE_REPLACED)));
        }
        // The update must end as type 2 with 9 as the old version, not as a removal followed by a
        // fresh install.
        assertNotNull(Tests.await(() -> ModelFactory.getAppModel().getAppInstalledStatus(pkg).getType() == 2 ? true : null));
        assertEquals(9, ModelFactory.getAppModel().getAppInstalledStatus(pkg).getOldVersionCode());
    }

    @Test
    public void logoutGoesThroughTheHomeBackToLogin() throws Exception {
        Servers.startAppServer();
        ModelFactory.getAccountModel().userLogin("student1", "123456").blockingFirst();
        assertTrue(SessionData.isLogin());

        // A bare Activity acts as the caller of logout. Only the intent it starts is checked.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // logout with an empty string and false starts HomeActivity, not the login screen
        // directly.
        LoginUtil.logout(from, "", false);
        Intent home = shadowOf(from).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        Activity homeActivity = Start.open(home);
        // The home screen, opened with no session, is expected to start LoginActivity by itself.
        Intent next = Tests.await(() -> shadowOf(homeActivity).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SessionData.isLogin());
    }
}
