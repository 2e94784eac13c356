// Stand-in for the maker's service library class ControlService: fetches the student's control in force
// (curfew and app periods) from the app server and checks apps against it; only the members this
// project calls.
package com.zalnerex.service.control;

import android.content.Context;
import android.content.DialogInterface;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.http.LRequest;
import com.zalnerex.launcher.common.http.RequestHelper;
import com.zalnerex.service.date.DateUtil;
import com.zaze.utils.ZCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ControlService {
    private volatile ForbidTime forbidTime = new ForbidTime();

    /**
     * GET {session http url}/api/v1/forbidden/{userId}/fullDetail; its affectCurfew and affectPeriods (times
     * in GMT+8 wall-clock ms, as the app sends them) become the kept ForbidTime. The callback (may be null) is
     * called on the main thread.
     */
    public void reqControlData(Context context, long schoolId, long userId,
                               final XHRequestCallBack.HttpCallBack<ForbidTime> callback) {
        String url = SessionData.getHttpUrl() + "/api/v1/forbidden/" + userId + "/fullDetail";
        RequestHelper.requestWithRestful(new LRequest.Builder().url(url).get().build(), new ZCallback<String>() {
            @Override
            public void onNext(String result) {
                ForbidTime data;
                try {
                    data = parse(new JSONObject(result));
                } catch (JSONException | NullPointerException e) {
                    onError(-1, "control data unreadable: " + e.getMessage());
                    return;
                }
                forbidTime = data;
                if (callback != null) callback.success(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) callback.failed(errorCode, errorMsg);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private static ForbidTime parse(JSONObject json) throws JSONException {
        ForbidTime.NightForbid curfew = null;
        JSONObject affectCurfew = json.optJSONObject("affectCurfew");
        if (affectCurfew != null) {
            curfew = new ForbidTime.NightForbid(affectCurfew.getLong("beginTime"), affectCurfew.getLong("endTime"));
        }
        List<ForbidTime.AppPeriod> periods = new ArrayList<>();
        JSONArray affectPeriods = json.optJSONArray("affectPeriods");
        for (int i = 0; affectPeriods != null && i < affectPeriods.length(); i++) {
            JSONObject p = affectPeriods.getJSONObject(i);
            periods.add(new ForbidTime.AppPeriod(p.getString("packageName"),
                    DateUtil.transTimeZoneFrom8(p.getLong("beginTime")), DateUtil.transTimeZoneFrom8(p.getLong("endTime"))));
        }
        return new ForbidTime(curfew, periods);
    }

    public ForbidTime getForbidTime() {
        return forbidTime;
    }

    /** The curfew in force; one that never applies when none is set. */
    public ForbidTime.NightForbid getNightForbids() {
        ForbidTime.NightForbid curfew = forbidTime.getCurfew();
        return curfew != null ? curfew : new ForbidTime.NightForbid(0L, 0L);
    }

    /** A dialog to show when the app may not be used now, else null. */
    public ControlDialog getControlDialog(Context context, String packageName, boolean nightOnly,
                                          DialogInterface.OnDismissListener listener) {
        long now = System.currentTimeMillis();
        if (getNightForbids().isInCurfew(now)) {
            return new ControlDialog(context, true, "夜间管控中，暂时不能使用", listener);
        }
        if (!nightOnly && forbidTime.isAppForbidden(packageName, now)) {
            return new ControlDialog(context, false, "该应用在课时管控中，暂时不能使用", listener);
        }
        return null;
    }
}
