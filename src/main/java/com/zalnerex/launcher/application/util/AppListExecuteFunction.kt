/*
 * Runs after the app list request and passes the stored unfinished update tasks to
 * AppUpdateManager.executeAppUpdateTask.
 */
package com.zalnerex.launcher.application.util

import com.zalnerex.launcher.common.model.ModelFactory
import io.reactivex.functions.Function

internal object AppListExecuteFunction : Function<Unit, Unit> {

    override fun apply(it: Unit) {
        AppUpdateManager.executeAppUpdateTask(ModelFactory.appModel.unFinishAppUpdateTask)
    }
}
