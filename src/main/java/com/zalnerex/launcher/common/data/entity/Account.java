/*
 * Data holder for one login result: user, school, token, server addresses and account state, with
 * nested types for the server time and the address lists grouped by server type. Every field has a
 * plain getter and setter with no checks, so values stay exactly as parsed and any object
 * reference may be null. The only logic is checkCompleted, which folds the nullable completed flag
 * into a primitive.
 */
package com.zalnerex.launcher.common.data.entity;

import java.util.List;

/**
 * Login result of an account (Gson bean), also kept as the "lately account" JSON.
 */
public class Account {
    /**
     * A primitive long, so it reads 0 when absent from the source.
     */
    private long userId;
    private String userName;
    private String accessToken;
    /**
     * An int that reads 0 when missing; UserType.role maps any value other than 1, including 0, to
     * the teacher role.
     */
    private int userType;
    private String phone;
    private long schoolId;
    private String schoolName;
    private String groupId;
    private String host;
    private String ip1;
    private String ip2;
    private String ip3;
    private String accountName;
    private String password;
    private String classIds;
    private String avatarPath;
    private String avatarMd5;
    private String roles;
    /**
     * 1 logged in, 2 logged out.
     */
    private int loginStatus;
    /**
     * false when the account is in arrears and may not log in.
     */
    private Boolean accountLogin;
    private String accountExpireRemindContent;
    /**
     * Primitive, so a missing value reads as false, unlike the boxed flags around it.
     */
    private boolean codeLoginEnabled;
    /**
     * true once the user's information (phone / security questions) has been completed.
     */
    private Boolean completed;
    /**
     * Left null unless set.
     */
    private TimestampDTO timestampDTO;
    private List<MicroAddressDTO> microAddressDTOList;

    /**
     * Treats a null completed, as left by data without the field, the same as false, so callers
     * get a plain boolean without unboxing null.
     */
    public boolean checkCompleted() {
        return completed != null && completed;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIp1() {
        return ip1;
    }

    public void setIp1(String ip1) {
        this.ip1 = ip1;
    }

    public String getIp2() {
        return ip2;
    }

    public void setIp2(String ip2) {
        this.ip2 = ip2;
    }

    public String getIp3() {
        return ip3;
    }

    public void setIp3(String ip3) {
        this.ip3 = ip3;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getAvatarMd5() {
        return avatarMd5;
    }

    public void setAvatarMd5(String avatarMd5) {
        this.avatarMd5 = avatarMd5;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Returns the boxed value as is; unboxing it directly throws when the field was never set.
     */
    public Boolean getAccountLogin() {
        return accountLogin;
    }

    public void setAccountLogin(Boolean accountLogin) {
        this.accountLogin = accountLogin;
    }

    public String getAccountExpireRemindContent() {
        return accountExpireRemindContent;
    }

    public void setAccountExpireRemindContent(String accountExpireRemindContent) {
        this.accountExpireRemindContent = accountExpireRemindContent;
    }

    public boolean isCodeLoginEnabled() {
        return codeLoginEnabled;
    }

    public void setCodeLoginEnabled(boolean codeLoginEnabled) {
        this.codeLoginEnabled = codeLoginEnabled;
    }

    /**
     * Raw nullable value; checkCompleted gives the null-tolerant test.
     */
    public Boolean getCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public TimestampDTO getTimestampDTO() {
        return timestampDTO;
    }

    public void setTimestampDTO(TimestampDTO timestampDTO) {
        this.timestampDTO = timestampDTO;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this account.
     */
    public List<MicroAddressDTO> getMicroAddressDTOList() {
        return microAddressDTOList;
    }

    public void setMicroAddressDTOList(List<MicroAddressDTO> microAddressDTOList) {
        this.microAddressDTOList = microAddressDTOList;
    }

    /**
     * Server time at login, "yyyy-MM-dd HH:mm:ss".
     */
    public static class TimestampDTO {
        private String dateTime;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }
    }

    /**
     * Addresses of one kind of server (serverType), e.g. the gateway "SA106003".
     */
    public static class MicroAddressDTO {
        /**
         * Key that selects an address group; the addresses in microAddresses belong to this type.
         */
        private String serverType;
        private String protocol;
        /**
         * Null until set; no empty default is provided.
         */
        private List<String> microAddresses;

        public String getServerType() {
            return serverType;
        }

        public void setServerType(String serverType) {
            this.serverType = serverType;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        /**
         * Returns the held list, not a copy.
         */
        public List<String> getMicroAddresses() {
            return microAddresses;
        }

        public void setMicroAddresses(List<String> microAddresses) {
            this.microAddresses = microAddresses;
        }
    }
}
