/*
 * Turns unread notification records into status-bar notifications. showNoReadNotification loads
 * the unread records and fetches each icon on the io scheduler, then posts each record on the main
 * thread through showNotification. That method takes one of two paths. When
 * XhNotificationManager.checkPermission() passes and the target app is installed, it builds a
 * custom RemoteViews layout with click and dismiss broadcasts and posts it through
 * NotificationManager. Otherwise, if the NOTIFICATION permission is granted, it gives a simpler
 * builder to XhNotificationManager. On the RemoteViews path the record's id is the notification
 * id, so posting the same record again replaces its earlier entry.
 */
package com.zalnerex.launcher.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.xh.view.util.DisplayUtil;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.data.entity.AppNotification;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.library.R;
import com.zalnerex.provider.utils.notification.XhNotification;
import com.zalnerex.provider.utils.notification.XhNotificationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 通知下拉框
 */
public class NotificationUtil {

    /**
     * These are the extra keys under which the broadcast intents carry the notification id and the
     * record itself.
     */
    public static String id_2 = "id";
    public static String notification = "notification";

    /**
     * Blocks the calling thread until Glide delivers a 36 dp centre-cropped bitmap, and it is only
     * called from the io-scheduled map step; an interruption or a load failure returns null.
     */
    private static Bitmap downloadImg(@NonNull AppNotification appNotification, Context context) {
        try {
            return Glide.with(context)
                    .load(appNotification.getIconUrl())
                    .asBitmap()
                    .centerCrop()
                    .into(DisplayUtil.dp2px(context, 36), DisplayUtil.dp2px(context, 36)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void showNotification(Context context,
                                         @NonNull AppNotification appNotification, Bitmap bitmap) {
        if (XhNotificationManager.checkPermission()) {
            // On this path, records for apps that are not installed are skipped without posting
            // anything.
            if (ApplicationManager.isAppInstalled(appNotification.getPackageName())) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_notification);
                remoteViews.setImageViewBitmap(R.id.notification_icon, bitmap);
                remoteViews.setTextViewText(R.id.notification_title, appNotification.getTitle());
                remoteViews.setTextViewText(R.id.notification_content, appNotification.getContent());
                remoteViews.setTextViewText(R.id.notification_arrive_time, TimeUtils.formatTime(appNotification.getTime()));

                // A positive count shows the badge with the number (a count of 3 shows "3"); zero
                // or less hides the view along with its space.
                long count = appNotification.getCount();
                if (count > 0) {
                    remoteViews.setViewVisibility(R.id.notification_count, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.notification_count, String.valueOf(count));
                } else {
                    remoteViews.setViewVisibility(R.id.notification_count, View.GONE);
                }

                // The id is narrowed with intValue() and serves as both the notification id and
                // the PendingIntent request code.
                int ID = appNotification.getId().intValue();
                //点击事件
                Intent intent = new Intent("edm.intent.action.notification_click");
                intent.putExtra(id_2, ID);
                intent.putExtra(notification, appNotification);
                // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so
                // a re-posted record carries its latest data.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                //取消点击事件
                Intent cancelIntent = new Intent("edm.intent.action.notification_cancel");
                cancelIntent.putExtra(id_2, ID);
                cancelIntent.putExtra(notification, appNotification);
                // This shares the request code with the click intent but has a different action,
                // so the system treats them as two separate PendingIntents.
                PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, ID, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // The defaults keep everything except sound and vibration; a resident value of 1
                // makes the notification ongoing so the user can't swipe it away, and the delete
                // intent fires when it is cleared.
                builder.setContent(remoteViews)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent)
                        .setDeleteIntent(cancelPendingIntent)
                        .setDefaults(Notification.DEFAULT_ALL & ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE))
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setOngoing(appNotification.getResident() == 1);

                showNotification(context, ID, builder);
            }
        } else {
            // On the fallback path only the click intent is attached; there is no custom layout,
            // icon bitmap or dismiss broadcast, and the installed-app check is not applied.
            if (Permission.checkPermission(Permission.NOTIFICATION)) {
                int ID = appNotification.getId().intValue();
                Intent intent = new Intent("edm.intent.action.notification_click");
                intent.putExtra(id_2, ID);
                intent.putExtra(notification, appNotification);
                XhNotification.Builder builder = new XhNotification.Builder();
                builder.setTitle(appNotification.getTitle())
                        .setId(ID)
                        .setContent(appNotification.getContent())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setOngoing(appNotification.getResident() == 1)
                        .setAutoCancel(true)
                        .setIntent(intent)
                        .setIntentType(1);
                XhNotificationManager.notify(builder.build());

            }
        }
    }

    public static void setNotificationHasRead(@NonNull AppNotification appNotification) {
        ModelFactory.getNotificationModel().setHasRead(appNotification);
    }

    /**
     * 将数据库中所有未读的推送取出来后显示在通知下拉框中
     *
     * @param context
     */
    public static Disposable showNoReadNotification(Context context) {
        // Emits the unread list once from the notification model; the subscribeOn below runs this
        // step and the icon downloads on the io scheduler.
        return Observable.create(new ObservableOnSubscribe<List<AppNotification>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<AppNotification>> emitter) throws Exception {
                emitter.onNext(ModelFactory.getNotificationModel().getNoRead());
            }
        }).map(new Function<List<AppNotification>, LinkedHashMap<AppNotification, Bitmap>>() {
            @Override
            public LinkedHashMap<AppNotification, Bitmap> apply(@NonNull List<AppNotification> appNotifications) throws Exception {
                // LinkedHashMap keeps the model's order, so notifications are posted in the order
                // the model returned them.
                LinkedHashMap<AppNotification, Bitmap> results = new LinkedHashMap<>();

                for (AppNotification appNotification : appNotifications) {
                    results.put(appNotification, NotificationUtil.downloadImg(appNotification, context));
                }

                return results;
            }
        }).subscribeOn(ThreadPlugins.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LinkedHashMap<AppNotification, Bitmap>>() {
                    @Override
                    public void accept(LinkedHashMap<AppNotification, Bitmap> map) {
                        // This runs on the main thread, and a null bitmap from a failed download
                        // is still passed on.
                        for (AppNotification appNotification : map.keySet()) {
                            NotificationUtil.showNotification(context, appNotification, map.get(appNotification));
                        }
                    }
                });
    }

    private static void showNotification(Context context, int ID, NotificationCompat.Builder builder) {
        // Nothing is posted unless the NOTIFICATION permission check passes, which is a second
        // gate after the caller's own checks.
        if (Permission.checkPermission(Permission.NOTIFICATION)) {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
                notificationManager.notify(ID, builder.build());
        }
    }

    /**
     * Removes the notifications this app has posted through NotificationManager.
     */
    public static void cancelAll(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancelAll();
    }

    public static void notification(Context context, String title, Intent intent) {

    }
}
