/*
 * Stand-in for XXPermissions, which no registry here serves: it asks the activity for the runtime
 * permissions that are not granted yet and calls back with those granted, when any are, else with the denial.
 */
package com.hjq.permissions

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

object Permission {
    const val CAMERA = Manifest.permission.CAMERA

    object Group {
        val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}

fun interface OnPermissionCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean)

    /** Called when none is granted; never: none may be asked again. */
    fun onDenied(permissions: List<String>, never: Boolean) {}
}

class XXPermissions private constructor(private val activity: ComponentActivity) {
    private val permissions = mutableListOf<String>()

    fun permission(permission: String) = apply { permissions += permission }

    fun permission(permissions: Array<String>) = apply { this.permissions += permissions }

    /** The contract answers at once for permissions already granted and asks the user for the rest. */
    fun request(callback: OnPermissionCallback) {
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register("XXPermissions", ActivityResultContracts.RequestMultiplePermissions()) { results ->
            launcher.unregister()
            val granted = results.filterValues { it }.keys.toList()
            // When only some are granted, this calls just onGranted with allGranted false;
            // XXPermissions also calls onDenied with the ones refused.
            if (granted.isNotEmpty()) callback.onGranted(granted, granted.size == permissions.size)
            else callback.onDenied(permissions, permissions.none { activity.shouldShowRequestPermissionRationale(it) })
        }
        launcher.launch(permissions.toTypedArray())
    }

    companion object {
        fun with(activity: ComponentActivity) = XXPermissions(activity)
    }
}
