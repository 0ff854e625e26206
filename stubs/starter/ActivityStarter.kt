// Stand-in for an activity-starting helper (not served): starts an activity with each pair as a string extra.
package starter

import android.content.Context
import android.content.Intent

object ActivityStarter {
    fun start(context: Context, activityClass: Class<*>, pairs: Array<Pair<String, String>>) {
        val intent = Intent(context, activityClass)
        for ((key, value) in pairs) intent.putExtra(key, value)
        context.startActivity(intent)
    }
}
