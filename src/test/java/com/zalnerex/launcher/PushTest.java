/*
 * Robolectric tests of the launcher's push path. Each test that needs push first calls connect,
 * which starts the local app and push server processes, logs in, raises a validated network and
 * waits until the push server lists this device's client id. Messages then go in through the push
 * server's HTTP send API via send. The tests poll with Tests.await, running PushService and
 * LauncherPushService on each try, until an acknowledgement, a stored record, a shown view or a
 * broadcast appears. The push and clientId fields are set by connect and read by send, acked and
 * the sub-app test, so connect must come first. The remaining tests drive the message center, the
 * message detail and the banner overlay directly.
 */
package com.zalnerex.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import android.app.NotificationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.xh.common.lib.push.LauncherPushService;
import com.zalnerex.launcher.common.data.entity.AppNotification;
import com.zalnerex.launcher.common.data.entity.MessageEntity;
import com.zalnerex.provider.utils.notification.XhNotification;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.home.HomeActivity;
import com.zalnerex.launcher.usercenter.message.ui.MessageDetailActivity;
import com.zalnerex.message.sdk.PushService;
import com.zalnerex.message.sdk.entity.PushSessionData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    /**
     * Base HTTP URL of the push server, set by connect; send and acked build their requests on it.
     */
    private String push;
    /**
     * Client id that connect confirmed against the push server's /clients list; send puts it
     * unencoded into every send request.
     */
    private String clientId;

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void clientIdIsRegisteredWithThePlatform() throws Exception {
        connect();
        // The app server writes its registration records into this file under the copied data
        // folder.
        Path clients = Servers.appData.resolve("records/clients.json");
        // Returns the whole file only once it exists and mentions this client id; null makes
        // Tests.await try again.
        String record = Tests.await(() -> {
            Tests.runServices(PushService.class, LauncherPushService.class);
            return Files.exists(clients) && Files.readString(clients).contains(clientId) ? Files.readString(clients) : null;
        });
        assertNotNull(record);
        // The record must hold the clients path of user 10001, the user whose notices addNotice
        // writes.
        assertTrue(record.contains("/api/v1/users/10001/clients"));
    }

    @Test
    public void syncMessageIsAcknowledgedStoredAndShownWithTheHomeRedDot() throws Exception {
        connect();
        // the platform has a new notice and a resource change naming the message center
        String id = "p-" + System.currentTimeMillis();
        addNotice(id, "春游通知");
        // The new change is appended to the server's existing change list, so earlier changes
        // stay.
        JSONObject resources = new JSONObject(Files.readString(Servers.appData.resolve("resources.json")));
        // The same number is written as the change's version and sent as the push payload, tying
        // this push to this change.
        long version = System.currentTimeMillis();
        resources.getJSONArray("changes").put(new JSONObject().put("version", version).put("dataCode", "CA106002SB1010130001"));
        Files.writeString(Servers.appData.resolve("resources.json"), resources.toString());

        String msgId = send(10001, "app-syncMessage", String.valueOf(version));
        // Waits for a successful acknowledgement of this message id on the push server.
        assertNotNull(Tests.await(() -> acked(msgId, true)));
        // Storage happens after the acknowledgement, so the services are run again on each try
        // until the notice id is found locally.
        MessageEntity stored = Tests.await(() -> {
            Tests.runServices(PushService.class, LauncherPushService.class);
            return ModelFactory.getMessageModel().getLocalMessage(id);
        });
        assertEquals("春游通知", stored.getTitle());

        Activity home = Start.open(new Intent(app, HomeActivity.class));
        // Tests.await treats null as not yet, so the visibility check is mapped to true or null.
        assertNotNull(Tests.await(() -> home.findViewById(R.id.ivRedPoint).getVisibility() == View.VISIBLE ? true : null));
        // Opens the activity whose @Router path is this string.
        Activity center = Start.launch("/usercenter/message/center");
        assertNotNull(Tests.await(() -> titles(center).contains("春游通知") ? true : null));
    }

    @Test
    public void openingAMessageMarksItRead() throws Exception {
        String id = "r-" + System.currentTimeMillis();
        // Uses only the app server and a login, with no push connection.
        Activity center = centerWithNotice(id, "家长会");
        RecyclerView list = center.findViewById(R.id.rvMessageList);
        View item = Tests.await(() -> Tests.listRow(list, "家长会"));
        // The row of an unread notice shows its red dot before it is opened.
        assertEquals(View.VISIBLE, item.findViewById(R.id.ivRedPoint).getVisibility());
        item.performClick();
        // The click only records a start request in the shadow; the detail screen is opened from
        // that intent below.
        Intent detail = shadowOf(center).getNextStartedActivity();
        // The detail intent carries the message id under the key "messageid".
        assertEquals(id, detail.getExtras().getSerializable("messageid"));
        Start.open(detail);
        // The read status changes asynchronously, so it is polled until it reaches 1.
        assertNotNull(Tests.await(() -> ModelFactory.getMessageModel().getLocalMessage(id).getReadStatus() == 1 ? true : null));
        assertTrue(ModelFactory.getMessageModel().getUnreadLocalMessageList().stream().noneMatch(m -> id.equals(m.getId())));
    }

    @Test
    public void aRecreatedMessageDetailShowsTheMessageOnce() throws Exception {
        Activity center = centerWithNotice("c-" + System.currentTimeMillis(), "运动会");
        Tests.await(() -> Tests.listRow(center.findViewById(R.id.rvMessageList), "运动会")).performClick();
        // The controller is kept so that the same activity can be recreated below.
        ActivityController<MessageDetailActivity> detail = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(center).getNextStartedActivity()).setup();
        assertNotNull(Tests.await(() -> details(detail.get()) == 1 ? true : null));
        // Recreation tears the activity down and builds it again from its saved state, as on a
        // configuration change.
        detail.recreate();
        Start.settle();
        // After recreation flContent still holds a single fragment, not the restored one plus a
        // new one.
        assertEquals(1, details(detail.get()));
    }

    private static long details(MessageDetailActivity detail) {
        // Counts the fragments whose container id is flContent.
        return detail.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.flContent).count();
    }

    @Test
    public void appNotificationRaisesAnUnreadNotification() throws Exception {
        connect();
        // The modulo keeps ids below 100000; the refusal and repeat tests add 100000 and 200000 so
        // the three never collide, e.g. a time ending in 12345 gives 12345, 112345 and 212345.
        long notifyId = System.currentTimeMillis() % 100000;
        // packageName is this app's own package.
        String payload = new JSONObject().put("notifyId", notifyId).put("title", "作业提醒").put("content", "数学作业已布置")
                .put("packageName", app.getPackageName()).put("iconUrl", "").put("time", System.currentTimeMillis()).toString();
        String msgId = send(10001, "app-notification", payload);
        assertNotNull(Tests.await(() -> acked(msgId, true)));
        AppNotification stored = Tests.await(() -> {
            Tests.runServices(PushService.class, LauncherPushService.class);
            return ModelFactory.getNotificationModel().getNotification(notifyId);
        });
        assertEquals("作业提醒", stored.getTitle());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification is looked up by the stored record's id, not by its notify id.
        assertNotNull(Tests.await(() -> shadowOf(nm).getNotification(stored.getId().intValue())));
    }

    @Test
    public void messageForAnotherUserIsRefusedAndAcknowledgedAsFailed() throws Exception {
        connect();
        // Same id scheme as the accepted case, offset by 100000.
        long notifyId = System.currentTimeMillis() % 100000 + 100000;
        String payload = new JSONObject().put("notifyId", notifyId).put("title", "别人的通知").put("packageName", app.getPackageName()).toString();
        // Addressed to user 10002, not to the logged-in user 10001.
        String msgId = send(10002, "app-notification", payload);
        // The refusal must be acknowledged with success false.
        assertNotNull(Tests.await(() -> acked(msgId, false)));
        // One more service run and a settle give any late storage the chance to happen before
        // checking that nothing was stored.
        Tests.runServices(PushService.class, LauncherPushService.class);
        Start.settle();
        assertNull(ModelFactory.getNotificationModel().getNotification(notifyId));
    }

    @Test
    public void aRepeatedMessageIdIsDeliveredOnce() throws Exception {
        connect();
        long notifyId = System.currentTimeMillis() % 100000 + 200000;
        String payload = new JSONObject().put("notifyId", notifyId).put("title", "重复").put("count", 1).put("packageName", app.getPackageName()).toString();
        // A fixed message id, so that sending it again is a repeat.
        String first = "dup-" + notifyId;
        send(10001, "app-notification", payload, first);
        assertNotNull(Tests.await(() -> {
            Tests.runServices(PushService.class, LauncherPushService.class);
            return ModelFactory.getNotificationModel().getNotification(notifyId);
        }));
        // Second send of the same message id, followed by one with a new id.
        send(10001, "app-notification", payload, first);
        String next = send(10001, "app-notification", payload, "next-" + notifyId);
        assertNotNull(Tests.await(() -> acked(next, true)));
        // the stored notification counts each delivery: the repeat was dropped, the next one counted
        assertNotNull(Tests.await(() -> {
            Tests.runServices(PushService.class, LauncherPushService.class);
            // Each accepted delivery adds 1 to count: first 1, then 2 with the new id; a counted
            // repeat would give 3, which the exact check on the next line refuses.
            return ModelFactory.getNotificationModel().getNotification(notifyId).getCount() >= 2 ? true : null;
        }));
        assertEquals(2, ModelFactory.getNotificationModel().getNotification(notifyId).getCount());
    }

    @Test
    public void aSubAppsMessageIsForwardedToThatApp() throws Exception {
        connect();
        // Sent with subAppId homework and no msgId, so the push server assigns the id and returns
        // it in "obj".
        String answer = get(push + "/sendMsg?appId=launcher&subAppId=homework&clientId=" + clientId + "&userId=10001&subMsgType=hw-new&payload=" + enc("{\"hw\":3}"));
        String msgId = new JSONObject(answer).getString("obj");
        // The forward action ends with the sub-app id.
        String action = "com.xh.push.message.trans.homework";
        Intent forwarded = Tests.await(() -> {
            Tests.runServices(PushService.class, LauncherPushService.class);
            // Scans every broadcast the application has sent so far.
            for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) return i;
            return null;
        });
        assertNotNull(forwarded);
        // The extra, keyed by the action string itself, is JSON whose msgId matches the sent
        // message.
        assertEquals(msgId, new JSONObject(forwarded.getStringExtra(action)).getString("msgId"));
    }

    @Test
    public void bannerBroadcastShowsTheBanner() throws Exception {
        // Built without a duration, so it keeps whatever default the builder gives.
        XhNotification banner = new XhNotification.Builder().setId(9).setTitle("上课提醒").setContent("第三节课即将开始").build();
        app.sendBroadcast(new Intent("com.zalnerex.launcher.send_banner_notification").putExtra("show_notification", banner));
        // The banner is attached asynchronously, so it is polled through the window manager.
        View shown = Tests.await(() -> banner("上课提醒"));
        assertEquals("第三节课即将开始", ((TextView) shown.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void aBannerThatAlwaysShowsOutlivesTheTimedOneItReplaced() throws Exception {
        XhNotification timed = new XhNotification.Builder().setId(9).setTitle("上课提醒").setContent("第三节课即将开始").build();
        app.sendBroadcast(new Intent("com.zalnerex.launcher.send_banner_notification").putExtra("show_notification", timed));
        assertNotNull(Tests.await(() -> banner("上课提醒")));
        // A different id from the timed banner, so the second banner replaces the first.
        XhNotification always = new XhNotification.Builder().setId(10).setTitle("放学提醒").setContent("请整理书包").build();
        // The duration is written through reflection directly into the private field.
        Field duration = XhNotification.class.getDeclaredField("duration");
        duration.setAccessible(true);
        duration.setLong(always, Long.MAX_VALUE);
        app.sendBroadcast(new Intent("com.zalnerex.launcher.send_banner_notification").putExtra("show_notification", always));
        assertNotNull(Tests.await(() -> banner("放学提醒")));
        // Advances the main looper ten seconds so that delayed work posted there runs; the banner
        // with the maximal duration must still be attached afterwards.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNotNull(banner("放学提醒"));
    }

    /**
     * Returns the first view added to the window manager whose tvTitle text equals title, or null,
     * which Tests.await reads as not yet.
     */
    private View banner(String title) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            TextView text = v.findViewById(R.id.tvTitle);
            if (text != null && title.contentEquals(text.getText())) return v;
        }
        return null;
    }

    /** Logs in, brings a validated network up (the system's broadcast starts the push) and waits for the connection. */
    private void connect() throws Exception {
        Servers.startAppServer();
        push = Servers.startPushServer();
        // Blocks until the account model's login emits its first result.
        ModelFactory.getAccountModel().userLogin("student1", "123456").blockingFirst();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Only a network marked validated is set as the active network's capabilities before the
        // connectivity broadcast.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        clientId = Tests.await(() -> {
            Tests.runServices(PushService.class, LauncherPushService.class);
            String id = PushSessionData.getClientId(app);
            // Accepted only once the session holds a non-empty id and the push server also lists
            // it.
            return id != null && !id.isEmpty() && get(push + "/clients").contains(id) ? id : null;
        });
        assertNotNull("push client connected", clientId);
    }

    /** Puts a message to the push stand-in for this client; returns its message id. */
    private String send(long userId, String type, String payload) throws Exception {
        // With no id given, "m" plus the current nano time makes one per call.
        return send(userId, type, payload, "m" + System.nanoTime());
    }

    private String send(long userId, String type, String payload, String msgId) throws Exception {
        // msgId, type and payload are URL-encoded; clientId and userId go in as they are.
        String answer = get(push + "/sendMsg?appId=launcher&subAppId=launcher&clientId=" + clientId + "&userId=" + userId
                + "&msgId=" + enc(msgId) + "&subMsgType=" + enc(type) + "&payload=" + enc(payload));
        // The server's reply is JSON whose "obj" holds the message id it used.
        return new JSONObject(answer).getString("obj");
    }

    /**
     * Returns true when /acks holds a record with this message id and exactly this success flag,
     * else null so Tests.await keeps polling; a failed ack never satisfies a check for success.
     */
    private Boolean acked(String msgId, boolean success) throws Exception {
        JSONArray acks = new JSONArray(get(push + "/acks"));
        for (int i = 0; i < acks.length(); i++) {
            JSONObject ack = acks.getJSONObject(i);
            if (msgId.equals(ack.getString("msgId")) && ack.getBoolean("success") == success) return true;
        }
        return null;
    }

    /** A new unread notice for student 10001 on the platform server. */
    private static void addNotice(String id, String title) throws Exception {
        Path file = Servers.appData.resolve("messages.json");
        JSONObject all = new JSONObject(Files.readString(file));
        long now = System.currentTimeMillis();
        // The notice goes into the array under key "10001"; noticeStopTime is now plus 86400000
        // ms, one day, and readStatus 0 marks it unread.
        all.getJSONArray("10001").put(new JSONObject().put("id", id).put("title", title).put("url", "").put("document", title)
                .put("image", "").put("noticeStopTime", now + 86400000L).put("updateTime", now).put("receiveTime", now)
                .put("type", 0).put("status", 1).put("readStatus", 0));
        Files.writeString(file, all.toString());
    }

    /** Logs student1 in with a new unread notice on the platform server and opens the message center. */
    private static Activity centerWithNotice(String id, String title) throws Exception {
        Servers.startAppServer();
        ModelFactory.getAccountModel().userLogin("student1", "123456").blockingFirst();
        // Written after the login and before the center opens, so the center's request to the app
        // server can return it.
        addNotice(id, title);
        return Start.launch("/usercenter/message/center");
    }

    private static List<String> titles(Activity center) {
        RecyclerView list = center.findViewById(R.id.rvMessageList);
        List<String> titles = new ArrayList<>();
        // Reads only the child rows currently attached to the list, so rows scrolled out of view
        // are not included.
        for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        return titles;
    }

    private static String get(String url) throws Exception {
        // Reads the whole response body as UTF-8; an HTTP error surfaces as an exception from
        // openStream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String enc(String s) throws Exception {
        // Form encoding: spaces become '+' and non-ASCII text becomes percent-escaped UTF-8 bytes.
        return URLEncoder.encode(s, "UTF-8");
    }
}
