/*
 * Builds a unique JPEG file name from a random UUID.
 */
package app.util

import java.util.UUID

object NameUtils {
    fun createFileName() = "IMG_" + UUID.randomUUID() + ".jpg"
}
