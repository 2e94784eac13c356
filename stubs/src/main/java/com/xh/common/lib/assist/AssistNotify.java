// Stand-in for the maker's common library class com.xh.common.lib.assist.AssistNotify; only the members this project calls.
package com.xh.common.lib.assist;

/** Message to the assist service: which assist and what to do (AssistOperate.ENTRY / QUIT). */
public class AssistNotify {
    private String assistId;
    private String operate;

    public String getAssistId() {
        return assistId;
    }

    public void setAssistId(String assistId) {
        this.assistId = assistId;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }
}
