/*
 * Defines one greenDAO table row per URL rule, with an auto-increment id and two flags, delete and
 * enable, that are stored independently; nothing here stops a rule from being both enabled and
 * marked for deletion.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FirewallRule {
    @Id(autoincrement = true)
    private Long id;
    private String url;
    private boolean delete;
    private boolean enable;

    public FirewallRule() {
    }

    /**
     * Takes the id first, so a new row can pass null and get a generated key on insert.
     */
    public FirewallRule(Long id, String url, boolean delete, boolean enable) {
        this.id = id;
        this.url = url;
        this.delete = delete;
        this.enable = enable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
