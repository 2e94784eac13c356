// Stands in for the accessors the Kotlin Android Extensions plugin generates for activity_verify_user.
package kotlinx.android.synthetic.main.activity_verify_user

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.zalnerex.launcher.application.R

val Activity.etUsername: EditText get() = findViewById(R.id.etUsername)
val Activity.etPassword: EditText get() = findViewById(R.id.etPassword)
val Activity.tvCancel: TextView get() = findViewById(R.id.tvCancel)
val Activity.tvError: TextView get() = findViewById(R.id.tvError)
val Activity.tvVerify: TextView get() = findViewById(R.id.tvVerify)
