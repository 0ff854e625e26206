/*
 * Records per-item check-in days in the private preferences file PunchCardPrefs, storing each
 * key's last check-in as a yyyy-MM-dd string. An item counts as checked today only when that
 * string equals today's formatted date. It also maps the current hour to a greeting.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 打卡日期工具类，使用 SharedPreferences 存储每项的打卡日期
 */
object PunchCardDates {

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("PunchCardPrefs", Context.MODE_PRIVATE)
    }

    fun getToday(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * 获取问候语（凌晨/上午/中午/下午/傍晚/晚上）
     */
    fun getGreeting(): String {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Hours are 0 to 23, so 13 gives 中午 and 20 or 23 falls to 晚上.
        return when (hour) {
            in 0..5 -> "凌晨"
            in 6..11 -> "上午"
            in 12..13 -> "中午"
            in 14..17 -> "下午"
            in 18..19 -> "傍晚"
            else -> "晚上"
        }
    }

    /**
     * 判断指定key的打卡项今日是否已打卡
     * @param key 打卡项标识
     */
    fun isCheckedToday(context: Context, key: String): Boolean {
        val prefs = getPrefs(context)
        val lastCheckDate = prefs.getString(key, null)
        // A key never marked reads null and so compares false.
        return getToday() == lastCheckDate
    }

    /**
     * 标记指定打卡项今日已打卡
     */
    fun markToday(context: Context, key: String) {
        val prefs = getPrefs(context)
        // apply() writes asynchronously. Marking twice on the same day just rewrites the same
        // date.
        prefs.edit().putString(key, getToday()).apply()
    }
}
