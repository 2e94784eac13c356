// Stands in for the accessors the Kotlin Android Extensions plugin generates for layout activity_qr.
package kotlinx.android.synthetic.main.activity_qr

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import com.zalnerex.launcher.R

val Activity.ivDeviceId: ImageView get() = findViewById(R.id.ivDeviceId)
val Activity.ivMacNum: ImageView get() = findViewById(R.id.ivMacNum)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
