/*
 * Keeps one long version number per string key in a greenDAO table, with a database-generated row
 * id.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class VersionEntity {
    /**
     * With autoincrement on a nullable Long, inserting an entity whose id is null lets the
     * database assign the key, so new rows should leave id unset.
     */
    @Id(autoincrement = true)
    private Long id;
    private String key;
    private long version;

    public VersionEntity() {
    }

    public VersionEntity(Long id, String key, long version) {
        this.id = id;
        this.key = key;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
