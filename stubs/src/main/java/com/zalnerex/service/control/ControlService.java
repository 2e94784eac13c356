// Stand-in for the maker's service library class ControlService: reads the school's control data from
// the maker's CPVD provider and checks apps against it; only the members this project calls.
package com.zalnerex.service.control;

import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.zalnerex.provider.core.CPVDResolver;

public class ControlService {
    private volatile ForbidTime forbidTime = new ForbidTime();

    public void reqControlData(Context context, long schoolId, long userId, XHRequestCallBack.HttpCallBack<ForbidTime> callback) {
        String json = CPVDResolver.queryString(context, "control", "json", "schoolId=? AND userId=?",
                String.valueOf(schoolId), String.valueOf(userId));
        ForbidTime data = null;
        try {
            if (json != null) data = new Gson().fromJson(json, ForbidTime.class);
        } catch (RuntimeException ignored) {
            // unreadable data counts as none
        }
        if (data != null) {
            forbidTime = data;
            if (callback != null) callback.success(data);
        } else if (callback != null) {
            callback.failed(-1, "no control data");
        }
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
        if (getNightForbids().isInCurfew(System.currentTimeMillis())) {
            return new ControlDialog(context, true, "夜间管控中，暂时不能使用", listener);
        }
        if (!nightOnly && forbidTime.getForbidPackages() != null && forbidTime.getForbidPackages().contains(packageName)) {
            return new ControlDialog(context, false, "该应用已被管控，暂时不能使用", listener);
        }
        return null;
    }
}
