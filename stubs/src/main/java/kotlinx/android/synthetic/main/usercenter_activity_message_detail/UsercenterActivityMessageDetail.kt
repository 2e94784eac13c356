// Stand-in for the Kotlin Android Extensions accessors generated for layout usercenter_activity_message_detail (the plugin is Gradle-only).
package kotlinx.android.synthetic.main.usercenter_activity_message_detail

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.FrameLayout
import android.widget.TextView
import com.zalnerex.launcher.usercenter.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.tvClose: TextView get() = findViewById(R.id.tvClose)
val Activity.flContent: FrameLayout get() = findViewById(R.id.flContent)
