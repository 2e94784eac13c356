/*
 * Declares the debug screen's contract: the view shows status messages and debug entries, and the
 * presenter has one start-up call.
 */
package com.zalnerex.launcher.debug

import com.xh.xhcore.common.base.IBasePresenter
import com.zalnerex.launcher.common.base.BaseView

interface DebugContract {
    interface View : BaseView{
        fun showDebugMsg(msg :String?)
        fun showDebugView(list:List<DebugBean>)
    }
    interface Presenter : IBasePresenter{
        fun initDebug()
    }
}
