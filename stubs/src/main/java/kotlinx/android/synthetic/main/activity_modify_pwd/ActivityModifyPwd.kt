// Stands in for the accessors the Kotlin Android Extensions plugin generates for layout activity_modify_pwd.
package kotlinx.android.synthetic.main.activity_modify_pwd

import android.app.Activity
import com.zalnerex.launcher.library.R

val Activity.modify_pwd_old_et: android.widget.EditText get() = findViewById(R.id.modify_pwd_old_et)
val Activity.modify_pwd_new_et: android.widget.EditText get() = findViewById(R.id.modify_pwd_new_et)
val Activity.modify_pwd_re_new_et: android.widget.EditText get() = findViewById(R.id.modify_pwd_re_new_et)
val Activity.modify_pwd_commit_btn: android.widget.Button get() = findViewById(R.id.modify_pwd_commit_btn)
