/*
 * SDK handler for Lenovo: the deny roster becomes just the wildcard "*", and no domain rules are
 * sent, leaving only the app-domain rules.
 */
package com.zalnerex.launcher.common.process.compat;

import java.util.Set;

class LenovoProcessor extends SdkProcessor {

    @Override
    protected void dealRoster(Set<String> allowSet, Set<String> denySet) {
        super.dealRoster(allowSet, denySet);
        denySet.clear();
        denySet.add("*");
    }

    @Override
    protected void dealDomainRules(Set<String> domainSet) {
        domainSet.clear();
    }
}
