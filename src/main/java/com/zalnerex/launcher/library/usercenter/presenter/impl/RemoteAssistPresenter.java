/*
 * Manages a remote-assist request screen. load binds the assist service, listens for status
 * broadcasts and queries the current status; unLoad removes the listener and stops the timer.
 * requestAssist starts a countdown on the assist button and asks AssistManager for help. Status
 * values from broadcasts and from requestAssist all go through updateAssistStatus. load must run
 * before unLoad, since Android throws when unregistering a receiver that was never registered.
 */
package com.zalnerex.launcher.library.usercenter.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;

import com.xh.common.lib.assist.AssistManager;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.util.IpcHelper;
import com.zalnerex.launcher.common.widget.IntervalButtonWidget;
import com.zalnerex.launcher.library.usercenter.presenter.IRemoteAssistPresenter;
import com.zalnerex.launcher.library.usercenter.ui.IRemoteAssistView;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;

import org.jetbrains.annotations.Nullable;

public class RemoteAssistPresenter extends BasePresenter<IRemoteAssistView> implements IRemoteAssistPresenter {

    private IntervalButtonWidget intervalButtonWidget;
    private ServiceConnection mAssistServiceConnection;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.xh.common.service.assist")){
                // A broadcast without a status extra is passed on as 0.
                int status = intent.getIntExtra("status", 0);
                mView.updateAssistStatus(status);
            }
        }
    };

    public void load() {
        // On the first bind the messenger only exists once connected, so the query is sent again then.
        AssistManager.bindAssist(BaseApplication.mContext , new Runnable() {
            @Override
            public void run() {
                IpcHelper.sendGetSTatusMessage(AssistManager.getMessenger());
            }
        });
        IntentFilter intentFilter = new IntentFilter("com.xh.common.service.assist");
        mView.getContextCompat().registerReceiver(mBroadcastReceiver , intentFilter);
        IpcHelper.sendGetSTatusMessage(AssistManager.getMessenger());
    }

    public void unLoad() {
        mView.getContextCompat().unregisterReceiver(mBroadcastReceiver);
        // The widget exists only if requestAssist got past the network check, hence the null test.
        if (intervalButtonWidget != null) {
            // 移除所有计时事件
            intervalButtonWidget.stop();
        }
    }

    @Override
    public void requestAssist() {
        // 发起协助状态更新
        mView.updateAssistStatus(3);
        // 无网络警告
        if (!SessionData.isOnline()) {
            // 无网络布局
            mView.showNetworkUnknow();
            // 无网络状态
            mView.updateAssistStatus(5);
            // Returning here skips both the countdown and the assist request, leaving status 5
            // shown.
            return;
        } else {
            // 隐藏无网络警告
            mView.hideNetworkUnknow();
        }
        // Created on the first request that passes the network check and reused afterwards, so
        // later requests restart the same countdown on the same button.
        if (intervalButtonWidget == null) {
            intervalButtonWidget = new IntervalButtonWidget(mView.getAssistBtn(),
                    "重新获取协助",10);
        }
        intervalButtonWidget.start();
        // On success the countdown stops and the page closes. On error the message and status 5
        // are shown, but the countdown is not stopped here.
        AssistManager.requestAssist(createCallback(new ZCallback<String>() {
            @Override
            public void onNext(@Nullable String result) {
                intervalButtonWidget.stop();
                // 关闭页面
                mView.finish();
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                super.onError(code, msg);
                mView.showError(ZStringUtil.format("获取协助失败:\n%s(%s)", msg, code));
                // 显示异常状态
                mView.updateAssistStatus(5);
            }

            @Override
            public void onCompleted() {
            }
        }));
    }
}
