/*
 * Robolectric tests check that the launcher's device policies go through the vendor admin SDK on
 * recognised tablet models, and through Android's own package manager and installer otherwise.
 * Each vendor test first calls vendor, directly or through huawei, which sets the build model,
 * starts the app server, sets permission bits 128 and 256 and installs a system Settings package.
 * It then triggers a login, the home screen, a broadcast or a debug or developer screen. Finally
 * it reads the SDK classes' static fields by reflection to see what was disabled, listed or
 * requested.
 */
package com.zalnerex.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.huawei.android.app.admin.DeviceApplicationManager;
import com.huawei.android.app.admin.DevicePackageManager;
import com.huawei.android.app.admin.DeviceRestrictionManager;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager;
import com.zalnerex.launcher.common.sdk.proxy.RestrictionPolicyProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
    /**
     * The vendor (PolicyManager, BaseProcessorCompat) is chosen once per class loader; these configs give the Huawei
     * and the Samsung tests Robolectric sandboxes of their own, so the other tests keep the unknown model "robolectric".
     */
    private static final String HUAWEI = "com.huawei.android.app.admin";
    private static final String SAMSUNG = "com.samsung.android.knox";

    @Test
    @Config(instrumentedPackages = HUAWEI)
    public void studentRulesOnHuaweiDisableBlackAppsEnableTheOthersAndDisableSettings() throws Exception {
        huawei();
        install("com.example.game", false);
        install("com.android.calculator2", true);
        // Before the rules run, the game is not blocked, the system calculator is blocked and
        // Settings is enabled, so each assertion can pass only if the rules changed that state.
        new DeviceApplicationManager().addDisallowedRunningApp(null, List.of("com.android.calculator2"));
        new DeviceRestrictionManager().setSettingsApplicationDisabled(null, false);

        Tests.home("student1"); // the home runs the rules as it opens
        // Waits for Settings to be disabled, then expects the non-system game to be blocked and
        // the system calculator to be unblocked.
        assertTrue(Tests.await(() -> huaweiRestrictions().get("settingsApplication") ? true : null));
        assertTrue(disallowedRunning().contains("com.example.game"));
        assertFalse(disallowedRunning().contains("com.android.calculator2"));
    }

    @Test
    @Config(instrumentedPackages = HUAWEI)
    public void studentLoginOnHuaweiLocksTheTabletDown() throws Exception {
        Application app = huawei();
        // Each lock is undone first, so the login itself has to set it again.
        new DevicePackageManager().removeDisallowedUninstallPackages(null, List.of(app.getPackageName()));
        new DeviceRestrictionManager().setAdbDisabled(null, false);
        new DeviceRestrictionManager().setScreenCaptureDisabled(null, false);

        // Calls the account model directly and blocks for its first result, with no screen
        // involved.
        ModelFactory.getAccountModel().userLogin("student1", "123456").blockingFirst();
        assertTrue(huaweiList("DISALLOWED_UNINSTALL").contains(app.getPackageName()));
        assertEquals(Boolean.TRUE, huaweiRestrictions().get("adb"));
        assertEquals(Boolean.TRUE, huaweiRestrictions().get("screenCapture"));
    }

    @Test
    @Config(instrumentedPackages = HUAWEI)
    public void developerResetOnHuaweiEnablesSettingsAndTheBlackApps() throws Exception {
        huawei();
        install("com.example.chat", false);
        new DeviceApplicationManager().addDisallowedRunningApp(null, List.of("com.example.chat"));
        // Starts from the locked state that the reset must undo.
        new DeviceRestrictionManager().setSettingsApplicationDisabled(null, true);

        Tests.click(Start.launch("/app/developer"), "一键还原");
        assertEquals(Boolean.FALSE, huaweiRestrictions().get("settingsApplication"));
        assertFalse(disallowedRunning().contains("com.example.chat"));
    }

    @Test
    @Config(instrumentedPackages = HUAWEI)
    public void smuggledAppOnHuaweiIsUninstalledThroughTheSdk() throws Exception {
        Application app = huawei();
        install("com.example.smuggled", false);
        // A hand-sent ACTION_PACKAGE_ADDED for a non-system package must end up as an uninstall
        // request recorded by the SDK class.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.smuggled")));
        assertTrue(Tests.await(() -> huaweiList("UNINSTALL_REQUESTS").contains("com.example.smuggled") ? true : null));
    }

    @Test
    @Config(instrumentedPackages = HUAWEI)
    public void debugScreenOnHuaweiInstallsAndUninstallsThroughTheSdk() throws Exception {
        huawei();
        // The test package is installed so the debug screen's uninstall click has a target.
        install("com.xh.acldtch", false);
        Activity debug = Start.launch("app/debug");
        Tests.click(debug, "安装测试应用");
        Tests.click(debug, "卸载测试应用");
        // The install request is matched only by its path suffix.
        assertTrue(huaweiList("INSTALL_REQUESTS").stream().anyMatch(path -> path.endsWith("/238")));
        assertTrue(huaweiList("UNINSTALL_REQUESTS").contains("com.xh.acldtch"));
    }

    @Test
    @Config(instrumentedPackages = SAMSUNG)
    public void samsungRefusesTheLicenceAndThePoliciesWithoutOne() throws Exception {
        // The licence activation with KEY-1 must leave isPayLicenseActived false for this model.
        vendor("SM-T590");
        PolicyManager.getLicensePolicyProxy().activatePayLicense("KEY-1");
        assertFalse(PolicyManager.getLicensePolicyProxy().isPayLicenseActived());
        Tests.click(Start.launch("/app/developer"), "一键还原");
        // The reset is expected to log a SecurityException under the restriction proxy's tag
        // instead of failing the test.
        assertTrue(ShadowLog.getLogsForTag(RestrictionPolicyProxy.TAG).stream().anyMatch(l -> l.throwable instanceof SecurityException));
    }

    @Test
    public void unknownModelUsesAndroidsOwnPackageManagerAndInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A non-system package that the debug screen's disable and enable buttons act on through
        // PackageManager.
        install("com.huawei.browser", false);
        Activity debug = Start.launch("app/debug");
        PackageManager pm = app.getPackageManager();

        Tests.click(debug, "禁用应用");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getApplicationEnabledSetting("com.huawei.browser"));
        Tests.click(debug, "启用应用");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getApplicationEnabledSetting("com.huawei.browser"));

        // No vendor SDK and no root: the system installer and uninstaller are asked.
        install("com.xh.acldtch", false);
        Tests.click(debug, "安装测试应用");
        // With no vendor SDK, the install click must start an ACTION_VIEW intent, and the
        // uninstall click must start an ACTION_DELETE for the package URI.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        Tests.click(debug, "卸载测试应用");
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.xh.acldtch", uninstall.getDataString());
    }

    private static Application huawei() throws Exception {
        return vendor("BAH-W09");
    }

    /** A tablet of this model on which the launcher may use the vendor SDK (permissions 128 and 256, Settings installed). */
    private static Application vendor(String model) throws Exception {
        ShadowBuild.setModel(model);
        Servers.startAppServer();
        // 128L | 256L is 384, so both permission bits are set in one call.
        Configuration.setPermission(128L | 256L);
        install("com.android.settings", true);
        return RuntimeEnvironment.getApplication();
    }

    private static void install(String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The system flag is what separates built-in apps such as the calculator and Settings from
        // installed ones in these tests.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Collection<String> disallowedRunning() {
        // The generic return type of getStaticField lets the field come back as a Collection with
        // no explicit cast.
        return ReflectionHelpers.getStaticField(DeviceApplicationManager.class, "DISALLOWED_RUNNING");
    }

    private static Map<String, Boolean> huaweiRestrictions() {
        return ReflectionHelpers.getStaticField(DeviceRestrictionManager.class, "DISABLED");
    }

    /**
     * name picks one of the class's static lists, such as DISALLOWED_UNINSTALL, INSTALL_REQUESTS
     * or UNINSTALL_REQUESTS.
     */
    private static Collection<String> huaweiList(String name) {
        return ReflectionHelpers.getStaticField(DevicePackageManager.class, name);
    }
}
