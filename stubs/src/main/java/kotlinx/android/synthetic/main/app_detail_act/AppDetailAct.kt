// Stands in for the accessors the Kotlin Android Extensions plugin generates for layout app_detail_act.
package kotlinx.android.synthetic.main.app_detail_act

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zalnerex.launcher.application.R

/**
 * Calls findViewById on each read, unlike the plugin, which caches views per activity.
 */
val Activity.appDetailToolbar: Toolbar get() = findViewById(R.id.appDetailToolbar)
val Activity.appDetailIcon: ImageView get() = findViewById(R.id.appDetailIcon)
val Activity.appDetailName: TextView get() = findViewById(R.id.appDetailName)
val Activity.appDetailVersion: TextView get() = findViewById(R.id.appDetailVersion)
val Activity.appDetailTotalSpace: TextView get() = findViewById(R.id.appDetailTotalSpace)
val Activity.appDetailClearSpace: TextView get() = findViewById(R.id.appDetailClearSpace)
val Activity.appDetailClearBtn: Button get() = findViewById(R.id.appDetailClearBtn)
