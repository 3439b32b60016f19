package app.pair.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.IBinder

import app.pair.App
import app.pair.R
import app.pair.constants.Data
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.GraphqlQuery
import app.pair.graphql.request.PhotoMutation
import app.pair.helpers.HelperBase
import app.pair.models.PhotoPath
import app.pair.models.Photos
import app.pair.models.PhotosEdge
import app.pair.models.PhotosNode
import app.pair.models.UploadedPhotoId

import com.google.gson.Gson

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File

/**
 * Uploads the profile photos given as "images_url", one after another. Each photo's placeholder
 * edge in Data.PROFILE.photos (matched by local path) gets the uploaded node, or is removed when the
 * upload fails or the profile already has the photo. Bound clients hear of each result through
 * their UploadStatusListener.
 */
class UploadPhotosService : Service() {

    companion object {
        /**
         * An empty photo list for photos about to be uploaded.
         */
        @JvmStatic
        fun generateTempPhotos() = Photos()
    }

    interface UploadStatusListener {
        fun photoUploaded(uuid: String?, photosNode: PhotosNode, isMain: Boolean) {}
        fun photoDuplicated(count: Int) {}
        fun photoDuplicatedModerated(count: Int) {}
        fun photoDeletedByError() {}
    }

    inner class UploadBinder : Binder() {
        fun getService() = this@UploadPhotosService
    }

    private val queue = ArrayDeque<PhotoPath>()
    private var listener: UploadStatusListener? = null
    private val helper by lazy { HelperBase(null) }

    override fun onBind(intent: Intent): IBinder = UploadBinder()

    fun setUploadStatusListener(listener: UploadStatusListener?) {
        this.listener = listener
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val wasIdle = queue.isEmpty()
        @Suppress("UNCHECKED_CAST")
        (intent?.getSerializableExtra("images_url") as? List<PhotoPath>)?.let { queue.addAll(it) }
        if (wasIdle) uploadNext()
        return START_NOT_STICKY
    }

    private fun uploadNext() {
        val photoPath = queue.firstOrNull() ?: return stopSelf()
        val edge = Data.PROFILE?.photos?.edges?.find { it.mLocalPath == photoPath.path && it.node?.id == null }
        uploadPhoto(photoPath.path, false) { id ->
            when {
                id == null -> removeEdge(edge) { it.photoDeletedByError() }
                // The server answers a photo the profile already has with that photo's id.
                Data.PROFILE?.photos?.edges?.any { it !== edge && it.node?.id == id } == true -> removeEdge(edge) { it.photoDuplicated(1) }
                else -> getPhoto(id, edge, photoPath.isMain)
            }
        }
    }

    private fun getPhoto(id: String, edge: PhotosEdge?, isMain: Boolean) {
        GraphqlSingleton.query(object : ObserverBase(helper, GraphqlQuery(R.string.get_photo, mapOf("id" to id))) {
            override fun onSuccess(data: GraphqlData) {
                val gson = Gson()
                val node = gson.fromJson(gson.toJsonTree(data.node), PhotosNode::class.java)
                edge?.node = node
                if (isMain) {
                    node.main = true
                    GraphqlSingleton.mutation(ObserverStub(helper, PhotoMutation(R.string.make_photo_main, id)))
                }
                listener?.photoUploaded(edge?.mUuid, node, isMain)
                next()
            }

            override fun onError(e: Exception) = removeEdge(edge) { it.photoDeletedByError() }
        })
    }

    private fun removeEdge(edge: PhotosEdge?, report: (UploadStatusListener) -> Unit) {
        Data.PROFILE?.photos?.let { photos ->
            if (edge != null && photos.edges.remove(edge)) photos.totalCount = maxOf((photos.totalCount ?: 1) - 1, 0)
        }
        listener?.let(report)
        next()
    }

    private fun next() {
        queue.removeFirstOrNull()
        uploadNext()
    }
}

/**
 * Sends the image at path (a file path or a content uri) with the stored access token, to the chat
 * upload when chat is set. done gets the new photo's id, or null when the upload failed.
 */
internal fun Context.uploadPhoto(path: String, chat: Boolean, done: (String?) -> Unit) {
    val uri = if (path.startsWith("content:")) Uri.parse(path) else Uri.fromFile(File(path))
    val body = try {
        contentResolver.openInputStream(uri)!!.use { it.readBytes() }.toRequestBody("image/jpeg".toMediaType())
    } catch (e: Exception) {
        return done(null)
    }
    val token = App.appComponent.defaultPreferences.accessToken
    val api = GraphqlSingleton.getRetrofitInterface()
    (if (chat) api.chatPhotoUpload(token, body) else api.uploadPhoto(token, body)).enqueue(object : Callback<UploadedPhotoId> {
        override fun onResponse(call: Call<UploadedPhotoId>, response: Response<UploadedPhotoId>) = done(response.body()?.id)

        override fun onFailure(call: Call<UploadedPhotoId>, t: Throwable) = done(null)
    })
}
