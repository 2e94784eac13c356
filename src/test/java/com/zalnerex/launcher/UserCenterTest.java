/*
 * Robolectric tests of the user center and the screens it opens: profile details, avatar changes,
 * password change and reset, filling in missing account info, the about and asset screens, font
 * downloads and remote assist. Most tests log in first through the account model and wait for its
 * result, then drive the screens with clicks and typed text. Work that ends on other threads is
 * awaited with Tests.await, which idles the main looper and polls until a check gives something
 * other than null. For that reason the helpers at the end answer a value or null, never false.
 */
package com.zalnerex.launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.download.DownloadCallback;
import com.zalnerex.launcher.common.download.DownloadManager;
import com.zalnerex.launcher.common.event.WifiEvent;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.font.FontManager;
import com.zalnerex.provider.core.font.FontEntity;
import com.zalnerex.launcher.home.HomeActivity;
import com.zalnerex.launcher.library.usercenter.UserCenterActivity;
import com.zalnerex.launcher.library.usercenter.ui.impl.AboutActivity;
import com.zalnerex.launcher.library.usercenter.ui.impl.ForgetPasswordActivity;
import com.zalnerex.launcher.library.usercenter.ui.impl.ModifyPwdActivity;
import com.zalnerex.launcher.library.usercenter.ui.impl.RemoteAssistActivity;
import com.zalnerex.launcher.library.usercenter.ui.impl.SecurityQuestionActivity;
import com.zalnerex.launcher.user.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give every activity a 1280 by 800 dp screen, so the layouts are built at that
 * size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class UserCenterTest {

    @Before
    public void server() throws Exception {
        // Runs before each test, so the server is up and the device id is set before any login or
        // screen opens.
        Servers.startAppServer();
        // The device number (no serial under the host).
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "XH0042");
    }

    /**
     * blockingFirst waits for the login's first result, so the session is in place when the next
     * line runs. A failed login throws here and ends the test.
     */
    static void login(String name, String password) {
        ModelFactory.getAccountModel().userLogin(name, password).blockingFirst();
    }

    @Test
    public void userCenterShowsNameRoleAndSchool() {
        login("student1", "123456");
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are filled when they are read.
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("张小明", Tests.text(center, R.id.tvNickName));
        assertEquals("学生", Tests.text(center, R.id.tvUserType));
        assertEquals("示范中学", Tests.text(center, R.id.tvSchoolName));
    }

    @Test
    public void changedAvatarIsUploadedAndShown() throws Exception {
        login("student1", "123456");
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // Place 0 is the first background shown in the avatar dialog.
        String path = changeAvatar(center, 0);
        // The path is passed as the message, so a failure shows the address actually stored.
        assertTrue(path, path.startsWith(Servers.appUrl + "/files/CA106002/"));
        assertEquals(path, ModelFactory.getAccountModel().getLatelyAccount().getAvatarPath());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the composed avatars differ with their backgrounds
    public void aSecondAvatarChangeLandsAndShows() throws Exception {
        login("student13", "123456");
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // changeAvatar waits until the stored path differs from the one it read first. The second
        // call therefore starts from the first change's path and only passes once a new address
        // replaces it.
        changeAvatar(center, 0);
        String second = changeAvatar(center, 1);
        assertNotNull(second);
        assertEquals(second, ModelFactory.getAccountModel().getLatelyAccount().getAvatarPath());
    }

    /** Picks the background at this place of the avatar dialog; answers the user's new avatar address once stored (null if none). */
    static String changeAvatar(Activity center, int index) throws Exception {
        // Read before the click, because success is detected only as a change away from this path.
        String before = SessionData.getAvatarPath();
        center.findViewById(R.id.iVavatar).performClick();
        // The dialog fragment is added through the fragment manager after the click, so it is
        // polled for by its tag rather than read at once.
        android.support.v4.app.DialogFragment dialog = Tests.await(() -> (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) center).getSupportFragmentManager().findFragmentByTag("ChoiceAvatarDialogFragment"));
        // The dialog's view and its list items appear only after layout passes. Each poll advances
        // the main looper 50 ms and accepts the grid only when it has at least one child.
        android.support.v7.widget.RecyclerView grid = Tests.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            android.support.v7.widget.RecyclerView g = dialog.getView() == null ? null : dialog.getView().findViewById(R.id.rvAvatarList);
            return g != null && g.getChildCount() > 0 ? g : null;
        });
        // index counts the grid's current children, so it must be below getChildCount() or
        // getChildAt gives null.
        grid.getChildAt(index).findViewById(R.id.ivUserAvatar).performClick();
        dialog.getView().findViewById(R.id.tvTrue).performClick();

        // The composed avatar is uploaded to the file server and its address stored for the user.
        String path = Tests.await(() -> SessionData.getAvatarPath().contains("/files/") && !SessionData.getAvatarPath().equals(before) ? SessionData.getAvatarPath() : null);
        // Inverted to fit Tests.await: true once the dialog is no longer added, null while it is
        // still shown.
        assertTrue(Tests.await(() -> dialog.isAdded() ? null : true));
        return path;
    }

    @Test
    public void passwordChangeWithTheRightOldOneLogsOut() throws Exception {
        login("student11", "123456");
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // The user center's rows are found by their shown label; a click starts the password
        // screen, which Start.open then brings up from the recorded intent.
        AppLockTest.row(center, "修改密码").performClick();
        Activity modify = Start.open(shadowOf(center).getNextStartedActivity());
        assertEquals(ModifyPwdActivity.class, modify.getClass());

        // A mismatch between the two new entries is caught before any request, so its toast is
        // checked at once, without waiting.
        modifyPassword(modify, "123456", "abc1234", "abc9999");
        assertEquals("两次输入的密码不同, 请确认！", ShadowToast.getTextOfLatestToast());
        // The old password is only checked by the server, so this toast comes later and is
        // awaited.
        modifyPassword(modify, "000000", "abc1234", "abc1234");
        // toastWith reads only the latest toast, and the mismatch toast before it has other text,
        // so the wait cannot end on that earlier toast.
        assertTrue(Tests.await(() -> toastWith("原密码不正确")));
        modifyPassword(modify, "123456", "abc1234", "abc1234");
        // Each poll advances the main looper clock two seconds, so work posted with a delay after
        // the change gets to run and start the next activity.
        Intent next = Tests.await(() -> {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            return shadowOf(modify).getNextStartedActivity();
        });
        // The logout goes through the home screen.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(center.isFinishing());

        // Login with the new password must succeed; blockingFirst would throw otherwise. The user
        // id then confirms the account behind the session.
        login("student11", "abc1234");
        assertEquals(10011L, SessionData.getUserId());
    }

    @Test
    public void missingInfoAndSecurityQuestionsAreStoredOnTheServer() throws Exception {
        // With no phone number typed, committing leads to the security-question screen instead of
        // an SMS check.
        Activity replenish = replenish("student12");
        replenish.findViewById(R.id.replenish_message_commit_btn).performClick();
        Intent next = shadowOf(replenish).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), next.getComponent().getClassName());

        Activity questions = Start.open(next);
        // Each pair is a question's text view and the edit field for its answer, for the three
        // questions in order.
        int[][] slots = {{R.id.security_question_one_tv, R.id.security_question_answer_one_et},
                {R.id.security_question_two_tv, R.id.security_question_answer_two_et},
                {R.id.security_question_three_tv, R.id.security_question_answer_three_et}};
        for (int[] slot : slots) {
            // The click opens a popup list of questions; the latest popup window is the one just
            // opened.
            questions.findViewById(slot[0]).performClick();
            ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.security_question_list);
            // Clicking the first entry sets the slot's question. The answer appends the slot's
            // view id, so the three answers differ.
            list.getAdapter().getView(0, null, list).performClick();
            ((EditText) questions.findViewById(slot[1])).setText("答案" + slot[0]);
        }
        questions.findViewById(R.id.security_question_commit_btn).performClick();
        // The commit asks for confirmation in a dialog, and its confirm button sends the
        // questions.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        // Stored, the student is logged out through the home screen.
        Intent home = Tests.await(() -> {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            return shadowOf(questions).getNextStartedActivity();
        });
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // The password typed in replenish, xyz12345, is now the account's password.
        login("student12", "xyz12345");
        assertTrue(SessionData.reloadAccountInfo().checkCompleted());
        // A one-element array lets the anonymous callback store its result for the polling lambda
        // below. Tests.await keeps polling while it is still null.
        String[] result = {null};
        ModelFactory.getUserModel().reqSecurityQuestions("student12", new com.zaze.utils.ZCallback<String>() {
            @Override
            public void onNext(String s) {
                result[0] = s;
            }

            @Override
            public void onCompleted() {
            }
        });
        String stored = Tests.await(() -> result[0]);
        // The stored questions come back as a JSON array, one entry for each of the three
        // questions set.
        assertEquals(3, new org.json.JSONArray(stored).length());
        // The text of the first question shown on the screen must be part of what the server
        // keeps.
        assertTrue(stored.contains(Tests.text(questions, R.id.security_question_one_tv)));
    }

    @Test
    public void teachersFillInCompletesWithTheSmsCodeAndRefusesAWrongOne() throws Exception {
        Activity replenish = replenish("teacher12");
        ((EditText) replenish.findViewById(R.id.replenish_message_phone_et)).setText("13900000022");
        replenish.findViewById(R.id.replenish_message_security_code_btn).performClick();
        // The code the server would send by SMS, kept in its records.
        java.nio.file.Path sms = Servers.data.resolve("records/sms.json");
        // Polls until the records file exists, then takes the code of its first entry.
        String code = Tests.await(() -> sms.toFile().exists() ? new org.json.JSONArray(java.nio.file.Files.readString(sms)).getJSONObject(0).getString("code") : null);
        EditText entry = replenish.findViewById(R.id.replenish_message_security_code_et);
        // The code plus one more digit is one character longer than the code sent, so it can never
        // match.
        entry.setText(code + "0");
        replenish.findViewById(R.id.replenish_message_commit_btn).performClick();
        // The refusal comes from the server, so the toast is awaited rather than read at once.
        assertTrue(Tests.await(() -> toastWith("手机验证码不正确")));
        entry.setText(code);
        replenish.findViewById(R.id.replenish_message_commit_btn).performClick();
        assertTrue(Tests.await(() -> toastWith("信息完善成功")));
        // After the fill-in the account's password is the one typed in replenish.
        login("teacher12", "xyz12345");
        assertTrue(SessionData.reloadAccountInfo().checkCompleted());
    }

    @Test
    public void forgottenPasswordIsSetBySecurityQuestions() throws Exception {
        // The account name comes in as an extra, so the first step only needs its commit button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("account", "student13");
        Activity forget = Start.open(intent);
        forget.findViewById(R.id.input_account_commit_btn).performClick();
        // The question views appear only after the questions are loaded, so the wait answers null
        // while findViewById finds nothing.
        assertEquals("你的出生地是哪里？", Tests.await(() -> forget.findViewById(R.id.verify_security_question_one_tv) == null ? null
                : Tests.text(forget, R.id.verify_security_question_one_tv)));
        ((EditText) forget.findViewById(R.id.verify_security_question_answer_one_et)).setText("杭州");
        ((EditText) forget.findViewById(R.id.verify_security_question_answer_two_et)).setText("西游记");
        ((EditText) forget.findViewById(R.id.verify_security_question_answer_three_et)).setText("20190101");
        forget.findViewById(R.id.verify_security_question_commit_btn).performClick();
        // Waits for the new-password step; the view found is not used, only its appearance.
        Tests.await(() -> forget.findViewById(R.id.set_new_password_commit_btn));
        ((EditText) forget.findViewById(R.id.new_pwd_et)).setText("new12345");
        ((EditText) forget.findViewById(R.id.set_new_password_check_et)).setText("new12345");
        forget.findViewById(R.id.set_new_password_commit_btn).performClick();
        // Each poll advances the clock two seconds, so delayed work after the reset can run and
        // finish the screen.
        Tests.await(() -> {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            return forget.isFinishing() ? true : null;
        });

        // The reset password logs in, and the user id confirms which account it is.
        login("student13", "new12345");
        assertEquals(10013L, SessionData.getUserId());
    }

    @Test
    public void aboutShowsVersionAndDeviceNumber() throws Exception {
        login("student1", "123456");
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        AppLockTest.row(center, "关于我们").performClick();
        Activity about = Start.open(shadowOf(center).getNextStartedActivity());
        assertEquals(AboutActivity.class, about.getClass());
        // The version name is checked with contains, so any text around it in the view is allowed.
        assertTrue(Tests.text(about, R.id.about_version_name_tv).contains("v3.28.6.20191119"));
        // The part before the bar is the ANDROID_ID that server() writes before each test.
        assertTrue(Tests.text(about, R.id.about_device_number_tv).contains("XH0042|02:00:00:00:00:00"));
    }

    @Test
    public void assetScreenListsAppsAndFontsAndAFontDownloads() throws Exception {
        login("student1", "123456");
        // The account's app list is loaded and awaited before the asset screen opens, so the
        // screen has it to show.
        ModelFactory.getAppModel().requestUserAppList(0).blockingFirst();
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        AppLockTest.row(center, "我的应用").performClick();
        Activity asset = Start.open(shadowOf(center).getNextStartedActivity());
        View root = asset.getWindow().getDecorView();
        assertNotNull(Tests.await(() -> shown(root, "课外阅读")));
        // Once the font's row is shown, findViewById gives the first tvStatus in the window. The
        // label check below takes that view to be the font's status.
        TextView status = Tests.await(() -> shown(root, "楷体") == null ? null : (TextView) root.findViewById(R.id.tvStatus));
        assertEquals("下载", status.getText().toString());

        status.performClick();
        // Taken as the font the click downloads: the first entry of the latest font list.
        FontEntity font = FontManager.getLatestFontConfig().get(0);
        // The download ends on another thread; the font counts as present once the current config
        // holds it.
        assertNotNull(Tests.await(() -> FontManager.getCurrentFontConfig().contains(font) ? true : null));
        // The font's file must exist as a regular file at the path FontManager gives for it.
        assertTrue(new File(FontManager.getFontPath(font)).isFile());
        assertEquals("可用", Tests.await(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the list redraws on the next frame
            return shown(root, "可用") != null ? "可用" : null;
        }));
    }

    @Test
    public void aFontListedAgainUnderANewNameKeepsItsFile() throws Exception {
        // Gson reads this relaxed JSON, with unquoted names and single quotes.
        FontEntity font = new Gson().fromJson("{fontCode: 'kai', fontType: '楷体', md5: 'a1b2'}", FontEntity.class);
        File file = new File(FontManager.getFontPath(font));
        file.getParentFile().mkdirs();
        // createNewFile returns false if the file is already there, so this also proves the test
        // starts without it.
        assertTrue(file.createNewFile());
        FontManager.addOrUpdateFont(font);
        // Same code and file, new name: the file named by md5 is the new entry's file too.
        FontManager.addOrUpdateFont(new Gson().fromJson("{fontCode: 'kai', fontType: '楷体新版', md5: 'a1b2'}", FontEntity.class));
        assertTrue(file.isFile());
    }

    @Test
    public void aFontDownloadsCallbacksArriveInTheOrderSent() throws Exception {
        // The server's base address is used to build the font's download address.
        FontEntity font = new Gson().fromJson("{\"fontCode\":\"kaiti\",\"fontUri\":\"" + Servers.startAppServer() + "/files/fonts/kaiti.ttf\"}", FontEntity.class);
        // Callbacks may run on download threads, so the list is synchronized.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        DownloadManager.downloadFont(font, new DownloadCallback() {
            public void onStart(int id) {
            }

            public void onProgress(int id, double total, double done, String s) {
                // Each progress call takes half a second. If callbacks ran out of order, a late
                // progress could be added after success.
                LockSupport.parkNanos(500_000_000L); // a slow screen update
                calls.add("progress");
            }

            public void onSuccess(int id, String s, String savePath) {
                calls.add("success");
            }

            public void onFailed(int id, int code, String s, String savePath) {
                calls.add("failed");
            }
        });
        assertNotNull(Tests.await(() -> calls.contains("success") ? true : null));
        // Gives any progress callback still running, at half a second each, time to append before
        // the last entry is read.
        Thread.sleep(1000);
        // The whole list is the failure message, so the order that arrived is shown.
        assertEquals(calls.toString(), "success", calls.get(calls.size() - 1));
        assertTrue(calls.contains("progress"));
    }

    @Test
    public void remoteAssistRequestReachesTheAssistServiceAndShowsItsState() throws Exception {
        login("student1", "123456");
        Start.assistService();
        // The device is on wifi (what WifiReceiver stores on a connectivity change).
        SessionData.setWifiType(WifiEvent.WifiType.WIFI);

        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        AppLockTest.row(center, "远程协助").performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        Activity assist = Start.open(intent);
        // The idle status shown before any request.
        assertEquals("点击按钮请求老师远程协助", Tests.text(assist, R.id.txt_assist_status));
        assist.findViewById(R.id.btn_assist).performClick();
        // The status changes as soon as the button is clicked, so it is read without waiting.
        assertEquals("正在请求协助，请稍候", Tests.text(assist, R.id.txt_assist_status));
        // After the request is sent the assist screen closes itself.
        assertTrue(Tests.await(() -> assist.isFinishing() ? true : null));

        // Reopening with the same intent shows the assist already in progress, with the button
        // disabled.
        Activity again = Start.open(intent);
        assertEquals("老师正在协助中", Tests.await(() -> shown(again.getWindow().getDecorView(), "老师正在协助中") == null ? null : "老师正在协助中"));
        assertFalse(again.findViewById(R.id.btn_assist).isEnabled());

        // a logout ends the assist; the system starts the unbound service anew for the next account's bind
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LoginUtil.logout(from, "", false);
        Start.open(shadowOf(from).getNextStartedActivity());
        Start.assistService();
        login("student2", "123456");
        Activity next = Start.open(intent);
        // The new account has no assist running, so the button is enabled again once the state has
        // loaded.
        assertNotNull(Tests.await(() -> next.findViewById(R.id.btn_assist).isEnabled() ? true : null));
        assertEquals("点击按钮请求老师远程协助", Tests.text(next, R.id.txt_assist_status));
    }

    @Test
    public void assistRequestIsRefusedOfflineAndWithoutAPublishedAssist() throws Exception {
        login("student2", "123456");
        Start.assistService();
        // With the Wi-Fi type NULL the request fails on the device without being sent.
        SessionData.setWifiType(WifiEvent.WifiType.NULL);
        Activity assist = Robolectric.buildActivity(RemoteAssistActivity.class).setup().get();
        assist.findViewById(R.id.btn_assist).performClick();
        assertEquals(android.view.View.VISIBLE, assist.findViewById(R.id.network_unknow).getVisibility());
        assertEquals("请求协助失败", Tests.text(assist, R.id.txt_assist_status));

        SessionData.setWifiType(WifiEvent.WifiType.WIFI);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assist.findViewById(R.id.btn_assist).performClick();
        // Online, the request is sent, but student2 has no assist published, so it is refused with
        // a toast.
        assertTrue(Tests.await(() -> toastWith("后台尚未发起远程协助")));
        // A refused request leaves the screen open, unlike the accepted one above that finishes
        // it.
        assertFalse(assist.isFinishing());
        assertEquals("请求协助失败", Tests.text(assist, R.id.txt_assist_status));
    }

    /** The text view showing this text, after the next frames are drawn. */
    static TextView shown(View root, String text) {
        // Advances the main looper 50 ms first, so views redrawn on the next frames exist before
        // the text search.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return Tests.find(root, text);
    }

    /** The account's fill-in screen, opened from the user center, with the new password xyz12345 typed twice. */
    static Activity replenish(String account) throws Exception {
        // Every account used here starts with the password 123456.
        login(account, "123456");
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        AppLockTest.row(center, "完善信息").performClick();
        Activity replenish = Start.open(shadowOf(center).getNextStartedActivity());
        ((EditText) replenish.findViewById(R.id.new_pwd_et)).setText("xyz12345");
        ((EditText) replenish.findViewById(R.id.set_new_password_check_et)).setText("xyz12345");
        // The returned screen has both password fields filled; callers add the rest and commit.
        return replenish;
    }

    static void modifyPassword(Activity modify, String old, String password, String again) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) modify.findViewById(R.id.modify_pwd_old_et)).setText(old);
        ((EditText) modify.findViewById(R.id.modify_pwd_new_et)).setText(password);
        ((EditText) modify.findViewById(R.id.modify_pwd_re_new_et)).setText(again);
        // The commit's result shows as a toast or a started activity; callers check those.
        modify.findViewById(R.id.modify_pwd_commit_btn).performClick();
    }

    static Boolean toastWith(String text) {
        // Boolean true or null, never false, because Tests.await stops at the first value that is
        // not null.
        String t = ShadowToast.getTextOfLatestToast();
        return t != null && t.contains(text) ? true : null;
    }
}
