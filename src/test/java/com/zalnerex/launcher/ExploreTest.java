package com.zalnerex.launcher;

import android.app.Activity;
import android.content.Intent;
import com.zalnerex.launcher.common.model.ModelFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        Servers.startAppServer();
        ModelFactory.getAccountModel().userLogin("student1", "123456").blockingFirst();
        String cls = System.getProperty("cls", "com.zalnerex.launcher.library.usercenter.UserCenterActivity");
        Activity a = Start.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), cls));
        Start.settle();
        Start.dump(a.getWindow().getDecorView(), "");
    }
}
