// Stand-in for the maker's common library class com.xh.common.lib.antlr.AssistFunc; only the members this project calls.
package com.xh.common.lib.antlr;

import com.zalnerex.launcher.common.http.UploadHelper;
import com.zaze.utils.ZCallback;

/** Functions a remote-assist task can run; results go to the callback given (may be null). */
public class AssistFunc {
    private final ZCallback<String> callback;

    public AssistFunc(ZCallback<String> callback) {
        this.callback = callback;
    }

    /** Uploads a device file to the log file service. */
    public void uploadFile(String filePath) {
        UploadHelper.uploadFileLogService(filePath, callback);
    }
}
