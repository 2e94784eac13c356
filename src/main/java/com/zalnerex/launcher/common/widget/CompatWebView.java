/*
 * A WebView subclass that re-applies the app's width-based density adaptation to its host Activity
 * whenever the overscroll mode is set. This includes the call Android's View constructor makes
 * during construction, so the adaptation also runs when the view is created.
 */
package com.zalnerex.launcher.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.xh.xhcore.common.config.DensityAdaptationMode;
import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.xh.xhcore.common.util.DensityUtil;

public class CompatWebView extends WebView {
    public CompatWebView(Context context) {
        super(context);
    }

    public CompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOverScrollMode(int overscrollMode) {
        super.setOverScrollMode(overscrollMode);
        try {
            Context context = getContext();
            // Only a direct Activity context is adapted; a context wrapped around an Activity
            // fails this check and is skipped.
            if (context instanceof Activity) {
                    // 添加单独适配
                    if (XHAppConfigProxy.getInstance().getDensityConfigBuilder().getDensityAdaptationMode() == DensityAdaptationMode.ADAPTATION_MODE_WIDTH) {
                        DensityUtil.applyAdaptationDensity((Activity) context);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
