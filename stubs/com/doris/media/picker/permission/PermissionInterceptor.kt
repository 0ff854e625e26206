// Stand-in for the media picker's permission interceptor (not served): carries the rationale's title and content.
package com.doris.media.picker.permission

import com.hjq.permissions.IPermissionInterceptor

class PermissionInterceptor(val title: String, val content: String) : IPermissionInterceptor
