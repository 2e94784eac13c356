/*
 * Robolectric tests of the launcher's app lock, run against the server that Servers starts. They
 * cover setting the first PIN after account verification, unlocking to reach the lock list, and
 * locking apps in that list. They also cover resetting a forgotten PIN through security answers,
 * opening a locked app and changing the PIN. Each test starts logged in with no PIN set, and types
 * on the on-screen key pad through pin. Results between screens are handed back with
 * receiveResult.
 */
package com.zalnerex.launcher;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnerex.launcher.applock.findpassword.VerifyFindPasswordAnswerActivity;
import com.zalnerex.launcher.applock.locklist.AppLockListActivity;
import com.zalnerex.launcher.applock.unlock.AppLockPasswordActivity;
import com.zalnerex.launcher.applock.unlock.OutAppLockPasswordActivity;
import com.zalnerex.launcher.applock.verifyuser.VerifyUserActivity;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.AppLockUtil;
import com.zalnerex.launcher.library.usercenter.UserCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class AppLockTest {

    @Before
    public void login() throws Exception {
        // Order matters: the server has to be up before the blocking login, and clearing the PIN
        // afterwards gives each test a fresh start.
        Servers.startAppServer();
        ModelFactory.getAccountModel().userLogin("student1", "123456").blockingFirst();
        AppLockUtil.clearAppLockPassword();
    }

    @Test
    public void firstLockIsSetAfterVerifyingTheAccount() throws Exception {
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // With no PIN set, opening the lock from the user center leads to account verification
        // first.
        row(center, "应用锁").performClick();
        Activity verify = Start.open(shadowOf(center).getNextStartedActivity());
        assertEquals(VerifyUserActivity.class, verify.getClass());
        ((EditText) verify.findViewById(R.id.etPassword)).setText("123456");
        verify.findViewById(R.id.tvVerify).performClick();

        Activity password = Start.open(shadowOf(verify).getNextStartedActivity());
        assertEquals(AppLockPasswordActivity.class, password.getClass());
        // Each PIN is typed twice, first as the entry and then as the confirmation. A mismatch
        // shows the retry message and stores nothing.
        pin(password, "1357");
        pin(password, "2468");
        assertEquals("*密码不一致，请重新设置", Tests.text(password, R.id.tvErrorMessage));
        assertFalse(AppLockUtil.isHadAppLock());
        pin(password, "1357");
        pin(password, "1357");
        assertTrue(AppLockUtil.verifyAppLockPassword("1357"));
        // Once a PIN is confirmed, it is stored and the lock list opens next.
        assertEquals(AppLockListActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongAccountPasswordIsRefused() {
        Activity verify = Robolectric.buildActivity(VerifyUserActivity.class).setup().get();
        ((EditText) verify.findViewById(R.id.etPassword)).setText("654321");
        verify.findViewById(R.id.tvVerify).performClick();
        // A wrong account password only shows the error view, and no screen is started.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tvError).getVisibility());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void lockPasswordOpensTheLockListOnlyWhenRight() throws Exception {
        AppLockUtil.putAppLock("1357");
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        row(center, "应用锁").performClick();
        // With a PIN already set, the screen is started for a result, so the intent is kept to
        // feed that result back later.
        ShadowActivity.IntentForResult started = shadowOf(center).getNextStartedActivityForResult();
        Activity password = Start.open(started.intent);
        pin(password, "2468");
        assertEquals("*密码错误，请重新输入", Tests.text(password, R.id.tvErrorMessage));
        // A wrong PIN keeps the screen open; the right one finishes it with RESULT_OK.
        assertFalse(password.isFinishing());
        pin(password, "1357");
        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());

        // Robolectric does not pass the result between the two activities by itself, so it is
        // delivered here. The user center then opens the lock list.
        shadowOf(center).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(AppLockListActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockListShowsInstalledAppsAndSavesTheLock() throws Exception {
        // The app is installed at version 7, and the server's app list is loaded before the screen
        // opens.
        Tests.installLauncherActivity("com.example.reader", null, 7);
        ModelFactory.getAppModel().requestUserAppList(0).blockingFirst();
        AppLockUtil.putAppLock("1357");
        Activity list = Robolectric.buildActivity(AppLockListActivity.class).setup().get();
        RecyclerView apps = list.findViewById(R.id.rvCanLockAppList);
        // Of the server's lockable apps only the installed one is listed.
        Tests.await(() -> apps.getAdapter() != null && apps.getChildCount() > 0 ? true : null);
        assertEquals(1, apps.getAdapter().getItemCount());
        assertEquals("课外阅读", ((TextView) apps.getChildAt(0).findViewById(R.id.tvAppName)).getText().toString());

        // The switch toggles the package in the stored lock list: the first click adds it and the
        // second removes it. Idling the main looper between the clicks lets the first update
        // finish.
        apps.getChildAt(0).findViewById(R.id.ivAppLockSwitch).performClick();
        assertTrue(AppLockUtil.readAppLockList().contains("com.example.reader"));
        ShadowLooper.idleMainLooper();
        apps.getChildAt(0).findViewById(R.id.ivAppLockSwitch).performClick();
        assertFalse(AppLockUtil.readAppLockList().contains("com.example.reader"));
    }

    @Test
    public void forgottenLockPasswordIsResetAfterTheSecurityAnswers() throws Exception {
        AppLockUtil.putAppLock("1357");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLockPasswordActivity.class).putExtra("type", 2);
        Activity password = Start.open(intent);
        password.findViewById(R.id.tvForgetPassword).performClick();
        ShadowActivity.IntentForResult started = shadowOf(password).getNextStartedActivityForResult();
        assertEquals(VerifyFindPasswordAnswerActivity.class.getName(), started.intent.getComponent().getClassName());

        Activity answers = Start.open(started.intent);
        // The condition waits until the first question has loaded before its full text is
        // compared.
        assertEquals("你的出生地是哪里？", Tests.await(() -> Tests.text(answers, R.id.tvQuestion1).startsWith("你") ? Tests.text(answers, R.id.tvQuestion1) : null));
        answer(answers, "杭州", "西游记", "1");
        // A wrong third answer shows the wrong-answer toast. If the screen finished instead, the
        // condition yields a different value, so the assertion fails rather than waiting forever.
        assertEquals("回答错误", Tests.await(() -> answers.isFinishing() ? "finished" : shadowToast()));
        answer(answers, "杭州", "西游记", "20190101");
        Tests.await(() -> answers.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(answers).getResultCode());

        // Handing the RESULT_OK back lets the password screen take a new PIN, entered twice.
        shadowOf(password).receiveResult(started.intent, Activity.RESULT_OK, null);
        pin(password, "8642");
        pin(password, "8642");
        assertTrue(AppLockUtil.verifyAppLockPassword("8642"));
    }

    @Test
    public void lockedAppOpensAfterTheRightPassword() throws Exception {
        Tests.installLauncherActivity("com.example.reader", null, 7);
        AppLockUtil.putAppLock("1357");
        // The out-of-app lock screen is given the package to open once it is unlocked.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), OutAppLockPasswordActivity.class.getName())
                .putExtra(Intent.EXTRA_PACKAGE_NAME, "com.example.reader");
        Activity lock = Start.open(intent);
        pin(lock, "2468");
        assertEquals("*密码错误，请重新输入", Tests.text(lock, R.id.tvErrorMessage));
        assertNull(shadowOf(lock).getNextStartedActivity());
        pin(lock, "1357");
        // The right PIN launches the named package and finishes the lock screen.
        assertEquals("com.example.reader", shadowOf(lock).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void changedLockPasswordMustDifferFromTheOldOne() throws Exception {
        AppLockUtil.putAppLock("1357");
        // Opened with type 3, the screen first asks for the current PIN. Entering it switches the
        // title to setting a new one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLockPasswordActivity.class).putExtra("type", 3);
        Activity password = Start.open(intent);
        pin(password, "1357");
        assertEquals("设置密码", Tests.text(password, R.id.tvTitle));
        pin(password, "1357");
        pin(password, "1357");
        // Confirming the old PIN as the new one is refused, and the old PIN stays valid.
        assertEquals("*与旧密码相同，请输入其他密码", Tests.text(password, R.id.tvErrorMessage));
        assertTrue(AppLockUtil.verifyAppLockPassword("1357"));
        pin(password, "2468");
        pin(password, "2468");
        assertTrue(AppLockUtil.verifyAppLockPassword("2468"));
    }

    @Test
    public void appBelowTheLockableVersionIsNotLocked() throws Exception {
        // The same app is installed at version 6 rather than 7. Its switch does not lock it, and a
        // dialog shows instead.
        Tests.installLauncherActivity("com.example.reader", null, 6);
        ModelFactory.getAppModel().requestUserAppList(0).blockingFirst();
        AppLockUtil.putAppLock("1357");
        Activity list = Robolectric.buildActivity(AppLockListActivity.class).setup().get();
        RecyclerView apps = list.findViewById(R.id.rvCanLockAppList);
        Tests.await(() -> apps.getChildCount() > 0 ? true : null);
        apps.getChildAt(0).findViewById(R.id.ivAppLockSwitch).performClick();
        assertFalse(AppLockUtil.readAppLockList().contains("com.example.reader"));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Yields the marker only when the latest toast contains it, and null otherwise, so it can
     * serve as an await condition.
     */
    static String shadowToast() {
        String t = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return t != null && t.contains("回答错误") ? "回答错误" : null;
    }

    static void answer(Activity a, String one, String two, String three) {
        ((EditText) a.findViewById(R.id.etAnswer1)).setText(one);
        ((EditText) a.findViewById(R.id.etAnswer2)).setText(two);
        ((EditText) a.findViewById(R.id.etAnswer3)).setText(three);
        a.findViewById(R.id.btnCommit).performClick();
    }

    /**
     * Finds the user center row whose description text equals title; contentEquals compares the
     * CharSequence from getText directly. If no row matches, the test fails with an
     * AssertionError.
     */
    static View row(Activity center, String title) {
        ViewGroup rows = center.findViewById(R.id.llContentLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.item_user_center_desc_tv)).getText())) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    /** Types a PIN on the lock screen's key pad and lets the entry be handed on. */
    static void pin(Activity a, String digits) {
        // Idles first, so views posted by the previous step are in place before the keys are
        // looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView keys = a.findViewById(R.id.rvKeyboard);
        for (char c : digits.toCharArray()) {
            int d = c - '0';
            // Digits 1 to 9 sit at adapter positions 0 to 8, and 0 sits at position 10. So "3"
            // presses position 2 and "0" presses position 10; position 9 is never pressed.
            keys.findViewHolderForAdapterPosition(d == 0 ? 10 : d - 1).itemView.performClick();
        }
        // Advancing the looper by 300 ms runs work posted with a delay after the last key, before
        // the caller checks the result.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }
}
