// Written by hand in place of the synthetic view properties that the Kotlin Android Extensions
// plugin generated for layout main_container: just the views MainContainer uses.
package kotlinx.android.synthetic.main.main_container

import android.app.Activity
import android.widget.ImageButton
import dalsatia.advancedrosary.R

val Activity.btn_home: ImageButton get() = findViewById(R.id.btn_home)
val Activity.btn_options: ImageButton get() = findViewById(R.id.btn_options)
val Activity.btn_add: ImageButton get() = findViewById(R.id.btn_add)
