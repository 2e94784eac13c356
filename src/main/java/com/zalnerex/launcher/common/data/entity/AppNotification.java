/*
 * greenDAO entity for one notification: icon, title, body, owning package, a count, a time,
 * free-form extra text and three int flags for read state, residency and type. It is Serializable,
 * so a whole record can travel wherever Java serialization is used.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import java.io.Serializable;

@Entity
public class AppNotification implements Serializable {
    @Id(autoincrement = true)
    private Long id;
    private String iconUrl;
    /**
     * A long kept separately from the database id, which stays null until insertion.
     */
    private long notifyId;
    private String title;
    private String content;
    private String packageName;
    private long count;
    private long time;
    /**
     * Opaque text; nothing here parses it.
     */
    private String extra;
    /**
     * Stored as an int, not a boolean, like resident and type.
     */
    private int hasRead;
    private int resident;
    private int type;

    public AppNotification() {
    }

    /**
     * Sets each column in declaration order; the empty constructor leaves the longs and ints at 0.
     */
    public AppNotification(Long id, String iconUrl, long notifyId, String title, String content, String packageName, long count, long time, String extra, int hasRead, int resident, int type) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.packageName = packageName;
        this.count = count;
        this.time = time;
        this.extra = extra;
        this.hasRead = hasRead;
        this.resident = resident;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(long notifyId) {
        this.notifyId = notifyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public int getResident() {
        return resident;
    }

    public void setResident(int resident) {
        this.resident = resident;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Fixed at 1, so the stream identifier does not change with the class shape, and changes Java
     * serialization tolerates, such as added fields, keep old streams readable.
     */
    private static final long serialVersionUID = 1L;
}
