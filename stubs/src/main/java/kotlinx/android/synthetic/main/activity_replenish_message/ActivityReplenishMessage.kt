// Stands in for the accessors the Kotlin Android Extensions plugin generates for layout activity_replenish_message.
package kotlinx.android.synthetic.main.activity_replenish_message

import android.app.Activity
import com.zalnerex.launcher.library.R

/**
 * Each property looks its view up anew on every read, while the plugin's generated accessors keep
 * a per-activity view cache.
 */
val Activity.replenish_message_name_tv: android.widget.TextView get() = findViewById(R.id.replenish_message_name_tv)
val Activity.replenish_message_id_layout: android.widget.LinearLayout get() = findViewById(R.id.replenish_message_id_layout)
val Activity.replenish_message_id_et: android.widget.EditText get() = findViewById(R.id.replenish_message_id_et)
val Activity.replenish_message_phone_layout: android.widget.LinearLayout get() = findViewById(R.id.replenish_message_phone_layout)
val Activity.replenish_message_phone_et: android.widget.EditText get() = findViewById(R.id.replenish_message_phone_et)
val Activity.replenish_message_security_code_et: android.widget.EditText get() = findViewById(R.id.replenish_message_security_code_et)
val Activity.replenish_message_security_code_btn: android.widget.Button get() = findViewById(R.id.replenish_message_security_code_btn)
val Activity.set_new_password_check_et: android.widget.EditText get() = findViewById(R.id.set_new_password_check_et)
val Activity.replenish_message_commit_btn: android.widget.Button get() = findViewById(R.id.replenish_message_commit_btn)
