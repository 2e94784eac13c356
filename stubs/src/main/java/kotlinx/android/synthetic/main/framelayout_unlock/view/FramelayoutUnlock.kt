// Stands in for the accessors the Kotlin Android Extensions plugin generates for framelayout_unlock (view form).
package kotlinx.android.synthetic.main.framelayout_unlock.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zalnerex.launcher.application.R

val View.rvPassword: RecyclerView get() = findViewById(R.id.rvPassword)
val View.rvKeyboard: RecyclerView get() = findViewById(R.id.rvKeyboard)
val View.tvForgetPassword: TextView get() = findViewById(R.id.tvForgetPassword)
val View.tvHint: TextView get() = findViewById(R.id.tvHint)
val View.tvErrorMessage: TextView get() = findViewById(R.id.tvErrorMessage)
