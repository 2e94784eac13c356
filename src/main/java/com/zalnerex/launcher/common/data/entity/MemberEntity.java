/*
 * Defines one greenDAO table row that links a user to a class by their numeric ids and adds a
 * display name; the row id is a separate auto-increment key.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MemberEntity {
    @Id(autoincrement = true)
    private Long id;
    /**
     * A plain long with no relation annotation, so nothing here links it to a stored ClassEntity
     * row.
     */
    private long classId;
    private long userId;
    private String name;

    public MemberEntity() {
    }

    public MemberEntity(Long id, long classId, long userId, String name) {
        this.id = id;
        this.classId = classId;
        this.userId = userId;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
