/*
 * greenDAO entity pairing a package name with a version number. The auto-increment id stays null
 * until the row is inserted, and the full constructor lets the DAO rebuild loaded rows.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AppBlackRoster {
    @Id(autoincrement = true)
    private Long id;
    private String packageName;
    private long version;

    public AppBlackRoster() {
    }

    public AppBlackRoster(Long id, String packageName, long version) {
        this.id = id;
        this.packageName = packageName;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
