// Stand-in for the maker's core library class com.xh.xhcore.common.base.XhBaseApplication; only the members this project calls.
package com.xh.xhcore.common.base;

import android.app.Application;
import android.content.Context;

/** Application base that publishes itself as the process-wide context. */
public class XhBaseApplication extends Application {
    public static Context mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }
}
