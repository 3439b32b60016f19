/*
 * Runs a registration step where the user collects local photo paths from the phone picker or the
 * camera, up to Constants.MAX_PHOTO_COUNT. The paths sit in one shared list, photoPaths, and the
 * list is shown in a recycler. Fragment-result listeners, the camera result and the adapter's
 * remove callback all change that list, and updateViews or the same steps bring the UI back in
 * line. Both action buttons first check WRITE_EXTERNAL_STORAGE. If it is missing they request it
 * with their own request code, and onRequestPermissionsResult resumes the matching action. On
 * continue, placeholder photos are written into PROFILE and UploadPhotosService is started before
 * the next step opens.
 */
package app.pair.fragments.new_design.registration

import android.Manifest.permission
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import app.pair.R
import app.pair.adapters.new_design.registration.PhotoPathsAdapter
import app.pair.constants.Constants
import app.pair.constants.Data.PROFILE
import app.pair.constants.RequestCodes
import app.pair.databinding.FragmentAddPhotosBinding
import app.pair.extensions.removeItem
import app.pair.extensions.swapItems
import app.pair.fragments.FrPhotoBase
import app.pair.models.Photo
import app.pair.models.PhotoPath
import app.pair.models.PhotosEdge
import app.pair.models.PhotosNode
import app.pair.services.UploadPhotosService
import app.pair.ui.dialog.showPermissionDialog
import app.pair.utils.AnalyticsUtils
import java.io.Serializable
import java.util.UUID

class AddPhotosFragment : FrPhotoBase() {

