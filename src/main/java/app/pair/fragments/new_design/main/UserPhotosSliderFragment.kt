/*
 * Shows one profile's photos in a paged slider and reports which photo was viewed last.
 * newInstance puts the profile and a starting index into the arguments, and onCreate reads them,
 * preferring an index saved before recreation. initViewPager fills the pager and jumps to that
 * index, and its page callback keeps currentPhotoPosition and the toolbar counter in step. When
 * the fragment is destroyed, the final index goes to the parent fragment manager as a fragment
 * result.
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
import app.pair.adapters.new_design.main.user_photos.UserPhotosSliderAdapter
import app.pair.databinding.FragmentUserPhotosSliderBinding
import app.pair.extensions.addItems
import app.pair.fragments.FrBase
import app.pair.models.PeopleAroundProfile
import kotlin.properties.Delegates

class UserPhotosSliderFragment : FrBase() {
	private var _binding: FragmentUserPhotosSliderBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
	 * NullPointerException.
	 */
	private val binding get() = _binding!!

	private lateinit var peopleAroundProfile: PeopleAroundProfile
	/**
	 * Zero-based index; notNull throws IllegalStateException if it is read before onCreate assigns
	 * it.
	 */
	private var currentPhotoPosition: Int by Delegates.notNull()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		peopleAroundProfile = requireArguments().getParcelable(ARG_PEOPLE_AROUND_PROFILE)!!
		// After recreation, the saved index wins over the launch argument, so the user comes back
		// to the photo last shown rather than the one first opened.
		currentPhotoPosition = savedInstanceState?.getInt(ARG_PHOTO_POSITION)
			?: requireArguments().getInt(ARG_PHOTO_POSITION)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putInt(ARG_PHOTO_POSITION, currentPhotoPosition)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): CoordinatorLayout {
		_binding = FragmentUserPhotosSliderBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		initToolbar()
		initViewPager()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onDestroy() {
		super.onDestroy()
		// Sent from onDestroy rather than onDestroyView, so the result goes out once per fragment
		// instance; the bundle holds the zero-based index.
		parentFragmentManager.setFragmentResult(
			RESULT_REQUEST_KEY_USER_PHOTOS_SLIDER,
			bundleOf(
				ARG_PHOTO_POSITION to currentPhotoPosition
			)
		)
	}

	// region Initialization

	private fun initToolbar() {
		updateToolbarTitle()
	}

	private fun initViewPager() {
		binding.viewPager.apply {
			offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
			adapter = UserPhotosSliderAdapter()
			registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
				override fun onPageSelected(position: Int) {
					// Skips a repeated position, such as the callback for the page that is already
					// current, so the title is rebuilt only on a real change.
					if (position != currentPhotoPosition) {
						currentPhotoPosition = position
						updateToolbarTitle()
					}
				}
			})

			val photos = peopleAroundProfile.photos.edges
			addItems(photos)
			// Called after addItems so the target page exists; passing false jumps straight there
			// without animating through the earlier pages.
			setCurrentItem(currentPhotoPosition, false)
		}
	}

	// endregion

	// region Functionality

	private fun updateToolbarTitle() {
		// With index 2 and 5 photos, the format receives "3" and "5", because the title counts
		// from one.
		binding.toolbar.title = getString(
			R.string.toolbar_title_photos_slider,
			(currentPhotoPosition + 1).toString(),
			peopleAroundProfile.photos.edges.size.toString()
		)
	}

	// endregion

	companion object {
		private const val ARG_PEOPLE_AROUND_PROFILE = "people_around_profile"
		private const val ARG_PHOTO_POSITION = "photo_position"

		private const val RESULT_REQUEST_KEY_USER_PHOTOS_SLIDER = "user_photos_slider"

		private const val OFFSCREEN_PAGE_LIMIT = 2

		fun newInstance(
			peopleAroundProfile: PeopleAroundProfile,
			photoPosition: Int
		) = UserPhotosSliderFragment().apply {
			arguments = bundleOf(
				ARG_PEOPLE_AROUND_PROFILE to peopleAroundProfile,
				ARG_PHOTO_POSITION to photoPosition
			)
		}
	}
}
