/*
 * SDK handler for Huawei: no domain rules are sent, and one fixed package joins each roster after
 * the installed-package filter, so neither of them is filtered out.
 */
package com.zalnerex.launcher.common.process.compat;

import java.util.Set;

class HuaWeiProcessor extends SdkProcessor {

    @Override
    protected void dealDomainRules(Set<String> domainSet) {
        super.dealDomainRules(domainSet);
        domainSet.clear();
    }

    @Override
    protected void dealRoster(Set<String> allowSet, Set<String> denySet) {
        super.dealRoster(allowSet, denySet);
        // 华为一键更新
        allowSet.add("com.huawei.android.hwouc");
        denySet.add("com.baidu.input_huawei");
    }
}
