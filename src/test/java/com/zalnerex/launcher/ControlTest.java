/*
 * Robolectric tests of teacher-side class control and of its effect on a student's launcher, run
 * against Servers, starting from the control.json data. control() opens the class control screen
 * from the teacher's home tile. periodSetting() goes on from there to one app's period setting
 * screen, and pick fills the four-picker time dialog. The tests check curfew times, the long-term
 * switch, and adding, editing and deleting periods. They also check conflicts that name the
 * students affected, the student list, a period in force that blocks an app on the student home,
 * and the eye shield. Waits use conditions that stay null until the screen is ready.
 */
package com.zalnerex.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalnerex.launcher.application.util.AppUpdateManager;
import com.zalnerex.launcher.control.ControlActivity;
import com.zalnerex.launcher.control.conflict.ChoiceStudentActivity;
import com.zalnerex.launcher.control.conflict.StudentControlDetailActivity;
import com.zalnerex.launcher.control.period.ControlAppPeriodActivity;
import com.zalnerex.launcher.control.period.ControlAppPeriodSettingActivity;


import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.service.BootService;
import com.zalnerex.service.control.ControlDialog;
import com.zalnerex.service.date.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {

    /**
     * Holds the default time zone from before the test. It is restored afterwards because
     * TimeZone.setDefault changes the zone for the whole JVM.
     */
    private TimeZone zone;

    @Before
    public void seed() throws Exception {
        Servers.startAppServer();
        // Each test starts from the control.json data.
        Servers.reset("control.json");
        // The tablets run in China's time zone, that of the control times (GMT+8).
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void zone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theTeachersControlTileOpensClassControl() throws Exception {
        Activity control = control();
        // The seeded class shows a 22:00 - 08:00 curfew, a switched-on long-term control and the
        // reading app.
        assertEquals("22:00 - 08:00", Tests.text(control, R.id.controlCurfewTime));
        assertTrue(Tests.texts(control).contains("已开启"));
        assertTrue(Tests.texts(control).contains("课外阅读"));
    }

    @Test
    public void aCurfewIsSetAndReadBack() throws Exception {
        Activity control = control();
        control.findViewById(R.id.controlCurfewTime).performClick();
        // The policy allows a start from 21:30 only.
        pick(20, 0, 6, 0);
        // A start of 20:00 is refused with a toast naming the allowed start range.
        assertEquals("开始时间需在 21:30 - 23:59 之间", Tests.await(ShadowToast::getTextOfLatestToast));
        pick(21, 45, 6, 0);
        Tests.await(() -> Tests.text(control, R.id.controlCurfewTime).equals("21:45 - 06:00") ? true : null);
        // Opening the control screen again reads the curfew back, so the value must have been
        // saved and not only shown.
        Activity again = control();
        assertEquals("21:45 - 06:00", Tests.text(again, R.id.controlCurfewTime));
    }

    @Test
    public void aClassWithNothingSetShowsTheDefaultCurfewAndSavesOne() throws Exception {
        Activity control = control();
        // The toolbar's class popup leads to the class chooser, where the other class is picked.
        // With nothing set for that class, 22:00 - 06:00 shows.
        control.findViewById(R.id.controlToolbarClass).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvClassName).performClick();
        Dialog choose = Tests.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.rvContent) != null ? d : null;
        });
        Tests.find(choose.getWindow().getDecorView(), "七年级(2)班").performClick();
        choose.findViewById(R.id.tvSure).performClick();
        assertNotNull(Tests.await(() -> Tests.text(control, R.id.controlCurfewTime).equals("22:00 - 06:00") ? true : null));
        control.findViewById(R.id.controlCurfewTime).performClick();
        pick(21, 45, 6, 0);
        assertNotNull(Tests.await(() -> Tests.text(control, R.id.controlCurfewTime).equals("21:45 - 06:00") ? true : null));
    }

    @Test
    public void longTermControlTurnsOffAndOn() throws Exception {
        Activity control = control();
        control.findViewById(R.id.controlPeriodStatus).performClick();
        assertNotNull(Tests.await(() -> Tests.texts(control).contains("已关闭") ? true : null));
        // Turning the control off writes status 2 to the "3001-1" switch in the server's data
        // file. The in-force test seeds that switch with status 1 for on.
        assertTrue(Files.readString(Servers.data.resolve("control.json")).contains("\"3001-1\":{\"switchType\":1,\"status\":2"));
        Thread.sleep(1000);
        control.findViewById(R.id.controlPeriodStatus).performClick();
        assertNotNull(Tests.await(() -> Tests.texts(control).contains("已开启") ? true : null));
    }

    @Test
    public void aPeriodIsAddedEditedAndDeleted() throws Exception {
        Activity setting = periodSetting();
        click(setting, "添加");
        // An end before the start is refused with a toast; 14:00 to 15:00 is then added.
        pick(15, 0, 14, 0);
        assertEquals("结束时间需晚于开始时间", Tests.await(ShadowToast::getTextOfLatestToast));
        pick(14, 0, 15, 0);
        assertNotNull(Tests.await(() -> Tests.texts(setting).contains("14:00 - 15:00") ? true : null));
        // In a period row, the centre area edits the period and the right area deletes it.
        row(setting, "14:00 - 15:00", R.id.control_period_center_rl).performClick();
        pick(16, 0, 17, 0);
        assertNotNull(Tests.await(() -> Tests.texts(setting).contains("16:00 - 17:00") ? true : null));
        row(setting, "16:00 - 17:00", R.id.control_period_right_ll).performClick();
        assertNotNull(Tests.await(() -> Tests.texts(setting).contains("16:00 - 17:00") ? null : true));
        // The seeded period is untouched by these edits.
        assertTrue(Tests.texts(setting).contains("09:00 - 10:00"));
    }

    @Test
    public void aConflictShowsTheStudentsAndCanBeResent() throws Exception {
        Activity setting = periodSetting();
        click(setting, "添加");
        pick(14, 0, 15, 0);
        Tests.await(() -> Tests.texts(setting).contains("14:00 - 15:00") ? true : null);
        // Moved over the 09:00 period of the same app: the server names the students it hits.
        row(setting, "14:00 - 15:00", R.id.control_period_center_rl).performClick();
        pick(9, 30, 10, 30);
        Dialog conflict = Tests.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tvLookOverDetail) != null ? d : null;
        });
        assertNotNull(conflict);
        List<String> names = Tests.texts(conflict.getWindow().getDecorView());
        // The conflict dialog lists both of the students the move would affect.
        assertTrue(names.containsAll(List.of("张小明", "王小红")));
        // Until the conflict is confirmed, the period keeps its old times. Confirming sends the
        // change anyway, and the new times then show.
        assertFalse(Tests.texts(setting).contains("09:30 - 10:30"));
        conflict.findViewById(R.id.tvSure).performClick();
        assertNotNull(Tests.await(() -> Tests.texts(setting).contains("09:30 - 10:30") ? true : null));
    }

    @Test
    public void theStudentListFiltersByNameAndShowsAStudentsControl() throws Exception {
        Activity control = control();
        control.findViewById(R.id.controlToolbarClass).performClick();
        // Started intents are drained first, so the next one read is the one this click starts.
        Tests.drainStarted();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvStuList).performClick();
        Intent list = shadowOf(control).getNextStartedActivity();
        assertEquals(ChoiceStudentActivity.class.getName(), list.getComponent().getClassName());
        Activity students = Start.open(list);
        assertNotNull(Tests.await(() -> Tests.texts(students).contains("王小红") ? true : null));
        ((EditText) students.findViewById(R.id.etFilter)).setText("小明");
        // Settling lets the filter run before the list is checked; only the one matching student
        // remains.
        Start.settle();
        assertFalse(Tests.texts(students).contains("王小红"));
        RecyclerView rows = students.findViewById(R.id.rvStuList);
        assertEquals(1, rows.getAdapter().getItemCount());
        Tests.drainStarted();
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(students).getNextStartedActivity();
        assertEquals(StudentControlDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity student = Start.open(detail);
        // The student's effective curfew is shown without spaces around the dash, unlike on the
        // class screen.
        assertNotNull(Tests.await(() -> Tests.text(student, R.id.tvEffectiveCurfew).equals("22:00-08:00") ? true : null));
        ((android.support.v4.view.ViewPager) student.findViewById(R.id.vpContent)).setCurrentItem(1);
        // Only the periods of this moment show until the list is opened in full.
        Start.settle();
        // The show-all link brings in the seeded 09:00-10:00 period.
        student.findViewById(R.id.tvEffectiveShowAll).performClick();
        assertNotNull(Tests.await(() -> Tests.texts(student).contains("09:00-10:00") ? true : null));
    }

    @Test
    public void aPeriodInForceShowsTheControlDialogInsteadOfTheApp() throws Exception {
        // The reader is forbidden from an hour ago to an hour from now (GMT+8 times, as sent).
        long now = System.currentTimeMillis();
        // The data file is rewritten with the class switch at status 1 and one reader period. The
        // period runs from 3 600 000 ms before now to 3 600 000 ms after, each end passed through
        // DateUtil.transTimeZoneTo8.
        Files.writeString(Servers.data.resolve("control.json"), "{\"switches\": {\"3001-1\": {\"switchType\": 1, \"status\": 1, \"version\": 1}},"
                + "\"periods\": [{\"id\": 1, \"classId\": 3001, \"packageName\": \"com.example.reader\", \"status\": 1, \"version\": 1,"
                + "\"beginTime\": " + DateUtil.transTimeZoneTo8(now - 3600_000) + ", \"endTime\": " + DateUtil.transTimeZoneTo8(now + 3600_000) + "}]}");
        Activity home = Tests.home("student1");
        Tests.installLauncherActivity("com.example.reader", "课外阅读");
        Tests.installLauncherActivity("com.example.dictionary", "学生词典");
        AppUpdateManager.reqAppList();
        View reader = Tests.await(() -> Tests.gridCell(home, "课外阅读"));
        // Going online makes the launcher fetch the student's control.
        Tests.online();
        // The click is retried until the control dialog appears, since the control arrives only
        // after going online. Draining before each try keeps later started-intent checks limited
        // to fresh clicks.
        Dialog dialog = Tests.await(() -> {
            Tests.drainStarted();
            reader.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof ControlDialog && d.isShowing() ? d : null;
        });
        assertNotNull(dialog);
        assertEquals("应用管控", ((TextView) dialog.findViewById(com.zalnerex.service.lib.R.id.control_dialog_title_tv)).getText().toString());
        dialog.dismiss();
        Tests.drainStarted();
        reader.performClick();
        // Dismissing the dialog does not free the app: a second click shows a new dialog and
        // starts nothing.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Another app is not in a period.
        Tests.drainStarted();
        Tests.gridCell(home, "学生词典").performClick();
        assertEquals("com.example.dictionary", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void afterTheConfiguredUseTimeTheEyeShieldShowsAndLocksTheScreen() throws Exception {
        Tests.home("student1");
        // The quick setting of the config screen: ten seconds of use.
        Configuration.INSTANCE.setPermission(Configuration.INSTANCE.getPermission() | Permission.FAST_DEBUG);
        // BootService is created and given a start command by hand, and it is destroyed at the end
        // of the test.
        org.robolectric.android.controller.ServiceController<BootService> boot = Robolectric.buildService(BootService.class, new Intent()).create().startCommand(0, 1);
        long start = System.currentTimeMillis();
        Dialog shield = null;
        // Up to three await rounds are allowed, since the shield appears only after the configured
        // use time.
        for (int i = 0; i < 3 && shield == null; i++) {
            shield = Tests.await(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.eye_shield_sure_btn) != null ? d : null;
            });
        }
        assertNotNull(shield);
        // At least 9 000 ms must pass, one second below the ten-second setting, so a shield that
        // came too early fails the test.
        assertTrue(System.currentTimeMillis() - start >= 9000);
        shield.findViewById(R.id.eye_shield_sure_btn).performClick();
        // Confirming the shield leaves a lock dialog showing.
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertEquals("1", ((TextView) lock.findViewById(R.id.txt3)).getText().toString());
        assertEquals("0", ((TextView) lock.findViewById(R.id.txt4)).getText().toString());
        boot.destroy();
    }

    /** The teacher's home, its control tile, and the class control screen it opens, loaded. */
    private static Activity control() throws Exception {
        Activity home = Tests.home("teacher1");
        // The tile is the teacher launcher's: the grid is built again as that build.
        Tests.teacherLauncher(true);
        AppUpdateManager.reqAppList();
        View tile = Tests.await(() -> Tests.gridCell(home, "学生应用管控"));
        Tests.teacherLauncher(false);
        Tests.drainStarted();
        tile.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ControlActivity.class.getName(), next.getComponent().getClassName());
        Activity control = Start.open(next);
        // The first visit explains control before loading.
        Dialog explain = ShadowDialog.getLatestDialog();
        // The explain dialog shows only on a first visit, so it is dismissed only if it is
        // present.
        if (explain != null && explain.isShowing() && explain.findViewById(R.id.tvIknow) != null) {
            explain.findViewById(R.id.tvIknow).performClick();
        }
        // teacher1 has two classes: the first visit asks which one.
        Dialog choose = Tests.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.rvContent) != null) return d;
            // When no chooser shows, the condition stays null until the curfew has text, and then
            // yields the latest dialog, if any. The check below tells that dialog apart from the
            // chooser.
            return Tests.text(control, R.id.controlCurfewTime).isEmpty() ? null : d;
        });
        // Picks the first class when the chooser is showing.
        if (choose != null && choose.isShowing() && choose.findViewById(R.id.rvContent) != null) {
            Tests.find(choose.getWindow().getDecorView(), "七年级(1)班").performClick();
            choose.findViewById(R.id.tvSure).performClick();
        }
        assertNotNull(Tests.await(() -> Tests.text(control, R.id.controlCurfewTime).isEmpty() ? null : true));
        return control;
    }

    /** Class control, the app's row, its periods, their setting screen. */
    private static Activity periodSetting() throws Exception {
        Activity control = control();
        RecyclerView apps = control.findViewById(R.id.controlPeriodRecyclerView);
        Tests.await(() -> apps.getChildCount() > 0 ? true : null);
        Tests.drainStarted();
        // The first app row opens its period list, whose settings entry opens the setting screen.
        // The seeded 09:00 - 10:00 period shows that the screen has loaded.
        apps.getChildAt(0).performClick();
        Intent next = shadowOf(control).getNextStartedActivity();
        assertEquals(ControlAppPeriodActivity.class.getName(), next.getComponent().getClassName());
        Activity periods = Start.open(next);
        Tests.drainStarted();
        click(periods, "设置");
        Intent setting = shadowOf(periods).getNextStartedActivity();
        assertEquals(ControlAppPeriodSettingActivity.class.getName(), setting.getComponent().getClassName());
        Activity screen = Start.open(setting);
        assertNotNull(Tests.await(() -> Tests.texts(screen).contains("09:00 - 10:00") ? true : null));
        return screen;
    }

    /** The row of the period list showing the given times, or a view of it. */
    private static View row(Activity setting, String times, int id) throws Exception {
        RecyclerView list = setting.findViewById(R.id.controlAppPeriodSettingRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(R.id.control_period_detail_tv)).getText().toString().equals(times)) {
                Thread.sleep(1000);
                return child.findViewById(id);
            }
        }
        // If no row shows exactly these times, the test fails.
        throw new AssertionError("no period " + times);
    }

    /** Sets the open time picker (start and end hour:minute) and presses its OK. */
    private static void pick(int beginHour, int beginMinute, int endHour, int endMinute) throws Exception {
        Dialog picker = Tests.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Waits for a showing dialog that holds exactly four number pickers, the shape of the
            // start and end time picker.
            return d != null && d.isShowing() && pickers(d.getWindow().getDecorView(), new ArrayList<>()).size() == 4 ? d : null;
        });
        List<NumberPicker> p = pickers(picker.getWindow().getDecorView(), new ArrayList<>());
        // The pickers come in depth-first view order and are taken as start hour, start minute,
        // end hour, end minute. So pick(21, 45, 6, 0) gives 21:45 - 06:00.
        p.get(0).setValue(beginHour);
        p.get(1).setValue(beginMinute);
        p.get(2).setValue(endHour);
        p.get(3).setValue(endMinute);
        Tests.find(picker.getWindow().getDecorView(), "确定").performClick();
        // Settling after OK lets the save and any toast happen before the caller checks.
        Start.settle();
    }

    private static void click(Activity activity, String text) {
        // Clicks the view found by its text anywhere in the activity's window.
        Tests.find(activity.getWindow().getDecorView(), text).performClick();
    }

    private static List<NumberPicker> pickers(View v, List<NumberPicker> out) {
        // NumberPicker is itself a ViewGroup, so it is tested first. Otherwise its inner views
        // would be walked instead, and the picker itself would never be collected.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
