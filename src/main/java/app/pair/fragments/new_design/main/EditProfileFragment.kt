/*
 * Shows the signed-in user's profile from the shared PROFILE object and lets the user edit it:
 * photos, about-me text, interests, the age range sought, city and a set of social-info rows.
 * onViewCreated draws each section from PROFILE. Most rows open another fragment through
 * replaceFragment, while the age slider and the city result write to PROFILE here and send an
 * UpdateProfileMutation. New photos arrive as fragment results or a camera activity result and are
 * collected in photoPaths. addPhotos then adds them to PROFILE.photos.edges as local entries and
 * hands them to UploadPhotosService, whose status callbacks redraw the grid. Gallery and camera
 * actions check the storage permission first and, when it is missing, continue in
 * onRequestPermissionsResult.
 */
package app.pair.fragments.new_design.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.pair.R
import app.pair.adapters.new_design.main.viewer_photos.ViewerPhotosAdapter
import app.pair.constants.Constants
import app.pair.constants.Data.APP_CONFIG
import app.pair.constants.Data.PROFILE
import app.pair.constants.RequestCodes
import app.pair.databinding.FragmentEditProfileBinding
import app.pair.databinding.LayoutEditProfileSocialInfoItemBinding
import app.pair.extensions.swapItems
import app.pair.fragments.FrPhotoBase
import app.pair.fragments.new_design.registration.AddPhotosBottomSheet
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.UpdateProfileMutation
import app.pair.models.City
import app.pair.models.Interest
import app.pair.models.Photo
import app.pair.models.PhotoPath
import app.pair.models.PhotosEdge
import app.pair.models.PhotosNode
import app.pair.models.SocialInfoType
import app.pair.services.UploadPhotosService
import app.pair.ui.dialog.showPermissionDialog
import app.pair.ui.views.recycler_view.decorations.PhotoInFrameDecoration
import app.pair.utils.AnalyticsUtils
import app.pair.utils.UploadPhotosLoader
import com.google.android.material.chip.Chip
import com.google.android.material.slider.RangeSlider
import java.util.UUID

/**
 * Holds no copy of the profile of its own: every section reads and writes the shared PROFILE, so
 * changes made here are visible to other screens that read it.
 */
class EditProfileFragment : FrPhotoBase() {

    /**
     * Non-null only between onCreateView and onDestroyView, and the binding getter below throws
     * outside that window.
     */
    private var _binding: FragmentEditProfileBinding? = null
    private val binding get() = _binding!!

    /**
     * Each upload-status callback redraws the grid from PROFILE.photos.edges as a whole rather
     * than patching single items, so the grid follows whatever the service left in the profile.
     */
    private val uploadPhotosLoader = UploadPhotosLoader(this, object :
        UploadPhotosService.UploadStatusListener {
        override fun photoDeletedByError() {
            updatePhotos()
        }

        override fun photoDuplicated(count: Int) {
            updatePhotos()
        }

        override fun photoDuplicatedModerated(count: Int) {
            updatePhotos()
        }

        private fun updatePhotos() {
            binding.recycler.swapItems(PROFILE.photos.edges)
        }
    })

    /**
     * Photos waiting to be added in the current batch. addPhotos reads them and then empties the
     * list, so it never carries entries from one batch into the next.
     */
    private val photoPaths = mutableListOf<PhotoPath>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRecycler()
        initAboutMe()
        initMyInterests()
        initPersonalInfo()
        initSocialInfoItems()

