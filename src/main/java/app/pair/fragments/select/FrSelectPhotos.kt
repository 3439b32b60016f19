/*
 * Second picker screen. It lists the image paths of the folder named in the arguments and toggles
 * a row's selection on tap, up to REMAINING_PHOTOS. IS_NEW_DESIGN picks the footer layout. Both
 * layouts give cancel and done buttons, and the selectedCount lambda hides how the count is drawn.
 * Done with at least one photo sends them by the matching result route and closes twice.
 */
package app.pair.fragments.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.constants.BundleKey
import app.pair.constants.RequestKey
import app.pair.databinding.ItemSelectPhotosBinding
import app.pair.databinding.LayoutSelectMediaFooterBinding
import app.pair.databinding.LayoutSelectMediaFooterOldBinding
import app.pair.extensions.addItems
import app.pair.extensions.loadByUrl
import app.pair.fragments.FrBase
import app.pair.models.Photo

/**
 * Photo picker, second screen: the images of one folder. At most remaining_photos can be chosen
 * (0 means no limit). Done hands them over, as the "select_photos" fragment result in the new
 * design and as a result to the target fragment in the old one, and closes the picker.
 */
class FrSelectPhotos : FrBase() {

    /**
     * Paths are kept in tap order, and that order is the one returned.
     */
    private val selected = ArrayList<String>()
    /**
     * Assigned in onViewCreated before any row can be tapped, and toggle calls it.
     */
    private lateinit var selectedCount: (Int) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        initView(inflater, container, R.layout.fr_select_photos)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val footer = view.findViewById<ViewGroup>(R.id.footer)
        val footerViews: List<TextView>
        if (requireArguments().getBoolean(BundleKey.IS_NEW_DESIGN)) {
            val binding = LayoutSelectMediaFooterBinding.inflate(layoutInflater, footer, true)
            // Index 0 is cancel and index 1 is done, in both footer layouts.
            footerViews = listOf(binding.selectPhotosCancel, binding.selectPhotosDone)
            selectedCount = { binding.selectPhotosSelected.text = it.toString() }
        } else {
            val binding = LayoutSelectMediaFooterOldBinding.inflate(layoutInflater, footer, true)
            footerViews = listOf(binding.selectPhotosCancel, binding.selectPhotosDone)
            selectedCount = { binding.selectPhotosCount.updateBadge(it) }
        }
        footerViews[0].setOnClickListener { close() }
        // Done does nothing while no photo is selected.
        footerViews[1].setOnClickListener { if (selected.isNotEmpty()) returnPhotos() }
        selectedCount(0)
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            adapter = PhotosAdapter()
            // A null folder name makes queryImages return the images of every folder.
            addItems(requireContext().queryImages(requireArguments().getString(BundleKey.FOLDER_NAME)).map { it.first })
        }
    }

    private fun toggle(path: String): Boolean {
        val limit = requireArguments().getInt(BundleKey.REMAINING_PHOTOS)
        // With a limit of 3 and 3 selected, a new path is not added and the count stays 3. Tapping
        // a selected path removes it. A limit of 0 never blocks.
        if (!selected.remove(path) && (limit == 0 || selected.size < limit)) selected.add(path)
        selectedCount(selected.size)
        // Returns the real state, so a row blocked by the limit is drawn unchecked.
        return path in selected
    }

    private fun returnPhotos() {
        // An ArrayList is built because putParcelableArrayListExtra takes one.
        val photos = ArrayList(selected.map { Photo(it) })
        if (requireArguments().getBoolean(BundleKey.IS_NEW_DESIGN)) {
            parentFragmentManager.setFragmentResult(RequestKey.SELECT_PHOTOS, bundleOf(BundleKey.SELECTED_PHOTOS to photos))
        } else {
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(BundleKey.SELECTED_PHOTOS, photos))
        }
        // Closes this screen and the folder list under it.
        close()
        close()
    }

    private inner class PhotosAdapter : AdapterBase() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
            object : ViewHolderBase(parent, R.layout.item_select_photos) {
                private val binding = ItemSelectPhotosBinding.bind(itemView)

                override fun bind(item: Any) {
                    val path = item as String
                    binding.photoImage.loadByUrl(path)
                    // Rows are recycled, so the checked state is redrawn from selected on each
                    // bind.
                    showChecked(path in selected)
                    itemView.setOnClickListener { showChecked(toggle(path)) }
                }

                private fun showChecked(checked: Boolean) {
                    binding.photoChecked.isVisible = checked
                    binding.photoUnchecked.isVisible = !checked
                }
            }
    }
}
