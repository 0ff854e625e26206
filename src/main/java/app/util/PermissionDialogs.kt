/*
 * Wraps XXPermissions requests so callers get a plain granted-or-denied outcome, either through a
 * PermissionCallback or through two optional lambdas. It also offers a QMUI confirm dialog that
 * sends the user to the system permission settings. Both request methods attach a
 * PermissionInterceptor built from the given title and content. Both treat a partial grant as a
 * denial.
 */
package app.util

import android.content.Context
import com.doris.media.picker.permission.PermissionInterceptor
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

object PermissionDialogs {

    fun requestPermissions(
        context: Context,
        title: String,
        content: String,
        listener: PermissionCallback,
        vararg permissions: String
    ) {
        XXPermissions.with(context)
            .permission(permissions)
            .interceptor(PermissionInterceptor(title, content))
            .request { _, all ->
                if (!all) {
                    listener.onDenied()
                } else {
                    listener.onSuccess()
                }
            }
    }
    /**
     * Same request flow as requestPermissions, but a null lambda simply skips that outcome.
     */
    fun requestPermissionsWithFallback(
        context: Context,
        title: String,
        content: String,
        onDenied: (() -> Unit)?,
        onGranted: (() -> Unit)?,
        vararg permissions: String
    ) {
        XXPermissions.with(context)
            .permission(permissions)
            .interceptor(PermissionInterceptor(title, content))
            .request { _, all ->
                if (!all) onDenied?.invoke() else onGranted?.invoke()
            }
    }

    fun showPermissionDeniedDialog(
        context: Context,
        vararg permissions: String
    ) {
        QMUIDialog.MessageDialogBuilder(context)
            .setMessage("未授予相关权限，功能无法正常使用，是否去授权？")
            .addAction("否") { dialog, _ -> dialog.dismiss() }
            .addAction("是") { dialog, _ ->
                dialog.dismiss()
                // Opens the settings page for the same permissions that were passed in. The result
                // is not reported back here.
                XXPermissions.startPermissionActivity(context, permissions)
            }
            .show()
    }
    interface PermissionCallback {
        fun onDenied()
        fun onSuccess()
    }
}
