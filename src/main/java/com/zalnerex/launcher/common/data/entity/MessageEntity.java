/*
 * Defines one greenDAO table row per message, keyed by a string id that the caller supplies
 * instead of one that is generated. It keeps content fields, three long timestamps and three
 * integer codes. Only noticeStopTime drives any behaviour, through isEffective, which compares it
 * with the wall clock on each call. toString shows only the id, title, type and readStatus, and
 * leaves out url, document and image.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MessageEntity {
    /**
     * The key is not generated, so the caller must set it before insert; a repeated id conflicts
     * with the existing row unless an insert-or-replace call is used.
     */
    @Id
    private String id;
    private String title;
    private String url;
    private String document;
    private String image;
    private long noticeStopTime;
    private long updateTime;
    private long receiveTime;
    private int type;
    private int status;
    /**
     * readStatus and status are separate ints, and no codes are defined for either here.
     */
    private int readStatus;

    public MessageEntity() {
    }

    public MessageEntity(String id, String title, String url, String document, String image, long noticeStopTime, long updateTime, long receiveTime, int type, int status, int readStatus) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.document = document;
        this.image = image;
        this.noticeStopTime = noticeStopTime;
        this.updateTime = updateTime;
        this.receiveTime = receiveTime;
        this.type = type;
        this.status = status;
        this.readStatus = readStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getNoticeStopTime() {
        return noticeStopTime;
    }

    public void setNoticeStopTime(long noticeStopTime) {
        this.noticeStopTime = noticeStopTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * A message is effective until its notice stop time has passed.
     */
    public boolean isEffective() {
        // The comparison is strict, so at the exact stop millisecond the message is already not
        // effective, and an unset noticeStopTime of 0 makes it never effective. The result can
        // change over time even when no field changes.
        return noticeStopTime > System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "MessageEntity{id=" + id + ", title=" + title + ", type=" + type + ", readStatus=" + readStatus + "}";
    }
}
