package com.zalnerex.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.xh.common.lib.push.LauncherPushService;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.home.HomeActivity;
import com.zalnerex.message.sdk.PushService;
import com.zalnerex.message.sdk.entity.PushSessionData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    private String push;
    private String clientId;

    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Servers.startAppServer();
        push = Servers.startPushServer();
        ModelFactory.getAccountModel().userLogin("student1", "123456").blockingFirst();
        // a validated network comes up after login: the system's broadcast starts the push channel
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        clientId = Tests.await(() -> {
            Tests.runServices(PushService.class, LauncherPushService.class);
            String id = PushSessionData.getClientId(app);
            return id != null && !id.isEmpty() && get(push + "/clients").contains(id) ? id : null;
        });
        assertNotNull("push client connected", clientId);
    }

    @Test
    public void clientIdIsRegisteredWithThePlatform() throws Exception {
        Path clients = Servers.appData.resolve("records/clients.json");
        String record = Tests.await(() -> {
            Tests.runServices(LauncherPushService.class);
            return Files.exists(clients) && Files.readString(clients).contains(clientId) ? Files.readString(clients) : null;
        });
        assertNotNull(record);
        assertTrue(record.contains("/api/v1/users/10001/clients"));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
