// Stand-in for Anko (org.jetbrains.anko, not served here): startActivity<T>() opens Activity T from
// any Context, as GuideCallActivity calls it.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}
