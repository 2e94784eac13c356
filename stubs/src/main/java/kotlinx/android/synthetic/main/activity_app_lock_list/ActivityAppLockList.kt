// Stands in for the accessors the Kotlin Android Extensions plugin generates for activity_app_lock_list.
package kotlinx.android.synthetic.main.activity_app_lock_list

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.FrameLayout
import android.widget.TextView
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView

/**
 * Every read here runs findViewById again, unlike the plugin, which caches the found views per
 * activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.flCloseAppLock: FrameLayout get() = findViewById(R.id.flCloseAppLock)
val Activity.flChangePassword: FrameLayout get() = findViewById(R.id.flChangePassword)
val Activity.refreshlayout: PullToRefreshView get() = findViewById(R.id.refreshlayout)
val Activity.tvRefreshButton: TextView get() = findViewById(R.id.tvRefreshButton)
val Activity.tvAppLockHint: TextView get() = findViewById(R.id.tvAppLockHint)
val Activity.tvHintCloseAppLock: TextView get() = findViewById(R.id.tvHintCloseAppLock)
val Activity.rvCanLockAppList: RecyclerView get() = findViewById(R.id.rvCanLockAppList)
