/*
 * Lets the user give a reason and delete their account, with a free-trial offer shown to non-VIP
 * users before deletion goes ahead. Typing in the reason field enables the send button. The button
 * click checks VIP status and the showTrial flag, then either deletes, opens the trial screen, or
 * asks for confirmation in a dialog. Deletion sends the reason in a GraphQL mutation, logs out,
 * and shows a full-screen wall that blocks back navigation until the splash screen opens 3000 ms
 * later.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentDeleteMyAccountBinding
import app.pair.extensions.loadByUrl
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.RemoveUserMutation
import app.pair.ui.dialog.MaterialDialogBuilder
import app.pair.utils.AnalyticsUtils
import app.pair.utils.SystemUtils

class DeleteMyAccountFragment : FrBase() {

    private var _binding: FragmentDeleteMyAccountBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so it is valid only between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * The first send click from a non-VIP user opens the trial screen and clears this flag, so
     * later clicks show the confirmation dialog instead; a new fragment instance starts at true
     * again.
     */
    private var showTrial: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): CoordinatorLayout {
        _binding = FragmentDeleteMyAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initAds()
        initInputReason()
        initSendAndDeleteBtn()
        showKeyboard(binding.textInputEditTextReason)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Back is refused while the account-deleted wall is visible, so the user cannot return to the
     * form during the 3000 ms before the splash screen.
     */
    override fun isBackAvailable(): Boolean {
        return binding.wall.root.visibility != View.VISIBLE
    }

    private fun initAds() {
        // Runs only when the profile has an ad for this placement; it loads the first image's
        // mobile URL and reports both the view and the click under the "deleteAccount" label.
        Data.PROFILE.getAdsByType(Constants.AdsPlacement.DELETE_ACCOUNT)?.let { adsLink ->
            binding.ads.loadByUrl(adsLink.images[0].mobile)
            binding.ads.setOnClickListener {
                AnalyticsUtils.sendAdsClick("deleteAccount")
                SystemUtils.openAdsUrl(this, adsLink)
            }
            AnalyticsUtils.sendAdsView("deleteAccount")
        }
    }

    private fun initInputReason() {
        with(binding.textInputEditTextReason) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The text is not trimmed, so a reason made only of spaces still enables the
                    // button.
                    binding.sendAndDeleteBtn.isEnabled = s!!.toString().isNotEmpty()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            })
            requestFocus()
        }
    }

    private fun initSendAndDeleteBtn() {
        binding.sendAndDeleteBtn.setOnClickListener {
            // Branch order matters: VIP users delete at once. For others, the first click opens
            // TrialFragment and sets showTrial to false, and the second click reaches the dialog.
            when {
                Data.PROFILE.isVip -> {
                    deleteAccount()
                }
                showTrial -> {
                    showTrial = false
                    val trialFragment = TrialFragment()
                    replaceFragment(trialFragment)
                }
                else -> {
                    showDeleteDialog()
                }
            }
        }
    }

    private fun showDeleteDialog() {
        // The positive button offers the trial and the negative button deletes; "3" fills the
        // placeholder in the message string.
        MaterialDialogBuilder(requireContext())
            .setTitle(R.string.client_text_are_you_sure)
            .setMessage(
                getString(
                    R.string.client_text_we_offer_you_to_give_us_another_chance_and_use_app_for_free_with_s_days_free_trial,
                    "3"
                )
            )
            .setPositiveButton(R.string.delete_my_account_start_free_trial) { _, _ ->
                replaceFragment(TrialFragment())
            }
            .setNegativeButton(R.string.client_text_delete) { _, _ ->
                deleteAccount()
            }.show()
    }

    private fun deleteAccount() {
        AnalyticsUtils.sendDeleteAccount()

        // The reason is read from the field before the logout and wall steps that follow.
        mutationRemoveUser(binding.textInputEditTextReason.text!!.toString())
        helper.fullLogout(false)
        hideKeyboard()
        showAccountDeletedWall()
    }

    private fun mutationRemoveUser(reasonText: String) {
        GraphqlSingleton.mutation(ObserverStub(helper, RemoveUserMutation(reasonText)))
    }

    private fun showAccountDeletedWall() {
        with(binding.wall) {
            subtitle1.setText(R.string.client_text_your_account_has_been_deleted)
            subtitle1.visibility = View.VISIBLE
            root.visibility = View.VISIBLE
        }
        // The delay is posted on the wall view, which stays visible and keeps back blocked until
        // goToSplashScreen runs.
        binding.wall.root.postDelayed({
            helper.goToSplashScreen()
        }, 3000)
    }
}
