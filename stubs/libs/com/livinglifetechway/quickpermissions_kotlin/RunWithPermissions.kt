// Stand-in for the QuickPermissions-Kotlin library (not served by the registry): runs the block at once when every permission is already granted, else asks for them through a headless fragment and runs it once all are granted.
package com.livinglifetechway.quickpermissions_kotlin

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

fun FragmentActivity.runWithPermissions(vararg permissions: String, callback: () -> Unit): Any? =
    requestThenRun(this, supportFragmentManager, permissions, callback)

fun Fragment.runWithPermissions(vararg permissions: String, callback: () -> Unit): Any? =
    requestThenRun(requireContext(), childFragmentManager, permissions, callback)

private fun requestThenRun(
    context: Context,
    fragmentManager: FragmentManager,
    permissions: Array<out String>,
    callback: () -> Unit
): Any? {
    if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
        return callback()
    }
    val request = PermissionRequestFragment()
    request.permissions = arrayOf(*permissions)
    request.callback = callback
    fragmentManager.beginTransaction().add(request, PermissionRequestFragment.TAG).commitAllowingStateLoss()
    return null
}

/** Asks for the permissions when added and runs the callback when the user grants them all. */
class PermissionRequestFragment : Fragment() {
    var permissions: Array<String> = emptyArray()
    var callback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) requestPermissions(permissions, REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                callback?.invoke()
            }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "quick_permissions_request"
        private const val REQUEST_CODE = 199
    }
}
