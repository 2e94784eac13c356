// Stand-in for the Kotlin Android Extensions accessors generated for layout usercenter_activity_message_center (the plugin is Gradle-only).
package kotlinx.android.synthetic.main.usercenter_activity_message_center

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView
import com.zalnerex.launcher.usercenter.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.refreshLayout: PullToRefreshView get() = findViewById(R.id.refreshLayout)
val Activity.rvMessageList: RecyclerView get() = findViewById(R.id.rvMessageList)
val Activity.llEmpty: View get() = findViewById(R.id.llEmpty)
