/*
 * Registration step where the user picks interests from the app config, shown as sorted chips
 * whose checked state is read from and written straight into the shared profile's interest
 * collection. Each chip tap updates that collection and then calls updateViewsState, which keeps
 * the continue button disabled and shows a selected/required counter until the required count is
 * reached. Continue sends the collected interests in a profile mutation, logs an analytics event
 * and moves to the next step. The view binding exists only between onCreateView and onDestroyView,
 * so every init helper must run inside that window.
 */
package app.pair.fragments.new_design.registration

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentChooseInterestsBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.UpdateProfileMutation
import app.pair.utils.AnalyticsUtils
import app.pair.utils.font
import app.pair.utils.spannable
import com.google.android.material.chip.Chip

class ChooseInterestsFragment : FrBase() {

    private var _binding: FragmentChooseInterestsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun isBackAvailable(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentChooseInterestsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // updateViewsState runs last so the button and indicator reflect interests already saved
        // in the profile, for example from an earlier visit, before any tap.
        initPointIndicator()
        initBody()
        initChips()
        initContinueBtn()
        updateViewsState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view references once the view is gone, so nothing may
        // touch binding after this.
        _binding = null
    }

    private fun initPointIndicator() {
        binding.pointIndicator.apply {
            setPoint(4)
            totalSteps = 5
        }
    }

    private fun initBody() {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(
            getString(R.string.client_text_it_will_help_us_find_people_with_similar_interests)
        )
        spannableStringBuilder.append(" ")
        // Only this second part gets the medium font. The required count is formatted into the
        // string resource as plain text.
        spannableStringBuilder.append(spannable {
            font(
                ResourcesCompat.getFont(requireContext(), R.font.roboto_medium),
                getString(R.string.client_text_choose_at_least_s, Constants.REQUIRED_VIEWER_INTERESTS_COUNT.toString())
            )
        })
        // The SPANNABLE buffer type keeps the font span when the text is set.
        binding.body.setText(SpannedString(spannableStringBuilder), TextView.BufferType.SPANNABLE)
    }

    private fun initChips() {
        // Chips are ordered by title, not by their order in the config.
        Data.APP_CONFIG.registrationInterests.sortedBy { it.title }.forEach { item ->
            val chip = layoutInflater
                .inflate(R.layout.layout_chip_interest, binding.chipGroup, false) as Chip
            chip.text = item.title
            chip.chipIcon = getInterestIcon(item.id)
            // Pre-checking from the profile keeps earlier choices when the screen is shown again.
            chip.isChecked = hasSavedInterest(item.id)
            // The chip's checked state at click time is mirrored into the profile: added when
            // checked, removed when not. The counter and indicator are then refreshed.
            chip.setOnClickListener {
                if (chip.isChecked) {
                    Data.PROFILE.interests.add(item.id)
                } else {
                    Data.PROFILE.interests.remove(item.id)
                }
                updateViewsState()
            }
            binding.chipGroup.addView(chip)
        }
    }

    private fun initContinueBtn() {
        // The mutation is dispatched, the event is sent and navigation happens in the same click,
        // without waiting for the mutation's result.
        binding.continueBtn.setOnClickListener {
            mutationUpdateProfile()
            AnalyticsUtils.sendPickUpInterests()
            openNextStep()
        }
    }

    private fun updateViewsState() {
        val selectedCount = Data.PROFILE.interests.size
        binding.continueBtn.apply {
            // For example, with a required count of 3 and 2 chosen, the button is disabled and
            // reads 2/3. Once 3 are chosen, the else branch restores its content and enables it.
            if (selectedCount < Constants.REQUIRED_VIEWER_INTERESTS_COUNT) {
                isEnabled = false
                // The content state is saved before the counter text is written over it.
                saveContentState()
                setText("$selectedCount/${Constants.REQUIRED_VIEWER_INTERESTS_COUNT}")
            } else {
                restoreContentState()
                isEnabled = true
            }
        }
        // The indicator gets the raw selection count, not the fixed point set in
        // initPointIndicator.
        binding.pointIndicator.setCurrentStep(selectedCount)
    }

