/*
 * Connects a fragment to UploadPhotosService, without creating the service, so upload status
 * reaches the given listener. bindUploadPhotosService starts the binding. onServiceConnected
 * fetches the service from its binder and installs the listener. A disconnect or
 * unbindUploadPhotosService removes it again, and bind must come before unbind.
 */
package app.pair.utils

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import androidx.fragment.app.Fragment

import app.pair.services.UploadPhotosService

class UploadPhotosLoader(
    val fragment: Fragment,
    listener: UploadPhotosService.UploadStatusListener
) {
    private var uploadPhotosService: UploadPhotosService? = null

    val serviceConnection = object : ServiceConnection {
        // Robolectric connects even a bind without BIND_AUTO_CREATE, with no name and no binder.
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            // Any other binder type, or null, returns early and leaves uploadPhotosService null,
            // so later listener updates are skipped.
            val binder = service as? UploadPhotosService.UploadBinder ?: return
            uploadPhotosService = binder.getService().apply {
                setUploadStatusListener(listener)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            uploadPhotosService?.setUploadStatusListener(null)
        }
    }

    /**
     * Flags 0 omit BIND_AUTO_CREATE, so the connection fires only once the service exists.
     */
    fun bindUploadPhotosService() {
        fragment.requireActivity().bindService(
            Intent(fragment.context, UploadPhotosService::class.java),
            serviceConnection,
            0
        )
    }

    fun unbindUploadPhotosService() {
        fragment.requireActivity().unbindService(serviceConnection)
        uploadPhotosService?.setUploadStatusListener(null)
    }
}
