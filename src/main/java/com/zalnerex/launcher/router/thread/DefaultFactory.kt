/*
 * Creates threads that share one group named after the factory, run as non-daemon at normal
 * priority, and log any uncaught exception.
 */
package com.zalnerex.launcher.router.thread

import android.util.Log
import java.util.concurrent.ThreadFactory

class DefaultFactory(val name: String = "default") : ThreadFactory {
    private var group: ThreadGroup = ThreadGroup(name)

    override fun newThread(r: Runnable?): Thread {
        val t = Thread(group, r, name, 0)
        // A new thread copies its daemon status and priority from the creating thread, so both are
        // reset here.
        if (t.isDaemon) t.isDaemon = false
        if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
        t.setUncaughtExceptionHandler { t, e ->
            e.printStackTrace()
            Log.w("ThreadFactory", "Appeared exception! Thread [" + t.name + "], because [" + e.message + "]")
        }
        return t
    }
}
