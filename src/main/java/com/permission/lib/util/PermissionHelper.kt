package com.permission.lib.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import common.request.lib.core.PermissionRequester

object PermissionHelper {
    private val readImages =
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    /** Runs the block once the app may read the photos, asking for that first if it may not. */
    fun check(activity: FragmentActivity, block: () -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, readImages) == PackageManager.PERMISSION_GRANTED) {
            block()
        } else {
            PermissionRequester(activity).request(readImages).ㆂㅴㆂㅯㅯㅯㆂㅹㅹㅹ { if (it.granted) block() }
        }
    }
}