    private var _binding: FragmentAddPhotosBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    private val binding get() = _binding!!
    /**
     * Order matters: index 0 becomes the main photo on continue. Being a field, the list outlives
     * the view's destroy and recreate.
     */
    private val photoPaths = mutableListOf<PhotoPath>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentAddPhotosBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initPointIndicator()
        initTitle(isPhotosRemovedByModerator())
        initBody(isPhotosRemovedByModerator())
        initRecycler()
        initYes1Image()
        initYes2Image()
        initNoImage()
        initSelectFromPhoneBtn()
        initTakePhotoBtn()
        initContinueBtn()
        initSkip()
    }

    override fun onFragmentResult() {
        // The listeners use this fragment as lifecycle owner, so results are delivered only while
        // it is at least started.
        parentFragmentManager.setFragmentResultListener("select_photos", this) { _: String?, result: Bundle ->
            val selected = result.getParcelableArrayList<Photo>("selected_photos")!!.map { PhotoPath(it.path) }.toMutableList()
            PhotoPath.cutMatching(photoPaths, selected)
            // at most 6 photos in total
            if (selected.isNotEmpty() && photoPaths.size + selected.size <= Constants.MAX_PHOTO_COUNT) {
                photoPaths.addAll(selected)
                updateViews()
            }
        }
        // These keys replay the button clicks, so a choice made in the bottom sheet still goes
        // through the permission check.
        parentFragmentManager.setFragmentResultListener("select_from_phone", this) { _: String?, _: Bundle? -> binding.selectFromPhoneBtn.callOnClick() }
        parentFragmentManager.setFragmentResultListener("take_photo", this) { _: String?, _: Bundle? -> binding.takePhotoBtn.callOnClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RequestCodes.PHOTO_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The camera path comes from the base class field, which is filled when takePhoto
            // launches the capture.
            photoPaths.add(PhotoPath(mCurrentPhotoPathFromCamera))
            updateViews()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty permissions array, or a result for any other permission, is ignored.
        if ((permissions.getOrNull(0) ?: return) != permission.WRITE_EXTERNAL_STORAGE) return
        when {
            // On denial the app's own dialog appears only when the system says no rationale should
            // be shown. Otherwise nothing happens.
            grantResults.getOrNull(0) != PERMISSION_GRANTED -> if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission.WRITE_EXTERNAL_STORAGE)) showPermissionDialog(this)
            // Asks only for the free slots. With two held and a limit of six, the picker is
            // allowed four.
            requestCode == RequestCodes.PERMISSION_REQUEST_SELECT_FROM_PHONE -> selectFromPhone(Constants.MAX_PHOTO_COUNT - photoPaths.size)
            requestCode == RequestCodes.PERMISSION_REQUEST_TAKE_PHOTO -> takePhoto()
        }
    }

    private fun initPointIndicator() {
        with(binding.pointIndicator) {
            setPoint(2)
            // The indicator's current step is later set to 1 or 0, depending on whether any photo
            // is held.
            totalSteps = 1
            if (!isPhotosRemovedByModerator()) visibility = VISIBLE
        }
    }

    private fun initTitle(isDeleteModeratorReason: Boolean) = binding.title.apply { setText(if (isDeleteModeratorReason) R.string.client_text_your_photos_were_deleted else R.string.client_text_lets_add_photos) }

    private fun initBody(isDeleteModeratorReason: Boolean) = binding.body.apply { setText(if (isDeleteModeratorReason) R.string.client_text_please_upload_good_quality_photos_with_your_face else R.string.client_text_people_with_photo_get_54p_more_matches_v2) }

    private fun initRecycler() = binding.recycler.apply {
        // The first callback opens the add sheet. The second removes a photo and repeats
        // updateViews' steps, but it calls removeItem instead of swapping the whole list.
        adapter = PhotoPathsAdapter({ AddPhotosBottomSheet().show(parentFragmentManager, null) }, {
            photoPaths.remove(it)
            removeItem(it)
            binding.continueBtn.isEnabled = photoPaths.isNotEmpty()
            binding.pointIndicator.setCurrentStep(if (photoPaths.isNotEmpty()) 1 else 0)
            updateViewVisibilities()
        })

        itemAnimator = DefaultItemAnimator().apply {
            addDuration = 150
            removeDuration = 150
        }
        setHasFixedSize(true)
    }

    /**
     * Any sex value other than "male", null included, gets the woman image. The same applies to
     * the two images below.
     */
    private fun initYes1Image() = binding.yes1Image.setImageResource(if (PROFILE.sex == "male") R.drawable.add_photos_image_yes1_man else R.drawable.add_photos_image_yes1_woman)

    private fun initYes2Image() = binding.yes2Image.setImageResource(if (PROFILE.sex == "male") R.drawable.add_photos_image_yes2_man else R.drawable.add_photos_image_yes2_woman)

    private fun initNoImage() = binding.noImage.setImageResource(if (PROFILE.sex == "male") R.drawable.add_photos_image_no_man else R.drawable.add_photos_image_no_woman)

    private fun initSelectFromPhoneBtn() = binding.selectFromPhoneBtn.setOnClickListener {
        when {
            ContextCompat.checkSelfPermission(requireActivity(), permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED -> selectFromPhone(Constants.MAX_PHOTO_COUNT - photoPaths.size)
            else -> ActivityCompat.requestPermissions(requireActivity(), arrayOf(permission.WRITE_EXTERNAL_STORAGE), RequestCodes.PERMISSION_REQUEST_SELECT_FROM_PHONE)
        }
    }

    private fun initTakePhotoBtn() = binding.takePhotoBtn.setOnClickListener {
        when {
            ContextCompat.checkSelfPermission(requireActivity(), permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED -> takePhoto()
            else -> ActivityCompat.requestPermissions(requireActivity(), arrayOf(permission.WRITE_EXTERNAL_STORAGE), RequestCodes.PERMISSION_REQUEST_TAKE_PHOTO)
        }
    }

    private fun initContinueBtn() = binding.continueBtn.setOnClickListener {
        // Assumes at least one photo. The button is enabled and visible only when photoPaths is
        // non-empty.
        photoPaths[0].isMain = true
        // Runs before sendPhotos, so PROFILE.photos already holds placeholders with the main flag
        // set when the upload starts.
        createTempPhotos()
        sendPhotos()
        // Upload analytics are sent only while registration is not yet finished.
        if (PROFILE.finishedRegistrationDt == null) AnalyticsUtils.sendUploadPhotos(photoPaths.size)
        openNextStep()
    }

    /**
     * When the step can't be skipped, the skip view is left untouched and the expression yields
     * Unit.
     */
    private fun initSkip() = if (isStepSkippable()) binding.skip.apply {
        setOnClickListener {
            AnalyticsUtils.sendSkipPhotos()
            openNextStep()
        }
        visibility = VISIBLE
    } else Unit

    private fun createTempPhotos() = UploadPhotosService.generateTempPhotos().apply {
        totalCount = photoPaths.size
        // Each placeholder edge gets a fresh random UUID, the local path and the main flag copied
        // from its PhotoPath.
        for (uploadedPhoto in photoPaths) edges.add(PhotosEdge().apply {
            mLocalPath = uploadedPhoto.path
            mUuid = UUID.randomUUID().toString()
            node = PhotosNode().apply { main = uploadedPhoto.isMain }
        })
        PROFILE.photos = this
    }

    /**
     * photoPaths comes from mutableListOf, which creates an ArrayList, so the Serializable cast
     * holds.
     */
    private fun sendPhotos() = requireActivity().startService(Intent(activity, UploadPhotosService::class.java).putExtra("images_url", photoPaths as Serializable))

    private fun updateViews() {
        // In moderator-deletion mode, the first added photos switch the title and body back to the
        // normal texts.
        if (isPhotosRemovedByModerator()) {
            initTitle(false)
            initBody(false)
        }
        binding.recycler.swapItems(photoPaths)
        binding.continueBtn.isEnabled = photoPaths.isNotEmpty()
        binding.pointIndicator.setCurrentStep(if (photoPaths.isNotEmpty()) 1 else 0)
        updateViewVisibilities()
    }

    /**
     * With photos, only continue is shown. Without them, the empty-state group returns and skip
     * follows isStepSkippable.
     */
    private fun updateViewVisibilities() = if (photoPaths.isNotEmpty()) {
        binding.continueBtn.visibility = VISIBLE
        binding.hasNotPhotosGroup.visibility = GONE
        binding.skip.visibility = GONE
    } else {
        binding.continueBtn.visibility = GONE
        binding.hasNotPhotosGroup.visibility = VISIBLE
        binding.skip.apply { visibility = if (!isStepSkippable()) GONE else VISIBLE }
    }

    /**
     * Skipping needs the helper flag and is never offered after moderator deletion.
     */
    private fun isStepSkippable() = helper.isShowSkipUploadPhoto && !isPhotosRemovedByModerator()

    private fun isPhotosRemovedByModerator() = PROFILE.photoDeletionReason != null

    /**
     * Back navigation is disabled on this step.
     */
    override fun isBackAvailable() = false
}
