// Stand-in for XXPermissions (not served): reports each permission's grant state; no permission dialog is shown.
package com.hjq.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

interface IPermissionInterceptor

class XXPermissions private constructor(private val context: Context) {
    private var permissions: Array<out String> = emptyArray()

    fun permission(permissions: Array<out String>) = apply { this.permissions = permissions }

    /**
     * Ignores the interceptor, which XXPermissions calls to launch the request and report its
     * outcome.
     */
    fun interceptor(interceptor: IPermissionInterceptor) = this

    fun request(callback: (granted: List<String>, all: Boolean) -> Unit) {
        val granted = permissions.filter { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        callback(granted, granted.size == permissions.size)
    }

    companion object {
        fun with(context: Context) = XXPermissions(context)

        fun startPermissionActivity(context: Context, permissions: Array<out String>) {
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)))
        }
    }
}
