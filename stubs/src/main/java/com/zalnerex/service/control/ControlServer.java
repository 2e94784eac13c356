// Stand-in for the maker's service library class ControlServer; only the members this project calls.
package com.zalnerex.service.control;

import android.content.Context;

public class ControlServer {
    private static final ControlServer INSTANCE = new ControlServer();
    private final ControlService controlService = new ControlService();

    public static ControlServer getInstance() {
        return INSTANCE;
    }

    public ControlService getControlService() {
        return controlService;
    }

    /** Loads the control data of the user now. */
    public void startControl(Context context, long schoolId, long userId) {
        controlService.reqControlData(context, schoolId, userId, null);
    }
}
