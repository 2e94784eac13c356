// Stand-in for the maker's core library class com.xh.xhcore.common.config.AliyunOssConfig; only the members this project calls.
package com.xh.xhcore.common.config;

/** The object-storage key pair handed to the upload layer, kept as given. */
public class AliyunOssConfig {
    public final String accessKeyId;
    public final String accessKeySecret;

    public AliyunOssConfig(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
