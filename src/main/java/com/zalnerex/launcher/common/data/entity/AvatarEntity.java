package com.zalnerex.launcher.common.data.entity;

/**
 * One avatar: its file path on the file server and the file's md5.
 */
public class AvatarEntity {
    private String path;
    private String md5;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
