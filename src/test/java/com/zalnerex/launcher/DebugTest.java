/*
 * Robolectric tests of the debug tools reached from the home screen: the debug entry list,
 * archiving and upload of bury logs, the log-upload permission, the traffic screen, the
 * environment switch on the config screen, and the developer screen's wipe. Before each test,
 * login starts the app server, points the big-data address at it, starts the push server and logs
 * in student1, so the requests these screens send reach local servers. openDebug turns on the
 * debug permission, opens HomeActivity and clicks its debug button. adapter and entry then find a
 * DebugBean by its description, and the tests call its listener directly.
 */
package com.zalnerex.launcher;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.device.DeviceManager;
import com.zalnerex.launcher.common.download.DownloadManager;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.debug.DebugActivity;
import com.zalnerex.launcher.debug.DebugAdapter;
import com.zalnerex.launcher.debug.DebugBean;
import com.zalnerex.launcher.home.HomeActivity;
import com.zalnerex.launcher.library.network.traffic.NetTrafficStats;
import com.zalnerex.launcher.library.network.traffic.TrafficConfig;
import com.zalnerex.launcher.library.network.ui.impl.NetworkStatsActivity;
import com.zalnerex.launcher.log.LogFile;
import com.zalnerex.launcher.log.LogUpload;
import org.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {

    /** Entries that fetch from the fixed outside addresses the code names (icons, pages, test apks, control host). */
    private static final List<String> OUTSIDE = Arrays.asList("DEBUG", "初始化夜禁", "下载测试应用", "显示图片消息", "显示详情消息");

    /**
     * Base address of the app server started in login. The config test uses it to aim the HTTP
     * proxy.
     */
    private String server;

    @Before
    public void login() throws Exception {
        server = Servers.startAppServer();
        // Big-data reports then go to the same local server, which records them in
        // records/bigdata_reports.json.
        Configuration.setBigDataUrl(server);
        Servers.startPushServer();
        ModelFactory.getAccountModel().userLogin("student1", "123456").blockingFirst();
    }

    @Test
    public void debugButtonOpensTheDebugScreenWhoseEntriesEachRun() throws Exception {
        Activity debug = openDebug();
        DebugAdapter adapter = adapter(debug);
        List<String> names = new ArrayList<>();
        for (DebugBean bean : adapter.getDataList()) names.add(bean.getDesc());
        // Only these entries are required to be listed. Any other entries are still run in the
        // loop below.
        assertTrue(names.containsAll(Arrays.asList("开发者模式", "流量统计", "初始化消息推送", "发送推送", "上传埋点数据并", "新增消息")));
        RecyclerView list = ((UltimateRecyclerView) debug.findViewById(R.id.debug_recycler_view)).getRecyclerView();
        for (DebugBean bean : adapter.getDataList()) {
            if (OUTSIDE.contains(bean.getDesc())) continue;
            // Each listener gets the recycler view as the clicked view. Start.settle runs after
            // each click so one entry's work finishes before the next starts.
            bean.getListener().onClick(list);
            Start.settle();
        }
        // Downloads are restarted before the checks so that later code in this process can
        // download again.
        DownloadManager.start(); // "关闭下载" stopped this process's downloads
        // "开发者模式" and "流量统计" opened their screens, "新增消息" stored its message
        List<String> started = new ArrayList<>();
        // Takes every started intent off the debug activity's shadow and keeps only those with a
        // component, since an implicit intent has no class name to compare.
        for (Intent i; (i = shadowOf(debug).getNextStartedActivity()) != null; ) if (i.getComponent() != null) started.add(i.getComponent().getShortClassName());
        assertTrue(started.toString(), started.contains(".developer.DeveloperActivity") && started.contains(".library.network.ui.impl.NetworkStatsActivity"));
        // The message stored by the entry is looked up under id "0".
        assertNotNull(ModelFactory.getMessageModel().getLocalMessage("0"));
    }

    @Test
    public void buryLogsAreArchivedAs7zAndTheServerKeepsTheArchive() throws Exception {
        File dir = new File(LogFile.getUploadFileDir(1));
        dir.mkdirs();
        // Six bury logs, each holding one JSON line, are written to the folder that
        // LogFile.getUploadFileDir(1) names.
        for (int i = 0; i < 6; i++) {
            File log = new File(dir, "bury" + i + ".log");
            Files.writeString(log.toPath(), "{\"type\":" + i + "}\n");
            // Each file is dated 60000 ms, one minute, in the past before the check runs.
            log.setLastModified(System.currentTimeMillis() - 60000);
        }
        DebugBean check = entry(adapter(openDebug()), "上传埋点数据并");
        // The first click archives the logs. The listener is given a null view, which it must
        // accept.
        check.getListener().onClick(null);
        Start.settle();
        // the archive is uploaded once it is no longer new (the next check)
        Thread.sleep(1100);
        check.getListener().onClick(null);
        // Looks for the first .7z file under the server's bury folder and returns null until one
        // exists, so Tests.await keeps waiting.
        Path kept = Tests.await(() -> {
            Path files = Servers.appData.resolve("files/CA106002/bury");
            if (!Files.isDirectory(files)) return null;
            try (Stream<Path> all = Files.walk(files)) {
                return all.filter(p -> p.toString().endsWith(".7z")).findFirst().orElse(null);
            }
        });
        assertNotNull("archive kept by the server", kept);
        // The first six bytes must be the 7z signature, which proves the archive format and not
        // only the file name.
        byte[] head = Arrays.copyOf(Files.readAllBytes(kept), 6);
        assertArrayEquals(new byte[]{'7', 'z', (byte) 0xBC, (byte) 0xAF, 0x27, 0x1C}, head);
        Path reports = Servers.appData.resolve("records/bigdata_reports.json");
        // The big-data report file must name the kept archive, which ties the upload to its
        // report.
        assertNotNull(Tests.await(() -> Files.exists(reports) && Files.readString(reports).contains(kept.getFileName().toString()) ? true : null));
    }

    @Test
    public void withoutTheLogUploadPermissionLogsStayOnTheDevice() throws Exception {
        // AUTO_UPLOAD_LOG is removed from the current permission before the debug entry runs its
        // upload check.
        Configuration.setPermission(Permission.removePermission(Configuration.getPermission(), Permission.AUTO_UPLOAD_LOG));
        File log = new File(LogFile.getUploadFileDir(0), "stats.log");
        log.getParentFile().mkdirs();
        Files.writeString(log.toPath(), "{}\n");
        // The log is aged like the bury logs, so only the missing permission can stop it from
        // being sent.
        log.setLastModified(System.currentTimeMillis() - 60000);
        entry(adapter(openDebug()), "上传埋点数据并").getListener().onClick(null);
        Start.settle();
        // refused before sending: an upload would have been reported and the file deleted
        assertTrue(log.exists());
    }

    @Test
    public void trafficScreenListsEachAppsTrafficForTheDay() throws Exception {
        NetTrafficStats homework = new NetTrafficStats();
        homework.setPackageName("com.example.homework");
        // 3 MiB received and 512 KiB sent are saved as today's traffic for one package.
        homework.setRxBytes(3L * 1024 * 1024);
        homework.setTxBytes(512L * 1024);
        TrafficConfig.saveDayTrafficList(System.currentTimeMillis(), Collections.singletonList(homework));

        Activity debug = openDebug();
        entry(adapter(debug), "流量统计").getListener().onClick(null);
        Intent next = shadowOf(debug).getNextStartedActivity();
        assertEquals(NetworkStatsActivity.class.getName(), next.getComponent().getClassName());
        // The intent started by the debug entry is opened as a real activity so its list can be
        // inspected.
        Activity stats = Start.open(next);
        RecyclerView list = stats.findViewById(R.id.network_stats_recycler_view);
        // Waits for the list row that belongs to the package.
        View row = Tests.await(() -> Tests.listRow(list, "com.example.homework"));
        assertNotNull(row);
        // The expected text comes from Formatter.formatFileSize on the same context, so the check
        // follows the platform's own unit wording.
        assertEquals(android.text.format.Formatter.formatFileSize(stats, 3L * 1024 * 1024), ((TextView) row.findViewById(R.id.item_network_stats_rx_tv)).getText().toString());
        assertEquals(android.text.format.Formatter.formatFileSize(stats, 512L * 1024), ((TextView) row.findViewById(R.id.item_network_stats_tx_tv)).getText().toString());
    }

    @Test
    public void configScreenSwitchesTheEnvironmentAndTheNextRequestGoesToItsAddress() throws Exception {
        Activity config = Start.launch("/app/config");
        // The radio button's view id is the environment constant itself.
        RadioButton test = config.findViewById(R.id.config_segment_group).findViewById(Configuration.ENVIRONMENT_TEST);
        // the test environment's host is reached through this machine: a proxy setting points at the server stand-in
        URI local = URI.create(server);
        // The JVM's http.proxyHost and http.proxyPort properties send plain HTTP through the local
        // server, so requests to the test host reach it.
        System.setProperty("http.proxyHost", local.getHost());
        System.setProperty("http.proxyPort", String.valueOf(local.getPort()));
        try {
            test.performClick();
            assertEquals(Configuration.ENVIRONMENT_TEST, Configuration.getEnvironmentMode());
            // Clicking the button changes both the stored mode and SessionData's HTTP address.
            assertEquals("http://gateway.test.example", SessionData.getHttpUrl());
            // A server-timestamp request must succeed through the proxy at the new address.
            assertNotNull(ModelFactory.getSystemModel().requestServerTimestamp().blockingFirst());
            // a log report goes to the environment's big-data address
            Path reports = Servers.appData.resolve("records/bigdata_reports.json");
            // Counting the reports first means only growth proves this upload arrived, whatever
            // earlier tests wrote.
            int before = Files.exists(reports) ? new JSONArray(Files.readString(reports)).length() : 0;
            // uploadToBigData is given a temp report file holding {}, the value 1 and a null
            // callback.
            LogUpload.INSTANCE.uploadToBigData(Files.writeString(Files.createTempFile("report", ".log"), "{}").toString(), 1, null);
            assertNotNull(Tests.await(() -> Files.exists(reports) && new JSONArray(Files.readString(reports)).length() > before ? true : null));
        } finally {
            // The proxy properties and the production mode are restored even when an assertion
            // fails, so later tests do not go through the proxy or the test address.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            Configuration.setEnvironmentMode(Configuration.ENVIRONMENT_PRODUCTION);
        }
    }

    @Test
    public void developerWipeAsksForDeviceAdminThenWipesThroughIt() throws Exception {
        Activity developer = Start.launch("/app/developer");
        Tests.click(developer, "双清");
        // With no active admin, the first click asks for device admin rather than wiping.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(developer).getNextStartedActivity().getAction());

        DevicePolicyManager dpm = (DevicePolicyManager) developer.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Making the launcher's admin receiver active lets the second click reach the confirm
        // dialog.
        shadowOf(dpm).setActiveAdmin(DeviceManager.getAdminReceiver());
        Tests.click(developer, "双清");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        // Confirming the dialog must call wipe exactly once on the device policy manager.
        assertEquals(1, shadowOf(dpm).getWipeCalledTimes());
    }

    /** Debug mode on; the home's debug button opens the debug screen. */
    private static Activity openDebug() throws Exception {
        // DEBUG_MODE is added to the default permission before HomeActivity opens, because the
        // button's visibility is checked next.
        Permission.INSTANCE.setDefaultPermission(Permission.addPermission(Permission.INSTANCE.getDefaultPermission(), Permission.DEBUG_MODE));
        Activity home = Start.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        View button = home.findViewById(R.id.homeDebugBtn);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Clearing earlier starts makes the next intent read below the one the debug button
        // started.
        shadowOf(home).clearNextStartedActivities();
        button.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), next.getComponent().getClassName());
        return Start.open(next);
    }

    private static DebugAdapter adapter(Activity debug) {
        // The adapter is reached through the UltimateRecyclerView that wraps the debug list.
        return (DebugAdapter) ((UltimateRecyclerView) debug.findViewById(R.id.debug_recycler_view)).getAdapter();
    }

    private static DebugBean entry(DebugAdapter adapter, String name) {
        for (DebugBean bean : adapter.getDataList()) if (name.equals(bean.getDesc())) return bean;
        // A missing description fails here, with its name, instead of as a null pointer later.
        throw new AssertionError("no debug entry " + name);
    }
}
