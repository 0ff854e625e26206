/*
 * Copies a file to another path, overwriting any file already there.
 */
package app.util

import java.io.File

object FileUtils {
    fun copyFile(from: String, to: String?) {
        File(from).copyTo(File(to), true)
    }
}
