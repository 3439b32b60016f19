package app.pair.fragments.select

import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.constants.BundleKey
import app.pair.extensions.addItems
import app.pair.extensions.loadByUrl
import app.pair.fragments.FrBase

/**
 * Photo picker, first screen: the phone's image folders. A folder opens FrSelectPhotos with the same
 * arguments, which returns the choice to this screen's target and closes both.
 */
class FrSelectFolders : FrBase() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        initView(inflater, container, R.layout.fr_select_folders)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Folder name to its image paths, newest first; folders keep the order of their newest image.
        val folders = requireContext().queryImages(null).groupBy({ it.second }, { it.first })
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            adapter = FoldersAdapter()
            addItems(folders.entries)
        }
    }

    private fun openFolder(name: String) {
        val fragment = FrSelectPhotos()
        fragment.arguments = Bundle(requireArguments()).apply { putString(BundleKey.FOLDER_NAME, name) }
        openFragmentForResultWithTarget(fragment, targetFragment, targetRequestCode)
    }

    private inner class FoldersAdapter : AdapterBase() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
            object : ViewHolderBase(parent, R.layout.item_select_folder) {
                override fun bind(item: Any) {
                    @Suppress("UNCHECKED_CAST")
                    val folder = item as Map.Entry<String, List<String>>
                    itemView.findViewById<ImageView>(R.id.image).loadByUrl(folder.value.first())
                    itemView.findViewById<TextView>(R.id.name).text = folder.key
                    itemView.findViewById<TextView>(R.id.count).text = folder.value.size.toString()
                    itemView.setOnClickListener { openFolder(folder.key) }
                }
            }
    }
}

/**
 * Paths of the phone's images, newest first, each with its folder name; only those of folderName
 * when one is given.
 */
internal fun Context.queryImages(folderName: String?): List<Pair<String, String>> {
    val folderColumn = MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Images.Media.DATA, folderColumn),
        folderName?.let { "$folderColumn = ?" },
        folderName?.let { arrayOf(it) },
        MediaStore.Images.Media.DATE_ADDED + " DESC"
    )?.use { cursor ->
        return generateSequence { if (cursor.moveToNext()) cursor.getString(0) to (cursor.getString(1) ?: "") else null }.toList()
    }
    return emptyList()
}
