// Stand-in for the maker's provider library class XhNotification (a banner notification); only the members this project calls.
package com.zalnerex.provider.utils.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class XhNotification implements Parcelable {
    private int id;
    private Intent intent;
    private int intentType;
    private boolean autoCancel;
    private boolean ongoing;
    private long duration = 5000L;
    private Bitmap smallIconBitmap;
    private int smallIcon;
    private String appName;
    private String title;
    private String content;

    public XhNotification() {
    }

    protected XhNotification(Parcel in) {
        id = in.readInt();
        intent = in.readParcelable(Intent.class.getClassLoader());
        intentType = in.readInt();
        autoCancel = in.readByte() != 0;
        ongoing = in.readByte() != 0;
        duration = in.readLong();
        smallIconBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        smallIcon = in.readInt();
        appName = in.readString();
        title = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(intent, flags);
        dest.writeInt(intentType);
        dest.writeByte((byte) (autoCancel ? 1 : 0));
        dest.writeByte((byte) (ongoing ? 1 : 0));
        dest.writeLong(duration);
        dest.writeParcelable(smallIconBitmap, flags);
        dest.writeInt(smallIcon);
        dest.writeString(appName);
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<XhNotification> CREATOR = new Creator<XhNotification>() {
        @Override
        public XhNotification createFromParcel(Parcel in) {
            return new XhNotification(in);
        }

        @Override
        public XhNotification[] newArray(int size) {
            return new XhNotification[size];
        }
    };

    public int getId() {
        return id;
    }

    public Intent getIntent() {
        return intent;
    }

    /** 0 starts the intent as an activity, 1 sends it as a broadcast. */
    public int getIntentType() {
        return intentType;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    /** How long the banner stays, in milliseconds; ongoing banners stay until cancelled. */
    public long getDuration() {
        return ongoing ? 0L : duration;
    }

    public Bitmap getSmallIconBitmap() {
        return smallIconBitmap;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    void setAppName(String appName) {
        this.appName = appName;
    }

    void setSmallIconBitmap(Bitmap bitmap) {
        this.smallIconBitmap = bitmap;
    }

    @Override
    public String toString() {
        return "XhNotification{id=" + id + ", title=" + title + ", content=" + content + "}";
    }

    public static class Builder {
        private final XhNotification n = new XhNotification();

        public Builder setId(int id) {
            n.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            n.title = title;
            return this;
        }

        public Builder setContent(String content) {
            n.content = content;
            return this;
        }

        public Builder setSmallIcon(int resId) {
            n.smallIcon = resId;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            n.ongoing = ongoing;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            n.autoCancel = autoCancel;
            return this;
        }

        public Builder setIntent(Intent intent) {
            n.intent = intent;
            return this;
        }

        public Builder setIntentType(int intentType) {
            n.intentType = intentType;
            return this;
        }

        public XhNotification build() {
            return n;
        }
    }
}