    // Maps known registration interest ids to their chip icons.
    private fun getInterestIcon(interestId: String): Drawable? {
        // Ids are compared as exact strings. Any id not listed yields null, and its chip is shown
        // without an icon.
        val iconResource = when (interestId) {
            "aW50ZXJlc3Q6OTA1NDg5Mw==" -> R.drawable.ic_interest_internet_browsing
            "aW50ZXJlc3Q6OTA1NDg1OA==" -> R.drawable.ic_interest_dance
            "aW50ZXJlc3Q6OTA1NDkyMQ==" -> R.drawable.ic_interest_photography
            "aW50ZXJlc3Q6OTA1NDg3Ng==" -> R.drawable.ic_interest_gardening
            "aW50ZXJlc3Q6OTA1NDk2NQ==" -> R.drawable.ic_interest_swimming
            "aW50ZXJlc3Q6OTA1NDk4Mw==" -> R.drawable.ic_interest_traveling
            "aW50ZXJlc3Q6OTA1NDkxOQ==" -> R.drawable.ic_interest_drawing_painting
            "aW50ZXJlc3Q6OTA1NDkzMg==" -> R.drawable.ic_interest_reading
            "aW50ZXJlc3Q6OTA1NDkyNg==" -> R.drawable.ic_interest_playing_cards
            "aW50ZXJlc3Q6OTA1NDk5Ng==" -> R.drawable.ic_interest_watching_movies
            "aW50ZXJlc3Q6OTA1NDkxNA==" -> R.drawable.ic_interest_music
            "aW50ZXJlc3Q6OTA1NDk5Nw==" -> R.drawable.ic_interest_watching_tv
            "aW50ZXJlc3Q6OTA1NDk0MA==" -> R.drawable.ic_interest_running_jogging
            "aW50ZXJlc3Q6OTA1NDg1MQ==" -> R.drawable.ic_interest_cooking
            "aW50ZXJlc3Q6OTEzMTI5Mg==" -> R.drawable.ic_interest_charity
            "aW50ZXJlc3Q6OTEzMTI5Ng==" -> R.drawable.ic_interest_pets
            "aW50ZXJlc3Q6OTEzMTI5OQ==" -> R.drawable.ic_interest_social_networking
            "aW50ZXJlc3Q6OTEzMTMwMA==" -> R.drawable.ic_interest_spirituality
            "aW50ZXJlc3Q6OTEzMTI5NQ==" -> R.drawable.ic_interest_outdoor_hobbies
            "aW50ZXJlc3Q6OTEzMTI5OA==" -> R.drawable.ic_interest_singing
            "aW50ZXJlc3Q6OTEzMTI5Mw==" -> R.drawable.ic_interest_collecting
            "aW50ZXJlc3Q6OTA1NDg0MQ==" -> R.drawable.ic_interest_camping_hiking
            "aW50ZXJlc3Q6OTEzMTI5NA==" -> R.drawable.ic_interest_computer_games
            "aW50ZXJlc3Q6OTEzMTI5Nw==" -> R.drawable.ic_interest_play_sport_games
            "aW50ZXJlc3Q6OTA1NDk0NA==" -> R.drawable.ic_interest_shopping
            "aW50ZXJlc3Q6OTA1NDg4MA==" -> R.drawable.ic_interest_fitness_gym
            "aW50ZXJlc3Q6OTEzMTMwMQ==" -> R.drawable.ic_interest_watching_sports
            "aW50ZXJlc3Q6OTA1NDg1Mg==" -> R.drawable.ic_interest_craft_making
            "aW50ZXJlc3Q6OTA1NDk5Mg==" -> R.drawable.ic_interest_walking
            "aW50ZXJlc3Q6OTA1NDg1Nw==" -> R.drawable.ic_interest_cycling
            else -> null
        }
        // A drawable is looked up only when an id matched.
        return if (iconResource != null) ContextCompat.getDrawable(requireContext(), iconResource)
        else null
    }

    private fun hasSavedInterest(interestId: String): Boolean {
        // Checks membership in the shared profile collection that the chip listeners change.
        return Data.PROFILE.interests.contains(interestId)
    }

    private fun mutationUpdateProfile() {
        // Sends the whole current interest collection, not just the changes made on this screen.
        GraphqlSingleton.mutation(
            ObserverStub(
                helper,
                UpdateProfileMutation(interests = Data.PROFILE.interests)
            )
        )
    }
}
