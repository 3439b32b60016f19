/*
 * Runs uploads one at a time from a queue kept in the companion, so intents that arrive during an
 * upload wait behind it. onStartCommand enqueues and starts work only when idle. uploadNext
 * handles the head of the queue, and every success or failure path ends in next, which drops that
 * item and continues until an empty queue stops the service. A successful upload is then sent with
 * sendMessage, and one shared static listener hears each outcome.
 */
package app.pair.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.AddMessageMutation
import app.pair.helpers.HelperBase
import app.pair.managers.pageable_lists.People
import app.pair.models.PeopleAroundProfile
import app.pair.models.PhotoPath

/**
 * Uploads chat photos given as "images_url", one after another, and sends each as a photo message
 * to the user "people_around_profile_id". The chat has already added local photo messages; one
 * whose upload fails is removed again.
 */
class SendChatPhotosService : Service() {

    companion object {
        /**
         * Profile id and photo of each upload still to do, the running one first.
         */
        private val queue = ArrayDeque<Pair<String, PhotoPath>>()
        private var listener: UploadPhotoListener? = null

        @JvmStatic
        fun isPhotosUploading() = queue.isNotEmpty()

        @JvmStatic
        fun setUploadPhotoListener(listener: UploadPhotoListener) {
            this.listener = listener
        }
    }

    interface UploadPhotoListener {
        fun photoUploaded(isSuccess: Boolean, profile: PeopleAroundProfile)
        fun photoDeletedByError()
    }

    private val helper by lazy { HelperBase(null) }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Read before enqueuing: a running upload's callback chain will reach the new items, so
        // starting work here too would run two uploads at once.
        val wasIdle = queue.isEmpty()
        val profileId = intent?.getStringExtra("people_around_profile_id")
        // Every photo from one intent gets that intent's profile id; a null or non-list extra adds
        // nothing.
        @Suppress("UNCHECKED_CAST")
        (intent?.getSerializableExtra("images_url") as? List<PhotoPath>)?.forEach { queue.add(profileId!! to it) }
        if (wasIdle) uploadNext()
        return START_NOT_STICKY
    }

    private fun uploadNext() {
        // Peeks instead of removing, so isPhotosUploading stays true until this item finishes; an
        // empty queue stops the service.
        val (profileId, photoPath) = queue.firstOrNull() ?: return stopSelf()
        uploadPhoto(photoPath.path, true) { id ->
            val profile = People.get(profileId)
            if (id != null) {
                sendMessage(profileId, profile, id)
            } else {
                // Drops the chat's local placeholder, which is the message whose photo url equals
                // this path and is marked local.
                profile?.viewerRelated?.messages?.edges?.removeAll { it.node.photo?.url == photoPath.path && it.node.photo.localPath }
                listener?.photoDeletedByError()
                next()
            }
        }
    }

    private fun sendMessage(profileId: String, profile: PeopleAroundProfile?, photoId: String) {
        GraphqlSingleton.mutation(object : ObserverBase(helper, AddMessageMutation(profileId, photoId, Constants.MessageTypeEnum.PHOTO.toString())) {
            override fun onSuccess(data: GraphqlData) {
                Data.PROFILE?.coins = data.addChatMessage.viewer.profile.coins
                // The listener is told only when People still holds the profile; the coin update
                // above happens either way.
                profile?.let { listener?.photoUploaded(true, it) }
                next()
            }

            override fun onError(e: Exception) {
                profile?.let { listener?.photoUploaded(false, it) }
                next()
            }
        })
    }

    private fun next() {
        queue.removeFirstOrNull()
        uploadNext()
    }
}
