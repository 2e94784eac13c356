// Stand-in for the maker's core library class com.xh.xhcore.common.statistic.BuryEvent; only the members this project calls.
package com.xh.xhcore.common.statistic;

import org.json.JSONException;
import org.json.JSONObject;

/** One statistics event: type, name, optional data, time in millis. */
public class BuryEvent {
    private int type;
    private String name;
    private String data;
    private long time = System.currentTimeMillis();

    public BuryEvent() {
    }

    public BuryEvent(int type, String name, String data, long time) {
        this.type = type;
        this.name = name;
        this.data = data;
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The event as one JSON line. */
    String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("name", name);
            object.put("data", data);
            object.put("time", time);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
