package com.zalnerex.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.common.service.AssistService;
import com.zalnerex.launcher.router.anno.Router;
import com.zalnerex.launcher.user.login.LoginViewModel;
import com.zalnerex.provider.core.CPVDReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: Robolectric hosts the app on a tablet-sized screen. It creates the application
 * from the manifest, starts the app server stand-in and points the app at it, logs in the account
 * given by -Dlogin=... (password -Dpassword=..., default 123456), starts the launcher activity (or
 * the route / activity class given by -Dstart=...), follows the activities each one starts, and
 * writes what the last screen shows: its view tree to standard output and a PNG of the window to
 * target/start.png. With a login it does the device's part (a validated Wi-Fi network and the
 * connectivity broadcast) and, after the login, the platform app's part (the app resource broadcast).
 * Before the first screen it does the system's binding of the manifest's AssistService.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = run(System.getProperty("login", ""), System.getProperty("password", "123456"), System.getProperty("start", ""));
        System.out.println("start: screen of " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "");
        png(activity.getWindow().getDecorView());
    }

    /** The start's steps: returns the screen that the launcher (or the given start) ends on. */
    static Activity run(String account, String password, String start) throws Exception {
        Servers.startAppServer();
        if (!account.isEmpty()) {
            Tests.online();
            // the login screen's own login: the session and this device's sign-for state
            LoginViewModel login = new LoginViewModel(RuntimeEnvironment.getApplication());
            login.login(account, password);
            System.out.println("start: login of " + account + " routes to " + Tests.await(() -> login.getLoginRoute().getValue()));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(CPVDReceiver.ACTION_RESOURCE_UPDATE)
                    .putExtra(CPVDReceiver.EXTRA_APP_CODE, "CA106002").putExtra(CPVDReceiver.EXTRA_DATA_CODE, "CA106002SB1010070001"));
        }
        assistService();
        Activity activity = launch(start);
        for (int i = 0; i < 5; i++) {
            Intent next = null;
            for (int wait = 0; wait < 50 && next == null; wait++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) next = shadowOf((Application) activity.getApplicationContext()).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    System.out.println("start: the app asked the system for " + next); // such as the package installer
                    next = null;
                }
            }
            if (next == null) break;
            System.out.println("start: " + activity.getClass().getName() + " started " + next.getComponent().getClassName());
            activity = open(next);
        }
        settle();
        return activity;
    }

    /** The system's part in binding the manifest's AssistService: the created service's ComponentName and binder. */
    static void assistService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, AssistService.class);
        AssistService service = Robolectric.buildService(AssistService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, AssistService.class), service.onBind(bind));
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as Android: an unbind does not report a disconnect
    }

    /** Opens the MAIN/LAUNCHER activity, a @Router path or an activity class name. */
    static Activity launch(String what) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        if (what.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = pm.resolveActivity(main, 0);
            return open(main.setClassName(app, info.activityInfo.name));
        }
        if (what.contains("/")) {
            for (ActivityInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                Router router = Class.forName(info.name).getAnnotation(Router.class);
                if (router != null && router.path().equals(what)) return open(new Intent().setClassName(app, info.name));
            }
            throw new IllegalArgumentException("no activity in the manifest has @Router path " + what);
        }
        return open(new Intent().setClassName(app, what));
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the main looper and background work (Rx io threads posting back) finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    static void dump(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }

    static void png(View root) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 1280, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("start.out", "target"), "start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: picture in " + out.getAbsolutePath());
    }
}
