/*
 * Singleton that runs push commands on one background `HandlerThread` and resolves the configured
 * service classes from shared prefs. `onStartCommand` posts each intent to that thread, where its
 * action selects a heartbeat, client initialization, a retry of the current address or a fresh
 * connection from the first address. A failed initialization reschedules itself through
 * `PushManager` with a delay from a retry rule, and a success resets that rule.
 */
package com.zalnerex.message.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.message.sdk.entity.PushSessionData;
import com.zalnerex.message.utils.PushCallback;
import com.zalnerex.message.utils.PushSharedPrefUtil;
import com.zalnerex.message.utils.PushTAG;
import com.zalnerex.message.utils.RetryRule;

class PushServiceManager {

    private static PushServiceManager serviceManager;
    /**
     * Started once when the class loads, and the handler posts to its looper, so commands run one
     * at a time in the order they are posted.
     */
    private static final HandlerThread workThread = new HandlerThread("workThread");
    private Handler handler;

    static {
        workThread.start();
    }

    /**
     * Built with one hour (3,600,000 ms). It is shared by every initialization attempt until a
     * success resets it.
     */
    private static RetryRule INITIALIZE_RULE = new RetryRule(1000L * 60 * 60);

    private PushServiceManager() {
        handler = new Handler(workThread.getLooper());
    }

    /**
     * The check is repeated inside the lock so that two threads racing here still create a single
     * instance.
     */
    static PushServiceManager getInstance() {
        if (serviceManager == null) {
            synchronized (PushServiceManager.class) {
                if (serviceManager == null) {
                    serviceManager = new PushServiceManager();
                }
            }
        }
        return serviceManager;
    }

    /**
     * The intent is read on the worker thread. A null intent or an unknown action does nothing,
     * and any exception is printed rather than thrown.
     */
    public void onStartCommand(final Service service, final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != intent) {
                        try {
                            int action = intent.getIntExtra(PushConstants.ACTION, 0);
                            // Both ids are read for every action, though only the two connect
                            // actions use them.
                            String clientId = PushSessionData.getClientId(service);
                            String appId = PushSessionData.getAppId(service);
                            switch (action) {
                                case PushConstants.ACTION_HART:  //心跳
                                    XHLog.d(PushTAG.TAG_MESSAGE, "发送心跳包:ACTION_HART");
                                    PushTcp.getInstance().sendHeartPackage();
                                    break;
                                case PushConstants.ACTION_SERVICE_INITIALIZE:  //初始化
                                    XHLog.d(PushTAG.TAG_MESSAGE, "初始化推送服务");
                                    PushCore.initialize(service.getApplicationContext(), new PushCallback<String>() {
                                        @Override
                                        public void onError(int code, String msg) {
                                            super.onError(code, msg);
                                            // The delay comes from the rule with a 5-minute base.
                                            // `sendCommand` replaces any pending initialize
                                            // command with this one.
                                            long again = INITIALIZE_RULE.retryDelay(5 * 60 * 1000L);
                                            XHLog.e(PushTAG.TAG_MESSAGE, "初始化推送失败! 延长 : " + again + "ms");
                                            PushManager.sendCommand(PushConstants.ACTION_SERVICE_INITIALIZE, again);
                                        }
                                        @Override
                                        public void onCompleted() {
                                        }
                                        @Override
                                        public void onNext(String s) {
                                            // Resetting here means the next failure starts again
                                            // from the rule's initial state.
                                            INITIALIZE_RULE.reset();
                                        }
                                    });
                                    break;
                                case PushConstants.ACTION_RECONNECT_OR_NEXT://重连或者连接下一个URL
                                    XHLog.d(PushTAG.TAG_MESSAGE, "尝试重连或者连接下一个URL : ACTION_RECONNECT_OR_NEXT");
                                    PushTcpAddress.connectAgainOrNext(clientId, appId);
                                    break;
                                case PushConstants.ACTION_TO_CONNECT:  //从第一个地址重新连接
                                    PushTcpAddress.connectBestAddress(clientId, appId);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * False when no name is stored or the class can't be loaded, because `getPushService` then
     * falls back to `PushService`.
     */
    public boolean isSetCustomService(Context context) {
        return !PushService.class.getName().equals(getPushService(context).getName());
    }

    public Class<?> getPushService(Context context) {
        try {
            String pushService = PushSharedPrefUtil.getPushService(context);
            // An empty stored name means the default service.
            return TextUtils.isEmpty(pushService) ? PushService.class : Class.forName(pushService);
        } catch (ClassNotFoundException e) {
            XHLog.e(PushTAG.TAG_MESSAGE, e.getMessage());
        }
        return PushService.class;
    }

    /**
     * Returns null when the stored name does not resolve to a class.
     */
    public Class<?> getIntentService(Context context) {
        try {
            return Class.forName(PushSharedPrefUtil.getIntentService(context));
        } catch (ClassNotFoundException e) {
            XHLog.e(PushTAG.TAG_MESSAGE, e.getMessage());
        }
        return null;
    }

    /**
     * Empty hook.
     */
    public void onCreate(PushService service) {
    }

    /**
     * Empty hook, called by `PushService.onDestroy` only when no custom service is set.
     */
    public void onDestroy(PushService service) {
    }
}
