// Stand-in for the media picker's MediaUtils (not served): hands a file to the media scanner.
package com.doris.media.picker.utils

import android.content.Context
import android.media.MediaScannerConnection

object MediaUtils {
    fun refreshSystemMedia(context: Context, path: String?) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
