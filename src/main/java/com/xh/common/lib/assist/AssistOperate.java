/*
 * Holds two string constants naming entry into and exit from the assistant.
 */
package com.xh.common.lib.assist;

public interface AssistOperate {
    String ENTRY = "ENTRY";      //进入助手
    String QUIT  = "QUIT";       //退出助手
}
