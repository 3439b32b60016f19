/*
 * Shows every configured registration interest as a checkable chip, sorted by title and
 * pre-checked from the saved profile, and saves the chosen set back to the profile and the server.
 * tempInterests is the working copy: each chip click adds or removes an id and then refreshes the
 * save button. The button stays disabled and shows a progress count until the required number of
 * interests is selected. Save writes the list into Data.PROFILE, sends an UpdateProfileMutation
 * with it and closes the screen. Icons come from a fixed id-to-drawable table, and ids not in the
 * table get no icon.
 */
package app.pair.fragments.new_design.main

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentMyInterestsBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.UpdateProfileMutation
import com.google.android.material.chip.Chip

class MyInterestsFragment : FrBase() {
    private var _binding: FragmentMyInterestsBinding? = null
    private val binding get() = _binding!!

    /**
     * A separate mutable copy taken when the fragment is constructed, so chip clicks do not touch
     * the profile until save is pressed.
     */
    private val tempInterests: MutableList<String> = Data.PROFILE.interests.toMutableList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentMyInterestsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initChips()
        initSaveBtn()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    private fun initChips() {
        val data = Data.APP_CONFIG.registrationInterests
        // Sorting by title only sets the display order; each chip is inflated unattached and then
        // added to the group explicitly.
        data.sortedBy { it.title }.forEach { interest ->
            val chip = layoutInflater.inflate(R.layout.layout_chip_interest, binding.chipGroup, false) as Chip
            chip.text = interest.title
            chip.chipIcon = getInterestIcon(interest.id)
            // Ids already saved in the profile start checked because the working copy begins as
            // the profile's list.
            chip.isChecked = hasSavedInterest(interest.id)
            chip.setOnClickListener {
                // The chip has already toggled itself when this listener runs, so isChecked true
                // means the user has just selected it.
                if (chip.isChecked) {
                    tempInterests.add(interest.id)
                } else {
                    tempInterests.remove(interest.id)
                }
                updateSaveBtnState()
            }
            binding.chipGroup.addView(chip)
        }
    }

    private fun initSaveBtn() {
        with(binding.saveBtn) {
            setOnClickListener {
                // This has to run before mutationUpdateProfile, which reads the interests back
                // from Data.PROFILE rather than from tempInterests.
                Data.PROFILE.interests = tempInterests
                mutationUpdateProfile()
                close()
            }
        }
    }

    private fun updateSaveBtnState() {
        val count = tempInterests.size
        with(binding.saveBtn) {
            // For example, if the required count were 3 and two chips are checked, the button is
            // disabled and reads "2/3". Checking a third chip restores the saved content and
            // enables the button.
            if (count < Constants.REQUIRED_VIEWER_INTERESTS_COUNT) {
                isEnabled = false
                saveContentState()
                setText("$count/${Constants.REQUIRED_VIEWER_INTERESTS_COUNT}")
            } else {
                restoreContentState()
                isEnabled = true
            }
        }
    }

    private fun getInterestIcon(interestId: String): Drawable? {
        // Lookup by exact id string; any id not listed maps to 0.
        val id = when (interestId) {
            "aW50ZXJlc3Q6OTEzMTI5NA==" -> R.drawable.ic_interest_computer_games
            "aW50ZXJlc3Q6OTEzMTI5Mw==" -> R.drawable.ic_interest_collecting
            "aW50ZXJlc3Q6OTEzMTI5Mg==" -> R.drawable.ic_interest_charity
            "aW50ZXJlc3Q6OTEzMTI5NQ==" -> R.drawable.ic_interest_outdoor_hobbies
            "aW50ZXJlc3Q6OTEzMTI5Ng==" -> R.drawable.ic_interest_pets
            "aW50ZXJlc3Q6OTEzMTI5Nw==" -> R.drawable.ic_interest_play_sport_games
            "aW50ZXJlc3Q6OTEzMTI5OA==" -> R.drawable.ic_interest_singing
            "aW50ZXJlc3Q6OTEzMTI5OQ==" -> R.drawable.ic_interest_social_networking
            "aW50ZXJlc3Q6OTEzMTMwMA==" -> R.drawable.ic_interest_spirituality
            "aW50ZXJlc3Q6OTEzMTMwMQ==" -> R.drawable.ic_interest_watching_sports
            "aW50ZXJlc3Q6OTA1NDg0MQ==" -> R.drawable.ic_interest_camping_hiking
            "aW50ZXJlc3Q6OTA1NDg1MQ==" -> R.drawable.ic_interest_cooking
            "aW50ZXJlc3Q6OTA1NDg1Mg==" -> R.drawable.ic_interest_craft_making
            "aW50ZXJlc3Q6OTA1NDg1OA==" -> R.drawable.ic_interest_dance
            "aW50ZXJlc3Q6OTA1NDg1Nw==" -> R.drawable.ic_interest_cycling
            "aW50ZXJlc3Q6OTA1NDg3Ng==" -> R.drawable.ic_interest_gardening
            "aW50ZXJlc3Q6OTA1NDg4MA==" -> R.drawable.ic_interest_fitness_gym
            "aW50ZXJlc3Q6OTA1NDg5Mw==" -> R.drawable.ic_interest_internet_browsing
            "aW50ZXJlc3Q6OTA1NDk0MA==" -> R.drawable.ic_interest_running_jogging
            "aW50ZXJlc3Q6OTA1NDk0NA==" -> R.drawable.ic_interest_shopping
            "aW50ZXJlc3Q6OTA1NDk2NQ==" -> R.drawable.ic_interest_swimming
            "aW50ZXJlc3Q6OTA1NDk4Mw==" -> R.drawable.ic_interest_traveling
            "aW50ZXJlc3Q6OTA1NDk5Mg==" -> R.drawable.ic_interest_walking
            "aW50ZXJlc3Q6OTA1NDk5Ng==" -> R.drawable.ic_interest_watching_movies
            "aW50ZXJlc3Q6OTA1NDk5Nw==" -> R.drawable.ic_interest_watching_tv
            "aW50ZXJlc3Q6OTA1NDkxOQ==" -> R.drawable.ic_interest_drawing_painting
            "aW50ZXJlc3Q6OTA1NDkxNA==" -> R.drawable.ic_interest_music
            "aW50ZXJlc3Q6OTA1NDkyMQ==" -> R.drawable.ic_interest_photography
            "aW50ZXJlc3Q6OTA1NDkyNg==" -> R.drawable.ic_interest_playing_cards
            "aW50ZXJlc3Q6OTA1NDkzMg==" -> R.drawable.ic_interest_reading
            else -> 0
        }
        // 0 serves as the no-icon marker, so an unknown interest gets a null chip icon instead of
        // a resource lookup for id 0.
        return if (id != 0) ContextCompat.getDrawable(requireContext(), id) else null
    }

    private fun hasSavedInterest(interestId: String): Boolean {
        // A linear search over the working list, used only to set each chip's initial checked
        // state.
        return tempInterests.contains(interestId)
    }

    private fun mutationUpdateProfile() {
        // Sends the full interest list as just stored on the profile.
        GraphqlSingleton.mutation(
            ObserverStub(
                helper,
                UpdateProfileMutation(interests = Data.PROFILE.interests)
            )
        )
    }
}
