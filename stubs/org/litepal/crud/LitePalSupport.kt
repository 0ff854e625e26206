// Stand-in for LitePal's model base class (not served): saves, updates and deletes this object's row.
package org.litepal.crud

import android.content.ContentValues
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import org.litepal.LitePal

open class LitePalSupport {
    private var baseObjId = 0L

    fun save(): Boolean {
        val id = LitePal.db.insert(table(javaClass), null, values())
        if (id != -1L) assignId(id)
        return id != -1L
    }

    /**
     * Writes every field, defaults too, while LitePal's update skips fields at default values
     * unless setToDefault names them.
     */
    fun update(id: Long) = LitePal.db.update(table(javaClass), values(), "id = ?", arrayOf(id.toString()))

    fun delete() = LitePal.db.delete(table(javaClass), "id = ?", arrayOf(baseObjId.toString()))

    internal fun assignId(id: Long) {
        baseObjId = id
        javaClass.declaredFields.find { it.name == "id" }?.let { it.isAccessible = true; it.set(this, id) }
    }

    private fun values() = ContentValues().also { values ->
        for (f in columns(javaClass)) f.get(this).let { if (it is Boolean) values.put(f.name, it) else values.put(f.name, it as String?) }
    }

    companion object {
        internal fun columns(modelClass: Class<*>): List<Field> =
            modelClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) && it.name != "id" }.onEach { it.isAccessible = true }

        internal fun table(modelClass: Class<*>): String {
            val columns = columns(modelClass).joinToString("") { ", " + it.name }
            LitePal.db.execSQL("CREATE TABLE IF NOT EXISTS ${modelClass.simpleName} (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
            return modelClass.simpleName
        }
    }
}
