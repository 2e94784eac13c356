/*
 * Robolectric tests drive the login screen and the screens it leads to against a local app server,
 * checking which activity starts next, the toasts and dialogs shown, and the session left behind.
 * Most tests go through submit, which builds a fresh LoginActivity, types a name and password,
 * clicks login and idles the main looper. The server's reply can arrive later, so results are read
 * through Tests.await with lambdas that return null until the awaited state appears. The sign-for
 * wizard tests step through its fragments with page and next, which read the visible fragment
 * after idling the looper.
 */
package com.zalnerex.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.cache.UrlCache;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.event.WifiEvent;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.ProviderUtil;
import com.zalnerex.launcher.home.HomeActivity;
import com.zalnerex.launcher.user.qrcode.ui.impl.QrCodeActivity;
import com.zalnerex.launcher.user.qrcode.ui.impl.QrScannerActivity;
import com.zalnerex.launcher.user.signature.SignatureActivity;
import com.zalnerex.launcher.user.UserConfiguration;
import com.zalnerex.launcher.user.login.LoginActivity;
import com.zaze.utils.ZCallback;

import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs before every test so each login request has an app server to answer. The gateway tests
     * below then repoint the URL list, and one of them starts the server again.
     */
    @Before
    public void server() throws Exception {
        Servers.startAppServer();
    }

    @Test
    public void studentLogsInAndGoesOn() throws Exception {
        // The session checks come after the awaited intent, so the login response has already been
        // handled when they run.
        Activity login = submit("student1", "123456");
        Intent next = Tests.await(() -> shadowOf(login).getNextStartedActivity());
        // A new device is signed for before the home opens.
        assertEquals(SignatureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionData.isLogin());
        assertEquals(10001L, SessionData.getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // Same account with a wrong password: the toast must carry the server's text exactly, and
        // no activity may start.
        Activity login = submit("student1", "654321");
        String toast = Tests.await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("用户名或密码错误", toast);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void launcherGoesToLoginWithoutSessionAndHomeWithOne() throws Exception {
        // Clearing the session first makes the welcome screen route to login whatever an earlier
        // step left behind.
        ProviderUtil.exit();
        assertEquals(LoginActivity.class.getName(), welcomeNext());

        // A teacher's device needs no sign-for; on Wi-Fi (as WifiReceiver stores it) the launcher goes home.
        Activity login = submit("teacher1", "123456");
        assertEquals(HomeActivity.class.getName(), Tests.await(() -> shadowOf(login).getNextStartedActivity()).getComponent().getClassName());
        // Welcome routing also reads the stored Wi-Fi type, so it is set explicitly instead of
        // relying on the test environment.
        SessionData.setWifiType(WifiEvent.WifiType.WIFI);
        assertEquals(HomeActivity.class.getName(), welcomeNext());
    }

    @Test
    public void signedForDeviceLandsOnHome() throws Exception {
        // Fixing ANDROID_ID gives the device a known id, so the record posted below and the second
        // login refer to the same device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c01d2e4b677");
        Activity first = submit("student2", "123456");
        assertEquals(SignatureActivity.class.getName(), Tests.await(() -> shadowOf(first).getNextStartedActivity()).getComponent().getClassName());
        // The record the wizard's last page posts, for this device.
        String record = "{\"userId\":10003,\"deviceNumber\":\"" + BaseApplication.getInstance().getDeviceId_2()
                + "\",\"contact\":\"妈妈\",\"contactPhoneNumber\":\"13900000003\",\"signature\":\"王小红\"}";
        // Holds the upload's reply, which is set in onNext; await polls it until it is no longer
        // null.
        AtomicReference<String> answer = new AtomicReference<>();
        ModelFactory.getSignatureModel().uploadSignatureForm(record, new ZCallback<String>() {
            @Override
            public void onNext(String result) {
                answer.set(result);
            }

            @Override
            public void onCompleted() {
            }
        });
        // A reply mentioning deviceStatus is taken as the record being accepted; only after that
        // is the second login expected to skip the wizard.
        assertTrue(Tests.await(answer::get).contains("deviceStatus"));

        // A second login of the same account on the same device must now go straight to
        // HomeActivity.
        Activity login = submit("student2", "123456");
        Intent next = Tests.await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void arrearsRefusalShowsTheSchoolsNotice() throws Exception {
        Activity login = submit("student3", "123456");
        // Stays null until a dialog exists, so the wait continues until one is shown, then yields
        // its message view.
        TextView message = Tests.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null ? null : (TextView) d.findViewById(R.id.dialog_message);
        });
        assertEquals("账号服务已到期，请联系学校续费", message.getText().toString());
        // The refusal dialog must not be followed by any started activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineLoginLetsOnlyTheLastAccountIn() throws Exception {
        Activity online = submit("teacher1", "123456");
        assertEquals(HomeActivity.class.getName(), Tests.await(() -> shadowOf(online).getNextStartedActivity()).getComponent().getClassName());
        ConnectivityManager cm = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the later submits offer the dialog with an offline-login option
        // instead of completing a request.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Offline, a password that differs from the last online login of this account must be
        // refused with a toast.
        Activity wrong = submit("teacher1", "654321");
        offlineButton().performClick();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        // The right password for the last online account passes offline; the next intent is read
        // without waiting, so the offline path is expected to start it within the click.
        Activity login = submit("teacher1", "123456");
        offlineButton().performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The "离线登录" button of the dialog the login offers without a network. */
    private static View offlineButton() {
        // Fails early if the button under this id is not the offline-login one, so a layout change
        // cannot make the tests click some other action.
        Button button = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn);
        assertEquals("离线登录", button.getText().toString());
        return button;
    }

    @Test
    public void rememberPasswordPrefillsTheNextLoginScreen() throws Exception {
        // Starting with remember-password off means the click below turns it on.
        UserConfiguration.setRememberPasswordStatus(false);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_remember_pwd_tv).performClick();
        fill(login, "teacher1", "123456");
        // Waiting for the next activity ensures the login has finished before a fresh screen is
        // built to read the prefilled fields.
        Tests.await(() -> shadowOf(login).getNextStartedActivity());
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("teacher1", Tests.text(again, R.id.login_username_edt));
        assertEquals("123456", Tests.text(again, R.id.login_password_edt));

        // A second click turns remembering off again; the third screen must then show an empty
        // password.
        again.findViewById(R.id.login_remember_pwd_tv).performClick();
        Activity off = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("", Tests.text(off, R.id.login_password_edt));
    }

    @Test
    public void unreachableGatewayTurnsTheNextLoginToTheNextAddress() throws Exception {
        // The first address is a free local port with nothing listening, and the second is the
        // running server. Resetting the position and cache makes the next request start at the
        // unreachable address.
        Configuration.INSTANCE.setHttpUrlArray(new String[]{"http://127.0.0.1:" + Servers.freePort(), Servers.appUrl});
        UrlCache.setPosition(-1);
        UrlCache.INSTANCE.reset();
        Activity first = submit("teacher1", "123456");
        // The failed request must show some toast (its text is not checked) and start nothing.
        assertTrue(Tests.await(() -> ShadowToast.getTextOfLatestToast()) != null);
        assertNull(shadowOf(first).getNextStartedActivity());

        // The same login then succeeds, which shows the failure moved the cache on to the next
        // address in the array.
        Activity second = submit("teacher1", "123456");
        assertEquals(HomeActivity.class.getName(), Tests.await(() -> shadowOf(second).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        // The empty-password toast is checked immediately after the click, with no wait, because
        // it is expected before any request.
        Activity login = submit("student1", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // A request would bring the server's "用户名或密码错误" and no session.
        Thread.sleep(500);
        // After the pause, idling delivers any pending callbacks before the toast is checked a
        // second time.
        ShadowLooper.idleMainLooper();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void scannedLoginQrIsSentWithTheNextLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The scanner link starts QrScannerActivity; its result is then fed back by hand, as if
        // the scanner had returned it.
        login.findViewById(R.id.login_qr_scanner_tv).performClick();
        Intent scan = shadowOf(login).getNextStartedActivity();
        assertEquals(QrScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result is JSON with account, code and currentId; only account is expected to
        // appear in the name field.
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, "{\"account\":\"student2\",\"code\":\"QR7731\",\"currentId\":88}");
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals("student2", ((EditText) login.findViewById(R.id.login_username_edt)).getText().toString());

        ((EditText) login.findViewById(R.id.login_password_edt)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Tests.await(() -> shadowOf(login).getNextStartedActivity()) != null);
        // The server stores the sessions it receives in sessions.json under its data directory, so
        // the scanned code must show up there to prove it was sent with the login.
        String sessions = new String(Files.readAllBytes(Servers.appData.resolve("sessions.json")), "UTF-8");
        assertTrue(sessions, sessions.contains("QR7731"));
    }

    @Test
    public void signForWizardWalksItsPagesUpToTheHandwritingLicence() throws Exception {
        Activity login = submit("student1", "123456");
        SignatureActivity wizard = (SignatureActivity) Start.open(Tests.await(() -> shadowOf(login).getNextStartedActivity()));

        // 0: the device; 1: the fittings the server lists (getAccessory); 2: the parents' contact.
        next(wizard, null);
        RecyclerView fittings = Tests.await(() -> {
            RecyclerView rv = page(wizard).findViewById(R.id.rvFittings);
            // Waits until the fittings list has loaded the 3 items the server returns.
            return rv != null && rv.getAdapter().getItemCount() == 3 ? rv : null;
        });
        assertTrue(fittings != null);
        next(wizard, null);
        View contact = page(wizard);
        RecyclerView called = contact.findViewById(R.id.rvCalledSelect);
        // Picks the second entry of the contact list and types a phone number. The page is then
        // passed to next, so no tvTrue box is clicked on it.
        called.getChildAt(1).performClick();
        ((EditText) contact.findViewById(R.id.etPhoneNumber)).setText("13900000001");
        next(wizard, contact);

        // 3: one pad per character of the name; the engine's licence is refused, nothing is
        // recognised, and the commit is refused without a post.
        View signature = page(wizard);
        // The expected count is 3 pads for the 3 characters of the signed name.
        assertEquals(3, ((RecyclerView) signature.findViewById(R.id.rvHandWriting)).getAdapter().getItemCount());
        signature.findViewById(R.id.tvCommit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("签名信息有误，请重新签名", ((TextView) signature.findViewById(R.id.tvHandwritingErrorHint)).getText().toString());
        // Passes when signatures.json is absent or holds nothing mentioning user 10001.
        assertFalse(Files.exists(Servers.appData.resolve("signatures.json"))
                && new String(Files.readAllBytes(Servers.appData.resolve("signatures.json")), "UTF-8").contains("10001"));
    }

    @Test
    public void fittingsPageOffersARetryWhenTheListFails() throws Exception {
        Activity login = submit("student1", "123456");
        SignatureActivity wizard = (SignatureActivity) Start.open(Tests.await(() -> shadowOf(login).getNextStartedActivity()));
        // After the wizard has opened, every request is sent to a port with nothing listening, so
        // page 1's fittings request fails.
        Configuration.INSTANCE.setHttpUrlArray(new String[]{"http://127.0.0.1:" + Servers.freePort()});
        UrlCache.INSTANCE.reset();
        next(wizard, null);
        View retry = Tests.await(() -> {
            View v = page(wizard).findViewById(R.id.tvBaseOfflineRefresh);
            // Waits for the offline refresh view to become visible on the fittings page.
            return v.isShown() ? v : null;
        });

        // With the server started again, the retry must load the 3 fittings and hide the refresh
        // view.
        Servers.startAppServer();
        retry.performClick();
        RecyclerView fittings = page(wizard).findViewById(R.id.rvFittings);
        assertTrue(Tests.await(() -> fittings.getAdapter().getItemCount() == 3 ? true : null));
        assertFalse(retry.isShown());
    }

    @Test
    public void deviceQrCodesShowTheDeviceId() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c01d2e4b677");
        Activity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // The bitmap is read back and decoded with ZXing's QR reader, so the test checks the
        // encoded text rather than the image.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivDeviceId)).getDrawable()).getBitmap();
        int w = code.getWidth(), h = code.getHeight();
        int[] pixels = new int[w * h];
        // getPixels fills one ARGB int per pixel, row by row, w*h in all, which is the layout
        // RGBLuminanceSource takes.
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals(BaseApplication.getInstance().getDeviceId_2(), text);
    }

    private static String welcomeNext() throws Exception {
        // Launches the welcome route with an empty path and returns the class name of the activity
        // it starts.
        Activity welcome = Start.launch("");
        return Tests.await(() -> shadowOf(welcome).getNextStartedActivity()).getComponent().getClassName();
    }

    /** The wizard's page in view. */
    private static View page(FragmentActivity wizard) {
        // Idling first lets pending fragment transactions commit, so the loop sees the current
        // page.
        ShadowLooper.idleMainLooper();
        for (Fragment f : wizard.getSupportFragmentManager().getFragments()) {
            // The first fragment that is added and not hidden counts as the page in view; null
            // comes back if there is none.
            if (f.isAdded() && !f.isHidden()) return f.getView();
        }
        return null;
    }

    /** Ticks the page's confirmation (when it has one) and commits it; page turns are 1 s apart. */
    private static void next(FragmentActivity wizard, View page) throws Exception {
        // Without a page, the current one is looked up and its tvTrue confirmation is clicked;
        // callers pass a page they have already filled in themselves.
        if (page == null) {
            page = page(wizard);
            page.findViewById(R.id.tvTrue).performClick();
        }
        // Just over the 1 s gap, so the commit click is not made too soon after the last page
        // turn.
        Thread.sleep(1100);
        page.findViewById(R.id.tvCommit).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Activity submit(String name, String password) {
        // Builds a new activity on every call, so intents started by earlier submits do not show
        // up in this one.
        return fill(Robolectric.buildActivity(LoginActivity.class).setup().get(), name, password);
    }

    private static Activity fill(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.login_username_edt)).setText(name);
        ((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // Idling runs what the click posted to the main thread; the server's reply may still
        // arrive later.
        ShadowLooper.idleMainLooper();
        return login;
    }
}
