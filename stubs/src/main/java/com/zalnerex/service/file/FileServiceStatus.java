// Stand-in for the maker's service library class FileServiceStatus (download requests); only the members this project calls.
package com.zalnerex.service.file;

public class FileServiceStatus {
    public static class DownRequest {
        private String url;
        private String savePath;
        private String md5;
        private String apkPackage;
        private String versionName;
        private int versionCode;
        private boolean autoRetry = true;

        public DownRequest(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
        }

        public void setAppInfo(String apkPackage, String versionName, int versionCode) {
            this.apkPackage = apkPackage;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getUrl() {
            return url;
        }

        public String getSavePath() {
            return savePath;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getApkPackage() {
            return apkPackage;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public boolean isAutoRetry() {
            return autoRetry;
        }

        public void setAutoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
        }
    }

    public static class TransformRequest {
        private String url;
        private final String md5;
        private final String apkPackage;

        public TransformRequest(String url, String md5, String apkPackage) {
            this.url = url;
            this.md5 = md5;
            this.apkPackage = apkPackage;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public String getApkPackage() {
            return apkPackage;
        }
    }

    public static class TransformResponse {
        private final String url;

        public TransformResponse(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
