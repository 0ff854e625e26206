// Stand-in for LitePal (not served): rows kept in Android's SQLite, a table per model class made from its fields.
package org.litepal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.litepal.crud.LitePalSupport

object LitePal {
    internal lateinit var db: SQLiteDatabase

    fun initialize(context: Context) {
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)
    }

    fun <T> find(modelClass: Class<T>, id: Long): T? = where("id = ?", id.toString()).find(modelClass).firstOrNull()

    fun where(vararg conditions: String?) = FluentQuery(conditions)
}

class FluentQuery(private val conditions: Array<out String?>) {
    fun <T> find(modelClass: Class<T>): List<T> {
        val sql = "SELECT * FROM ${LitePalSupport.table(modelClass)} WHERE ${conditions[0]}"
        return LitePal.db.rawQuery(sql, conditions.drop(1).map { it.toString() }.toTypedArray()).use { c ->
            List(c.count) {
                c.moveToNext()
                val row = modelClass.getDeclaredConstructor().newInstance()
                for (f in LitePalSupport.columns(modelClass)) {
                    val i = c.getColumnIndexOrThrow(f.name)
                    // Only Boolean and String fields are read back here, while LitePal also maps
                    // numbers, dates and more.
                    f.set(row, if (f.type == Boolean::class.java) c.getInt(i) != 0 else c.getString(i))
                }
                (row as LitePalSupport).assignId(c.getLong(c.getColumnIndexOrThrow("id")))
                row
            }
        }
    }
}
