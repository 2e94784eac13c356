/*
 * Keeps the most recent login's account name, password and account JSON in a config store under
 * the launcher path, so they can be read back on the next start. Each save writes one property
 * under a fixed key; each get loads the store and returns the value only when it is a String,
 * otherwise null, and the account getter parses that JSON into an Account.
 */
package com.zalnerex.launcher.user.data;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.data.BaseLocalDataSource;
import com.zalnerex.launcher.common.data.entity.Account;
import com.zalnerex.launcher.common.data.source.AccountDataSource;
import com.zaze.utils.JsonUtil;
import com.zaze.utils.config.ConfigHelper;

/**
 * 账号 LocalDataSource
 * ConfigHelper
 */
public class AccountLocalDataSource extends BaseLocalDataSource implements AccountDataSource.Local {

    /**
     * Config store opened once in the constructor; every method below reads and writes through it.
     */
    private ConfigHelper configHelper;

    public AccountLocalDataSource() {
        configHelper = ConfigHelper.newInstance(Configuration.getLauncherInPath());
    }

    @Override
    public void saveLatelyAccountName(String lastAccountName) {
        configHelper.setProperty(latelyAccountName(), XHStringUtil.null2Length0(lastAccountName));

    }

    @Override
    public String getLatelyAccountName() {
        Object object = configHelper.load().get(latelyAccountName());
        if (object instanceof String) {
            return (String) object;
        }
        return null;
    }

    @Override
    public void saveLatelyPassword(String password) {
        configHelper.setProperty(latelyPassword(), XHStringUtil.null2Length0(password));

    }

    @Override
    public String getLatelyPassword() {
        Object object = configHelper.load().get(latelyPassword());
        if (object instanceof String) {
            return (String) object;
        }
        return null;
    }

    @Override
    public void saveLatelyAccount(String accountJson) {
        configHelper.setProperty(latelyAccount(), XHStringUtil.null2Length0(accountJson));
    }

    @Override
    public Account getLatelyAccount() {
        Object object = configHelper.load().get(latelyAccount());
        if (object instanceof String) {
            // The stored JSON is turned back into an Account here, so whatever is passed to
            // saveLatelyAccount must be JSON of that shape.
            return JsonUtil.parseJson((String) object, Account.class);
        }
        return null;
    }

    /**
     * Keys are exposed as static methods so other code can address the same properties.
     */
    public static String latelyAccount() {
        return "lately_account";
    }

    public static String latelyAccountName() {
        return "lately_account_name";
    }

    public static String latelyPassword() {
        return "lately_password";
    }

}
