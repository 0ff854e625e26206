// Stand-in for the helper n5.a_2 (not served): starts an activity with each pair as a string extra.
package n5

import android.content.Context
import android.content.Intent

object a_2 {
    fun c(context: Context, activityClass: Class<*>, pairs: Array<Pair<String, String>>) {
        val intent = Intent(context, activityClass)
        for ((key, value) in pairs) intent.putExtra(key, value)
        context.startActivity(intent)
    }
}
