/*
 * Shows a five-star rating sheet and reports the chosen rating. The reason is passed in through
 * the arguments bundle built by newInstance. Tapping a star sets the rating and enables the send
 * button. Sending logs the rating with that reason, stamps the profile's rated time and sends the
 * rating mutation. A rating of 3 or less opens the feedback reason screen, while a higher rating
 * starts the Play in-app review flow, and in both cases the sheet is dismissed.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import app.pair.R
import app.pair.activities.AcBase
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.BottomSheetRateUsBinding
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.RateAppMutation
import app.pair.utils.AnalyticsUtils
import app.pair.utils.SystemUtils

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.play.core.review.ReviewManagerFactory

class RateUsBottomSheet : BottomSheetDialogFragment() {

    companion object {

        /**
         * The reason is stored as a Serializable under "rate_reason", and initSendBtn reads it
         * back with the same key.
         */
        fun newInstance(reason: Constants.RateUsReason): RateUsBottomSheet {
            return RateUsBottomSheet().apply {
                arguments = bundleOf(
                    "rate_reason" to reason
                )
            }
        }

        /**
         * This flag is shared by all instances and is neither read nor changed in this file.
         */
        var isShowInSession = true
    }

    private var _binding: BottomSheetRateUsBinding? = null
    private val binding get() = _binding!!

    /**
     * The rating stays 0 until a star is tapped, and from then on holds a value from 1 to 5.
     */
    private var rating: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        _binding = BottomSheetRateUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initTitle()
        initStars()
        initSendBtn()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initTitle() {
        binding.title.text = getString(R.string.client_text_do_you_like_s, getString(R.string.app_name))
    }

    private fun initStars() {
        val starsImg = listOf(
            binding.star1,
            binding.star2,
            binding.star3,
            binding.star4,
            binding.star5
        )

        starsImg.forEachIndexed { i, imageView ->
            imageView.setOnClickListener {
                // Star indices start at zero, so tapping the third star (i = 2) gives rating 3.
                // Stars 0 to 2 are then shown on and stars 3 and 4 off.
                rating = i + 1
                starsImg.forEachIndexed { ii, iv ->
                    iv.setImageResource(
                        if (ii < rating) {
                            R.drawable.ic_rate_us_star_on
                        } else {
                            R.drawable.ic_rate_us_star_off
                        }
                    )
                }
                binding.sendBtn.isEnabled = true
            }
        }
    }

    private fun initSendBtn() {
        binding.sendBtn.setOnClickListener {
            // This needs the arguments set by newInstance; without them requireArguments throws.
            val reason = requireArguments().getSerializable("rate_reason") as Constants.RateUsReason
            AnalyticsUtils.sendRatingApp(rating, reason)
            Data.PROFILE.appRatedDt = SystemUtils.getCurrentTimeSecs()
            mutationRateApp()
            if (rating <= 3) {
                // If the config has no entry of type "feedback", the sheet is only dismissed and
                // no feedback screen opens.
                Data.APP_CONFIG.feedbackReasons.firstOrNull { it.type == "feedback" }?.let {
                    (activity as AcBase).replaceFragment(
                        ReportReasonFragment.newInstance(
                            title = it.text,
                            reasonId = it.id,
                            fromMode = ReportReasonFragment.FromMode.RATE_US
                        )
                    )
                }
                // dismissAllowingStateLoss avoids an exception if the host's state has already
                // been saved.
                dismissAllowingStateLoss()
            } else {
                // The activity is captured now because the review callbacks run after the sheet is
                // dismissed, when requireActivity would no longer find one.
                val mainActivity = requireActivity()
                val manager = ReviewManagerFactory.create(requireContext())
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        manager.launchReviewFlow(mainActivity, reviewInfo).addOnCompleteListener {

                        }
                    }
                }
                dismissAllowingStateLoss()
            }
        }
    }

    private fun mutationRateApp() {
        // The helper comes from the hosting activity, which must be an AcBase for the cast to
        // succeed.
        GraphqlSingleton.mutation(ObserverStub((activity as AcBase).helper, RateAppMutation(rating = rating)))
    }

}
