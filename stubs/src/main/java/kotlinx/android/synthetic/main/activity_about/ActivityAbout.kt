// Stands in for the accessors the Kotlin Android Extensions plugin generates for layout activity_about.
package kotlinx.android.synthetic.main.activity_about

import android.app.Activity
import com.zalnerex.launcher.library.R

/**
 * Calls findViewById on every access, whereas the plugin's accessors cache each view per activity.
 */
val Activity.about_version_name_tv: android.widget.TextView get() = findViewById(R.id.about_version_name_tv)
val Activity.about_device_number_tv: android.widget.TextView get() = findViewById(R.id.about_device_number_tv)
val Activity.about_hot_line_tv: android.widget.TextView get() = findViewById(R.id.about_hot_line_tv)
val Activity.about_timezone_tv: android.widget.TextView get() = findViewById(R.id.about_timezone_tv)
val Activity.about_content_web_view: com.zalnerex.launcher.common.widget.CompatWebView get() = findViewById(R.id.about_content_web_view)
val Activity.llNetworkError: android.widget.FrameLayout get() = findViewById(R.id.llNetworkError)
val Activity.tvRefreshButton: android.widget.TextView get() = findViewById(R.id.tvRefreshButton)
