// Stand-in for the maker's provider library's message row; only the members this project calls.
package com.zalnerex.provider.core.dto;

public class CPVDMessage {
    private final String packageName;
    private final int unReadCount;

    public CPVDMessage(String packageName, int unReadCount) {
        this.packageName = packageName;
        this.unReadCount = unReadCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
