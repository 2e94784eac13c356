/*
 * Returns a preset builder for the storage-full warning, leaving the callback and build to the
 * caller.
 */
package com.zalnerex.launcher.common.widget.dialog

import com.zalnerex.launcher.common.R
import com.zalnerex.launcher.common.base.BaseApplication

object DialogFactory {
    fun createStorageFullDialog(): CustomDialog.Builder =
        CustomDialog.Builder()
            .title("存储空间不足")
            .message(BaseApplication.getInstance().getString(R.string.sdcard_is_full_warn))
            .positive("立即清理")
            .negative("忽略")
}
