// Stands in for the accessors the Kotlin Android Extensions plugin generates for layout activity_application.
package kotlinx.android.synthetic.main.activity_application

import android.app.Activity
import com.zalnerex.launcher.library.R

val Activity.rvContent: com.marshalchen.ultimaterecyclerview.UltimateRecyclerView get() = findViewById(R.id.rvContent)
