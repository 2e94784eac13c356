/*
 * Tests ZRouter under Robolectric. A Postcard built from a route path starts the activity mapped
 * to that path, for a result, with its extras. An unknown path starts nothing. The router's model
 * lookup returns the very AccountModel instance that ModelFactory gives.
 */
package com.zalnerex.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.zalnerex.launcher.applock.unlock.AppLockPasswordActivity;
import com.zalnerex.launcher.common.model.AccountModel;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.router.ZRouter;
import com.zalnerex.launcher.user.data.AccountModelImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void routeStartsItsActivityWithExtrasAndRequestCode() {
        // A plain, fully set-up activity used only as the caller.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        com.zalnerex.launcher.router.Postcard postcard = ZRouter.build("/application/applock/password");
        postcard.setExtras(extras);
        // Navigating with a request code makes the start a start-for-result, which the shadow
        // records with that code.
        postcard.navigate(from, 1001);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(AppLockPasswordActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("type", 0));
    }

    @Test
    public void unknownRouteStartsNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // No exception is expected; the shadow must simply record no start.
        ZRouter.build("/no/such/screen").navigate(from);
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void modelIsOneSharedInstance() {
        AccountModel model = ModelFactory.getAccountModel();
        assertTrue(model instanceof AccountModelImpl);
        // assertSame checks identity, so both lookups must hand out the same object.
        assertSame(model, ZRouter.getModel(AccountModel.class));
    }
}
