// Stand-in for the Kotlin Android Extensions view accessors generated for layout usercenter_fragment_image_detail (the plugin is Gradle-only).
package kotlinx.android.synthetic.main.usercenter_fragment_image_detail.view

import android.view.View
import android.widget.ImageView
import com.zalnerex.launcher.usercenter.R

val View.ivContent: ImageView get() = findViewById(R.id.ivContent)
val View.llError: View get() = findViewById(R.id.llError)
