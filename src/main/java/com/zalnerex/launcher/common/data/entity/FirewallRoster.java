/*
 * Defines one greenDAO table row per app, keyed by an auto-increment id and holding a package
 * name, a display name and three numeric fields. The numbers are stored as given, and nothing here
 * gives the network or status values a meaning or compares versions.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FirewallRoster {
    /**
     * Null until greenDAO assigns a key on insert; packageName is not declared unique, so one
     * package may be stored in more than one row.
     */
    @Id(autoincrement = true)
    private Long id;
    private String packageName;
    private String name;
    private int network;
    private int status;
    private long version;

    public FirewallRoster() {
    }

    public FirewallRoster(Long id, String packageName, String name, int network, int status, long version) {
        this.id = id;
        this.packageName = packageName;
        this.name = name;
        this.network = network;
        this.status = status;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
