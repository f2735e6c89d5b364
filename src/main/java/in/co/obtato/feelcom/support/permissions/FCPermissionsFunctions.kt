/*
 * Checks whether the main activity holds storage read or write permission, and asks for it when it
 * does not. On API 23 and later, each method tests the runtime grant. When the grant is missing,
 * it starts a request and returns false straight away, so the caller must try again after the
 * activity's permission-result callback instead of waiting on this call. Below API 23, permissions
 * are granted at install, so both methods return true.
 */
package `in`.co.obtato.feelcom.support.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.ActivityCompat

import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCPermissionsFunctions(private val activity: MainActivity) {


    fun isReadStoragePermissionGranted() : Boolean {
        // Check permission for reading to external storage

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                Log.v(TAG, "Permission is granted1")
                return true
            } else {
                Log.v(TAG, "Permission is revoked1")
                // The request runs asynchronously. Code 3 comes back in the activity's
                // onRequestPermissionsResult, so the activity can tell this read request apart
                // from the write request, which uses 2.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    3
                )
                return false
            }
        } else {
            Log.v(TAG, "Permission is granted1")
            return true
        }

    }

    fun isWriteStoragePermissionGranted() : Boolean {
        // Runtime permission checks exist only from API 23 (Marshmallow). Before that, the
        // manifest declaration alone decides access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                Log.v(TAG, "Permission is granted2")
                return true
            } else {
                Log.v(TAG, "Permission is revoked2")
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    2
                )
                return false
            }
        } else {
            Log.v(TAG, "Permission is granted2")
            return true
        }

    }

    companion object {
        private const val TAG = "Main Activity"
    }
}
