// Stands in for the accessors the Kotlin Android Extensions plugin generates for layout activity_signature.
package kotlinx.android.synthetic.main.activity_signature

import android.app.Activity
import android.support.v7.widget.Toolbar
import com.zalnerex.launcher.R

val Activity.signatureToolbar: Toolbar get() = findViewById(R.id.signatureToolbar)