        // Binding the upload service here and unbinding it in onDestroyView ties its callbacks,
        // which use binding, to the same view lifetime.
        uploadPhotosLoader.bindUploadPhotosService()
    }

    /**
     * The listeners are registered with this fragment as lifecycle owner, so the parent fragment
     * manager only delivers results while this fragment is alive. These keys are the ones
     * reachable from the AddPhotosBottomSheet opened in initRecycler, which is shown on the same
     * parent manager.
     */
    override fun onFragmentResult() {
        parentFragmentManager.setFragmentResultListener(
            "select_photos",
            this
        ) { _, bundle ->
            val photos =
                bundle.getParcelableArrayList<Photo>("selected_photos")!!.map { photo ->
                    PhotoPath(photo.path)
                }.toMutableList()
            // cutMatching runs before the checks below, so the emptiness and limit test see the
            // selection as it stands after that call.
            PhotoPath.cutMatching(photoPaths, photos)
            // The limit test is all-or-nothing. For example, with 4 edges, 3 selected photos and a
            // limit of 6, the sum is 7 and the whole selection is dropped rather than trimmed to
            // 2.
            if (photos.isNotEmpty() && PROFILE.photos.edges.size + photos.size <= Constants.MAX_PHOTO_COUNT) {
                photoPaths.addAll(photos)
                addPhotos()
            }
        }
        parentFragmentManager.setFragmentResultListener("select_from_phone", this) { _, _ ->
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The number passed is the count of free slots. Edges added locally by addPhotos
                // but not yet uploaded already count against the limit.
                selectFromPhone(Constants.MAX_PHOTO_COUNT - PROFILE.photos.edges.size)
            } else {
                // The request code records which action to resume, and onRequestPermissionsResult
                // switches on it when the user answers.
                ActivityCompat.requestPermissions(
                    requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    RequestCodes.PERMISSION_REQUEST_SELECT_FROM_PHONE
                )
            }
        }
        // Follows the same grant-or-request pattern as the gallery key, but resumes with takePhoto
        // instead.
        parentFragmentManager.setFragmentResultListener("take_photo", this) { _, _ ->
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                takePhoto()
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    RequestCodes.PERMISSION_REQUEST_TAKE_PHOTO
                )
            }
        }
        parentFragmentManager.setFragmentResultListener(
            "search_city",
            this
        ) { _, bundle ->
            PROFILE.city = bundle.getParcelable<City>("city")
            // PROFILE.city is assigned on the line above before both calls, because the mutation
            // sends its id and updateCity shows its name.
            mutationUpdateProfileCity()
            updateCity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding happens before the binding is cleared, so no upload callback can reach a view
        // that is being torn down.
        uploadPhotosLoader.unbindUploadPhotosService()
        _binding = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful capture is handled here, and other request codes fall through without
        // effect. The captured file path comes from the base class and goes through the same
        // addPhotos path as gallery picks.
        if (requestCode == RequestCodes.PHOTO_CAPTURE && resultCode == Activity.RESULT_OK) {
            photoPaths.add(PhotoPath(mCurrentPhotoPathFromCamera!!))
            addPhotos()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first requested permission is examined, which matches the single-permission
        // requests made in onFragmentResult.
        if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once the permission is granted, the action the user asked for is resumed by
                // request code, and unknown codes do nothing.
                when (requestCode) {
                    RequestCodes.PERMISSION_REQUEST_SELECT_FROM_PHONE -> selectFromPhone(Constants.MAX_PHOTO_COUNT - PROFILE.photos.edges.size)
                    RequestCodes.PERMISSION_REQUEST_TAKE_PHOTO -> takePhoto()
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // Reached on denial when the system will not show a rationale, such as after the
                // user has chosen not to be asked again. The dialog is then the only prompt left.
                showPermissionDialog(this@EditProfileFragment)
            }
        }
    }

    /**
     * The adapter takes two callbacks: the first opens a photo, and the second opens the
     * add-photos sheet.
     */
    private fun initRecycler() {
        binding.recycler.apply {
            adapter = ViewerPhotosAdapter(
                {
                    // The slider opens at the tapped item's position in PROFILE.photos.edges, so
                    // the adapter's items and that list must stay in the same order.
                    replaceFragment(
                        ViewerPhotosSliderFragment.newInstance(
                            PROFILE.photos.edges.indexOf(
                                it
                            )
                        )
                    )
                },
                {
                    AddPhotosBottomSheet().show(parentFragmentManager, null)
                }
            )
            setHasFixedSize(true)
            addItemDecoration(PhotoInFrameDecoration())
            // Fills the grid from the shared edges list, and later calls to swapItems reuse the
            // same source.
            swapItems(PROFILE.photos.edges)
        }
    }

    private fun initAboutMe() {
        binding.aboutMeEdit.setOnClickListener { replaceFragment(OwnWordsFragment()) }

        // Exactly one of the text or the stub is made visible here, and the other keeps the
        // visibility set in the layout.
        if (!PROFILE.ownWords.isNullOrEmpty()) {
            binding.aboutMeValue.visibility = View.VISIBLE
            binding.aboutMeValue.text = PROFILE.ownWords
        } else {
            binding.aboutMeStub.visibility = View.VISIBLE
        }
    }

    private fun initMyInterests() {
        binding.myInterestsEdit.setOnClickListener { replaceFragment(MyInterestsFragment()) }
        // Profile interest ids are resolved against the app config and sorted by title. Ids the
        // config does not know simply produce no chip.
        APP_CONFIG.getInterestsByIds(PROFILE.interests).sortedBy { it.title }.forEach {
            // Inflated with attachToRoot false so the cast to Chip applies to the chip itself, and
            // the chip is then added to the group by hand.
            val layoutChip = layoutInflater.inflate(
                R.layout.layout_chip_interest,
                binding.chipGroupMyInterests,
                false
            ) as Chip
            layoutChip.text = it.title
            layoutChip.chipIcon = getInterestIcon(it)
            // Checked but not clickable, so the chips only display the selection. Changes go
            // through MyInterestsFragment.
            layoutChip.isChecked = true
            layoutChip.isClickable = false
            binding.chipGroupMyInterests.addView(layoutChip)
        }
    }

    private fun initPersonalInfo() {
        initMatchesAge()
        initCity()
        initSocialInfoItems()
    }

    /**
     * RangeSlider values are floats and toInt truncates, so a thumb at 25.0 and another at 40.0
     * give 25 and 40.
     */
    private val matchesAgeFromValue: Int get() = binding.matchesAgeSlider.values[0].toInt()
    private val matchesAgeToValue: Int get() = binding.matchesAgeSlider.values[1].toInt()

    /**
     * With the values above, the chip reads "25-40".
     */
    private val chipValue: String get() = "$matchesAgeFromValue-$matchesAgeToValue"

    private fun initMatchesAge() {
        // Setting the values before the listeners are added means this first assignment does not
        // update the chip, which is why the chip text is set at the end. Both profile ages must be
        // non-null here.
        binding.matchesAgeSlider.apply {
            values = listOf(
                PROFILE.seekingAgeFrom!!.toFloat(),
                PROFILE.seekingAgeTo!!.toFloat()
            )
            // Updates the chip on every move while dragging, without touching PROFILE.
            addOnChangeListener { _, _, _ ->
                binding.chipMatchesAge.text = chipValue
            }
            addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: RangeSlider) {}

                // The profile is written and the mutation sent only when the finger lifts, so a
                // drag produces one request rather than one per step.
                override fun onStopTrackingTouch(slider: RangeSlider) {
                    PROFILE.seekingAgeFrom = matchesAgeFromValue
                    PROFILE.seekingAgeTo = matchesAgeToValue
                    mutationUpdateProfileSeekingAge()
                }
            })
        }

        binding.chipMatchesAge.text = chipValue
    }

    /**
     * The city change made in SearchCityFragment comes back through the search_city listener in
     * onFragmentResult, which refreshes this row with updateCity.
     */
    private fun initCity() = binding.city.apply {
        title.setText(R.string.social_info_city)
        value.text = PROFILE.city.name
        divider.visibility = View.VISIBLE
        root.setOnClickListener { replaceFragment(SearchCityFragment()) }
    }

    /**
     * Each row pairs a title, the config options and the profile's selected id, and passes a
     * SocialInfoSign that tells PersonalInformationFragment which field to edit.
     */
    private fun initSocialInfoItems() {
        binding.socialInfoIntent.initSocialInfoItem(
            R.string.social_info_intent,
            APP_CONFIG.socialInfoMeta.intent,
            PROFILE.socialInfo.intent,
            socialInfoSign = SocialInfoSign.INTENT
        )
        binding.socialInfoRelationshipStatus.initSocialInfoItem(
            R.string.social_info_relationship,
            APP_CONFIG.socialInfoMeta.relationshipStatus,
            PROFILE.socialInfo.relationshipStatus,
            socialInfoSign = SocialInfoSign.RELATIONSHIP_STATUS
        )
        binding.socialInfoEthnicity.initSocialInfoItem(
            R.string.social_info_ethnicity,
            APP_CONFIG.socialInfoMeta.ethnicity,
            PROFILE.socialInfo.ethnicity,
            socialInfoSign = SocialInfoSign.ETHNICITY
        )
        binding.socialInfoChildren.initSocialInfoItem(
            R.string.client_text_have_kids,
            APP_CONFIG.socialInfoMeta.kidsAtHome,
            PROFILE.socialInfo.kidsAtHome,
            socialInfoSign = SocialInfoSign.KIDS_AT_HOME
        )
        binding.socialInfoWantKids.initSocialInfoItem(
            R.string.social_info_want_kids,
            APP_CONFIG.socialInfoMeta.wantsKids,
            PROFILE.socialInfo.wantsKids,
            socialInfoSign = SocialInfoSign.WANTS_KIDS
        )
        binding.socialInfoEducation.initSocialInfoItem(
            R.string.social_info_education,
            APP_CONFIG.socialInfoMeta.education,
            PROFILE.socialInfo.education,
            socialInfoSign = SocialInfoSign.EDUCATION
        )
        // Body type is the last row, so it alone is drawn without a divider.
        binding.socialInfoBodyType.initSocialInfoItem(
            R.string.social_info_body_type,
            APP_CONFIG.socialInfoMeta.bodyType,
            PROFILE.socialInfo.bodyType,
            isDivider = false,
            socialInfoSign = SocialInfoSign.BODY_TYPE
        )
    }

    private fun LayoutEditProfileSocialInfoItemBinding.initSocialInfoItem(
        title: Int,
        socialInfoTypes: List<SocialInfoType>,
        socialInfoTypeId: String?,
        isDivider: Boolean = true,
        socialInfoSign: SocialInfoSign
    ) {
        this.title.text = getString(title)
        // Shows the label of the option whose id matches the profile's id. A null id or an id
        // missing from the options leaves the value text null.
        this.value.text = socialInfoTypes.firstOrNull { it.id == socialInfoTypeId }?.value
        // The divider is only switched on here, never hidden, so rows that pass false keep the
        // visibility set in the layout.
        if (isDivider) {
            divider.visibility = View.VISIBLE
        }
        root.setOnClickListener { replaceFragment(PersonalInformationFragment.newInstance(socialInfoSign)) }
    }

    private fun updateCity() {
        binding.city.value.text = PROFILE.city.name
    }

    /**
     * Sends only the city id, leaving other profile fields out of the mutation.
     */
    private fun mutationUpdateProfileCity() {
        GraphqlSingleton.mutation(
            ObserverStub(
                helper,
                UpdateProfileMutation(cityId = PROFILE.city.id)
            )
        )
    }

    /**
     * Both bounds are sent together from PROFILE, which onStopTrackingTouch has just updated.
     */
    private fun mutationUpdateProfileSeekingAge() {
        GraphqlSingleton.mutation(
            ObserverStub(
                helper,
                UpdateProfileMutation(
                    seekingAgeFrom = PROFILE.seekingAgeFrom,
                    seekingAgeTo = PROFILE.seekingAgeTo
                )
            )
        )
    }

    // Interests without a dedicated icon fall back to the icon of their category
    private fun getInterestIcon(interest: Interest): Drawable? {
        // A result of 0 means no drawable matched either the interest id or its category.
        val icon = when (interest.id) {
            "aW50ZXJlc3Q6OTA1NDg0MQ==" -> R.drawable.ic_interest_camping_hiking
            "aW50ZXJlc3Q6OTEzMTI5Mg==" -> R.drawable.ic_interest_charity
            "aW50ZXJlc3Q6OTEzMTI5Mw==" -> R.drawable.ic_interest_collecting
            "aW50ZXJlc3Q6OTEzMTI5NA==" -> R.drawable.ic_interest_computer_games
            "aW50ZXJlc3Q6OTA1NDg1MQ==" -> R.drawable.ic_interest_cooking
            "aW50ZXJlc3Q6OTA1NDg1Mg==" -> R.drawable.ic_interest_craft_making
            "aW50ZXJlc3Q6OTA1NDg1Nw==" -> R.drawable.ic_interest_cycling
            "aW50ZXJlc3Q6OTA1NDg1OA==" -> R.drawable.ic_interest_dance
            "aW50ZXJlc3Q6OTA1NDkxOQ==" -> R.drawable.ic_interest_drawing_painting
            "aW50ZXJlc3Q6OTA1NDg4MA==" -> R.drawable.ic_interest_fitness_gym
            "aW50ZXJlc3Q6OTA1NDg3Ng==" -> R.drawable.ic_interest_gardening
            "aW50ZXJlc3Q6OTA1NDg5Mw==" -> R.drawable.ic_interest_internet_browsing
            "aW50ZXJlc3Q6OTA1NDkxNA==" -> R.drawable.ic_interest_music
            "aW50ZXJlc3Q6OTEzMTI5NQ==" -> R.drawable.ic_interest_outdoor_hobbies
            "aW50ZXJlc3Q6OTEzMTI5Ng==" -> R.drawable.ic_interest_pets
            "aW50ZXJlc3Q6OTA1NDkyMQ==" -> R.drawable.ic_interest_photography
            "aW50ZXJlc3Q6OTEzMTI5Nw==" -> R.drawable.ic_interest_play_sport_games
            "aW50ZXJlc3Q6OTA1NDkyNg==" -> R.drawable.ic_interest_playing_cards
            "aW50ZXJlc3Q6OTA1NDkzMg==" -> R.drawable.ic_interest_reading
            "aW50ZXJlc3Q6OTA1NDk0MA==" -> R.drawable.ic_interest_running_jogging
            "aW50ZXJlc3Q6OTA1NDk0NA==" -> R.drawable.ic_interest_shopping
            "aW50ZXJlc3Q6OTEzMTI5OA==" -> R.drawable.ic_interest_singing
            "aW50ZXJlc3Q6OTEzMTI5OQ==" -> R.drawable.ic_interest_social_networking
            "aW50ZXJlc3Q6OTEzMTMwMA==" -> R.drawable.ic_interest_spirituality
            "aW50ZXJlc3Q6OTA1NDk2NQ==" -> R.drawable.ic_interest_swimming
            "aW50ZXJlc3Q6OTA1NDk4Mw==" -> R.drawable.ic_interest_traveling
            "aW50ZXJlc3Q6OTA1NDk5Mg==" -> R.drawable.ic_interest_walking
            "aW50ZXJlc3Q6OTA1NDk5Ng==" -> R.drawable.ic_interest_watching_movies
            "aW50ZXJlc3Q6OTEzMTMwMQ==" -> R.drawable.ic_interest_watching_sports
            "aW50ZXJlc3Q6OTA1NDk5Nw==" -> R.drawable.ic_interest_watching_tv
            else -> when (interest.categoryId) {
                "aW50Q2F0OmFjdGl2aXRpZXM=" -> R.drawable.ic_interest_category_activities
                "aW50Q2F0OmZvb2Q=" -> R.drawable.ic_interest_category_food
                "aW50Q2F0Om1vdmllcw==" -> R.drawable.ic_interest_category_movies
                "aW50Q2F0Om11c2lj" -> R.drawable.ic_interest_category_music
                "aW50Q2F0OnNwb3J0cw==" -> R.drawable.ic_interest_category_sports
                else -> 0
            }
        }
        // Returns null for 0, which leaves the chip without an icon.
        return if (icon != 0) ContextCompat.getDrawable(requireContext(), icon) else null
    }

    /**
     * Precondition: photoPaths is non-empty. Both callers add to it just before calling, and
     * first() would throw on an empty list.
     */
    private fun addPhotos() {
        // When the profile has no photos yet, the first photo of the batch is marked as main. In a
        // later batch none are marked.
        if (PROFILE.photos.edges.isEmpty()) {
            photoPaths.first().isMain = true
        }
        // The count rises by the batch size at once, before any upload finishes, and totalCount
        // must already be non-null.
        PROFILE.photos.totalCount = PROFILE.photos.totalCount!! + photoPaths.size
        // Each pending photo becomes a local edge with a local path, a random UUID and its main
        // flag. This lets the grid show it right away, and the free-slot count in onFragmentResult
        // includes it.
        photoPaths.forEach { photoPath ->
            PROFILE.photos.edges.add(PhotosEdge().apply {
                mLocalPath = photoPath.path
                mUuid = UUID.randomUUID().toString()
                node = PhotosNode().also { it.main = photoPath.isMain }
            })
        }
        // The grid is redrawn before the upload starts, so new photos appear at once from their
        // local paths.
        binding.recycler.swapItems(PROFILE.photos.edges)
        sendPhotos()
        AnalyticsUtils.sendMyUploadPhotos(photoPaths.size, Constants.PhotoUploadPropertyValue.PROFILE)
        // Cleared last, because sendPhotos and the analytics call on the lines above both read
        // photoPaths.
        photoPaths.clear()
    }

    private fun sendPhotos() {
        val intent = Intent(context, UploadPhotosService::class.java).also {
            // The intent carries a copy, as a host that does not parcel it would otherwise see
            // photoPaths cleared after the send.
            it.putExtra("images_url", ArrayList(photoPaths))
        }
        // startService keeps the upload running independently of the binding. bindService connects
        // the loader's service connection so that its status callbacks reach this fragment.
        requireActivity().apply {
            startService(intent)
            bindService(intent, uploadPhotosLoader.serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * One constant per social-info row in initSocialInfoItems. The chosen constant is passed to
     * PersonalInformationFragment to select the field it edits.
     */
    enum class SocialInfoSign {
        INTENT,
        RELATIONSHIP_STATUS,
        ETHNICITY,
        KIDS_AT_HOME,
        WANTS_KIDS,
        EDUCATION,
        BODY_TYPE
    }
}
