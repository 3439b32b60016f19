/*
 * Shows the profile's photos in a swipeable pager whose toolbar reads "position of total" and
 * offers two actions: make the current photo the main one, or remove it. Every action first edits
 * the shared list Data.PROFILE.photos.edges in place, then re-feeds the pager from that list, and
 * only then sends a GraphQL mutation. currentPhotoPosition is the single record of the selected
 * page. It is read from arguments in onCreate, updated by page changes and clamped whenever the
 * list shrinks. Photo-upload service events also re-sync the pager. The binding exists only
 * between onCreateView and onDestroyView, and the service is bound and unbound inside that window.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import app.pair.R
import app.pair.adapters.new_design.main.viewer_photos.ViewerPhotosSliderAdapter
import app.pair.constants.Data
import app.pair.databinding.FragmentViewerPhotosSliderBinding
import app.pair.extensions.addItems
import app.pair.extensions.removeItem
import app.pair.extensions.swapItems
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.PhotoMutation
import app.pair.models.PhotosEdge
import app.pair.models.PhotosNode
import app.pair.services.UploadPhotosService
import app.pair.utils.UploadPhotosLoader
import app.pair.utils.showSnackbar
import kotlin.properties.Delegates

class ViewerPhotosSliderFragment : FrBase() {

    private var _binding: FragmentViewerPhotosSliderBinding? = null
    private val binding get() = _binding!!

    /**
     * Each upload event ends in updatePhotos, so finished, duplicated or failed uploads all
     * re-sync the pager with the shared list.
     */
    private val uploadPhotosLoader = UploadPhotosLoader(
        this,
        object : UploadPhotosService.UploadStatusListener {
            override fun photoUploaded(uuid: String?, photosNode: PhotosNode, isMain: Boolean) {
                updatePhotos()
            }

            override fun photoDuplicated(count: Int) {
                updatePhotos()
            }

            override fun photoDeletedByError() {
                updatePhotos()
            }

            override fun photoDuplicatedModerated(count: Int) {
                updatePhotos()
            }

            // Clamps the position after the list changes; e.g. position 4 with 3 photos left gives
            // lastIndex 2, so position becomes 2. The toolbar is skipped on an empty list because
            // updateToolbar indexes into it.
            private fun updatePhotos() {
                binding.viewPager.swapItems(Data.PROFILE.photos.edges)
                currentPhotoPosition = currentPhotoPosition.coerceAtMost(Data.PROFILE.photos.edges.lastIndex)
                if (Data.PROFILE.photos.edges.isNotEmpty()) updateToolbar()
            }
        }
    )

    /**
     * Matches photos that can take over the main role: not already main and with a non-null id.
     */
    private val notMainNotNullPhotoIdPredicate: (PhotosEdge) -> Boolean =
        { !it.node.main && it.node.id != null }

    /**
     * Reading this before onCreate assigns it throws, because of Delegates.notNull.
     */
    private var currentPhotoPosition by Delegates.notNull<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentPhotoPosition = requireArguments().getInt(CURRENT_PHOTO_POSITION_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        _binding = FragmentViewerPhotosSliderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initViewPager()
        uploadPhotosLoader.bindUploadPhotosService()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        uploadPhotosLoader.unbindUploadPhotosService()
        _binding = null
    }

    private fun initToolbar() {
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.main -> {
                    // Assumes index 0 holds the main photo. The chosen photo is moved to the
                    // front; e.g. [A(main), B, C] with page 2 selected becomes [C(main), A, B].
                    Data.PROFILE.photos.edges[0].node.main = false
                    val photoEdge = Data.PROFILE.photos.edges[binding.viewPager.currentItem].apply { node.main = true }
                    Data.PROFILE.photos.edges.apply {
                        removeAt(binding.viewPager.currentItem)
                        add(0, photoEdge)
                    }
                    binding.viewPager.apply {
                        // The pager jumps to page 0, where the new main photo now sits. The server
                        // is told only after the local change is made.
                        setCurrentItem(0, true)
                        swapItems(Data.PROFILE.photos.edges)
                    }
                    showMainPhotoSnack()
                    makePhotoMainMutation(photoEdge.node.id!!)
                }
                R.id.remove -> {
                    // Drops the current photo and decrements totalCount. If it was the main photo,
                    // the first candidate is promoted and moved to the front; e.g. removing A from
                    // [A(main), B, C] leaves [B(main), C].
                    val removedPhotoEdge = Data.PROFILE.photos.edges.removeAt(binding.viewPager.currentItem)
                    Data.PROFILE.photos.apply { totalCount-- }
                    binding.viewPager.removeItem(removedPhotoEdge)
                    if (removedPhotoEdge.node.main) {
                        // first throws if no candidate exists. updateToolbar hides Remove on the
                        // main photo in that case, so this branch runs only when a candidate
                        // exists.
                        val newMainPhotoEdge = Data.PROFILE.photos.edges.first(notMainNotNullPhotoIdPredicate)
                        newMainPhotoEdge.node.main = true
                        Data.PROFILE.photos.edges.apply {
                            remove(newMainPhotoEdge)
                            add(0, newMainPhotoEdge)
                        }
                        binding.viewPager.swapItems(Data.PROFILE.photos.edges)
                        // The server is asked to set the new main photo before deleting the old
                        // one.
                        removePhotoMainMutation(newMainPhotoEdge.node.id!!, removedPhotoEdge.node.id!!)
                    } else {
                        removePhotoMutation(removedPhotoEdge.node.id!!)
                    }
                    // Removing the last of 3 photos at position 2 leaves lastIndex 1, so the
                    // position moves to 1.
                    currentPhotoPosition = currentPhotoPosition.coerceAtMost(Data.PROFILE.photos.edges.lastIndex)
                    updateToolbar()
                }
                else -> return@setOnMenuItemClickListener false
            }
            // Returning true marks the click as handled; unknown items return false.
            true
        }
        updateToolbar()
    }

    private fun initViewPager() {
        binding.viewPager.apply {
            // Keeps two pages on each side of the current one built.
            offscreenPageLimit = 2
            adapter = ViewerPhotosSliderAdapter()
            // Page selections, including swipes, update the stored position and refresh the
            // toolbar.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPhotoPosition = position
                    updateToolbar()
                }
            })
            addItems(Data.PROFILE.photos.edges)
            setCurrentItem(currentPhotoPosition, false)
        }
    }

    private fun updateToolbar() {
        // The title uses a 1-based position; e.g. position 0 of 3 photos gives "1" and "3".
        binding.toolbar.setTitle(getString(
            R.string.toolbar_title_photos_slider,
            (currentPhotoPosition + 1).toString(),
            Data.PROFILE.photos.edges.size.toString()
        ))
        // A lone photo or a photo without an id gets no actions. The main photo can only be
        // removed, and only if another photo can become main. Any other photo gets both actions.
        if (
            Data.PROFILE.photos.edges.size == 1 ||
            Data.PROFILE.photos.edges[currentPhotoPosition].node.id == null
        ) {
            hideMainMenuItem()
            hideRemoveMenuItem()
        } else if (Data.PROFILE.photos.edges[currentPhotoPosition].node.main) {
            hideMainMenuItem()
            if (Data.PROFILE.photos.edges.any(notMainNotNullPhotoIdPredicate)) {
                showRemoveMenuItem()
            } else {
                hideRemoveMenuItem()
            }
        } else {
            showMainMenuItem()
            showRemoveMenuItem()
        }
    }

    private fun showMainMenuItem() {
        binding.toolbar.menu.findItem(R.id.main).isVisible = true
    }

    private fun hideMainMenuItem() {
        binding.toolbar.menu.findItem(R.id.main).isVisible = false
    }

    private fun showRemoveMenuItem() {
        binding.toolbar.menu.findItem(R.id.remove).isVisible = true
    }

    private fun hideRemoveMenuItem() {
        binding.toolbar.menu.findItem(R.id.remove).isVisible = false
    }

    private fun showMainPhotoSnack() {
        showSnackbar(binding.root, R.string.client_text_photo_has_been_set_as_main)
    }

    private fun makePhotoMainMutation(newMainPhotoId: String) {
        GraphqlSingleton.mutation(ObserverStub(
            helper,
            PhotoMutation(R.string.make_photo_main, newMainPhotoId)
        ))
    }

    internal fun removePhotoMutation(removedPhotoId: String) {
        GraphqlSingleton.mutation(ObserverStub(
            helper,
            PhotoMutation(R.string.remove_photo, removedPhotoId)
        ))
    }

    /**
     * The removal is sent from onSuccess, so it goes out only after the make-main mutation
     * succeeds.
     */
    private fun removePhotoMainMutation(newMainPhotoId: String, removedPhotoId: String) {
        GraphqlSingleton.mutation(object : ObserverStub(
            helper,
            PhotoMutation(R.string.make_photo_main, newMainPhotoId)
        ) {
            override fun onSuccess(data: GraphqlData) {
                removePhotoMutation(removedPhotoId)
            }
        })
    }

    companion object {

        private const val CURRENT_PHOTO_POSITION_KEY = "photo_position"

        /**
         * Stores the starting page in arguments; onCreate reads it back.
         */
        fun newInstance(photoPosition: Int): ViewerPhotosSliderFragment {
            return ViewerPhotosSliderFragment().apply {
                arguments = bundleOf(CURRENT_PHOTO_POSITION_KEY to photoPosition)
            }
        }
    }
}
