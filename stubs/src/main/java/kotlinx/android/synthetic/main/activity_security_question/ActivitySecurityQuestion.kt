// Stands in for the accessors the Kotlin Android Extensions plugin generates for layout activity_security_question.
package kotlinx.android.synthetic.main.activity_security_question

import android.app.Activity
import com.zalnerex.launcher.library.R

/**
 * Lookups repeat on every access in this stub; the plugin instead caches each view per activity.
 */
val Activity.security_question_one_tv: android.widget.TextView get() = findViewById(R.id.security_question_one_tv)
val Activity.security_question_answer_one_et: android.widget.EditText get() = findViewById(R.id.security_question_answer_one_et)
val Activity.security_question_two_tv: android.widget.TextView get() = findViewById(R.id.security_question_two_tv)
val Activity.security_question_answer_two_et: android.widget.EditText get() = findViewById(R.id.security_question_answer_two_et)
val Activity.security_question_three_tv: android.widget.TextView get() = findViewById(R.id.security_question_three_tv)
val Activity.security_question_answer_three_et: android.widget.EditText get() = findViewById(R.id.security_question_answer_three_et)
val Activity.security_question_commit_btn: android.widget.Button get() = findViewById(R.id.security_question_commit_btn)
