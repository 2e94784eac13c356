// Stand-in for the maker's provider library's per-API request record; only the members this project calls.
package com.zalnerex.provider.core.dto;

public class CPVDApiInfo {
    public String api;
    public int errorCount;
    public long lastErrorTime;
    public long updateTime;
}
