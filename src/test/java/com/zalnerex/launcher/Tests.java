package com.zalnerex.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Waits for work that background threads hand back to the main looper. */
final class Tests {
    private Tests() {
    }

    static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            T t = value.call();
            if (t != null) return t;
            Thread.sleep(100);
        }
        return null;
    }

    /** Logs the account in against the app server and opens the home (/app/home). */
    static Activity home(String account) throws Exception {
        Servers.startAppServer();
        ModelFactory.getAccountModel().userLogin(account, "123456").blockingFirst();
        Activity home = Start.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName()));
        Start.settle();
        return home;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown in the activity's window. */
    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, View.NO_ID, out, null);
        return out;
    }

    /** The first text view under root showing exactly this text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the list entry showing this text (scrolling the screen's list to it), then lets the work it starts finish. */
    static void click(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        RecyclerView list = find(root, RecyclerView.class);
        View view = find(root, text);
        for (int i = 0; view == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            view = find(root, text);
        }
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Start.settle();
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The child of the list that shows this text, or null. */
    static View listRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The names under the icons of the home grid, all pages. */
    static List<String> gridNames(Activity home) {
        List<String> out = new ArrayList<>();
        collect(home.getWindow().getDecorView(), R.id.appItemName, out, null);
        return out;
    }

    /** The grid cell whose name is the given one, or null. */
    static View gridCell(Activity home, String name) {
        List<View> cells = new ArrayList<>();
        collect(home.getWindow().getDecorView(), R.id.appItemName, new ArrayList<>(), v -> {
            if (((TextView) v).getText().toString().equals(name)) cells.add((View) v.getParent());
        });
        return cells.isEmpty() ? null : cells.get(0);
    }

    private static void collect(View view, int id, List<String> out, java.util.function.Consumer<View> each) {
        if (view instanceof TextView && (id == View.NO_ID || view.getId() == id)) {
            out.add(((TextView) view).getText().toString());
            if (each != null) each.accept(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out, each);
        }
    }

    /**
     * Runs the app as the teacher launcher build (true) or the student one (false), which the code
     * tells apart by the package name (SessionData.isStudentLauncher). Activities stay registered
     * under the manifest's package, so switch back before starting one.
     */
    static void teacherLauncher(boolean on) throws Exception {
        Object base = RuntimeEnvironment.getApplication().getBaseContext();
        java.lang.reflect.Field info = base.getClass().getDeclaredField("mPackageInfo");
        info.setAccessible(true);
        Object loadedApk = info.get(base);
        java.lang.reflect.Field name = loadedApk.getClass().getDeclaredField("mPackageName");
        name.setAccessible(true);
        if (manifestPackage == null) manifestPackage = (String) name.get(loadedApk);
        name.set(loadedApk, on ? "com.zalnerex.response_launcher_teacher" : manifestPackage);
    }

    private static String manifestPackage;

    /** Forgets the activities started so far (e.g. the installers of the server's apps). */
    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The device comes online on a validated Wi-Fi network (the connectivity broadcast the launcher listens to). */
    static void online() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Installs the package, with its label and a MAIN/LAUNCHER activity. */
    static void installLauncherActivity(String pkg, String label) {
        installLauncherActivity(pkg, label, 0);
    }

    static void installLauncherActivity(String pkg, String label, int versionCode) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Runs the services the app has started since, as the system would: those of the given classes; others are dropped. */
    @SuppressWarnings("unchecked")
    static void runServices(Class<? extends Service>... classes) {
        ShadowApplication app = org.robolectric.Shadows.shadowOf((Application) RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            for (Class<? extends Service> c : classes) {
                if (intent.getComponent() != null && c.getName().equals(intent.getComponent().getClassName())) {
                    Robolectric.buildService(c, intent).create().startCommand(0, 1);
                }
            }
        }
    }
}
