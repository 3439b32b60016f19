/*
 * Collects a free-text reason and sends it either as feedback tied to a reason id or as a report
 * against a profile. newInstance packs the profile, toolbar title, reason id and FromMode into the
 * arguments. onCreate reads the mode back, and the view setup uses it to pick the hint, the focus
 * and the keyboard. The button is enabled only from five trimmed characters, and canSendReport may
 * open a purchase screen instead of sending. After sending, USER_REPORT returns a fragment result
 * and every other mode shows a thank-you dialog that closes the screen.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentReportReasonBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.AddFeedbackMutation
import app.pair.models.PeopleAroundProfile
import app.pair.ui.dialog.MaterialDialogBuilder
import app.pair.utils.SystemUtils
import java.util.Calendar

class ReportReasonFragment : FrBase() {

    companion object {
        /**
         * Pass either reasonId or peopleAroundProfile. With a reason id the text is sent as
         * feedback. Without one, the send handler dereferences the profile with !!, so leaving
         * both null makes sending throw.
         */
        fun newInstance(
            peopleAroundProfile: PeopleAroundProfile? = null,
            title: String,
            reasonId: String? = null,
            fromMode: FromMode,
        ) = ReportReasonFragment().apply {
            arguments = bundleOf(
                "people_around_profile" to peopleAroundProfile,
                "title" to title,
                "reason_id" to reasonId,
                "from_mode" to fromMode
            )
        }
    }

    private var _binding: FragmentReportReasonBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which set and clear _binding; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var fromMode: FromMode
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode must be in the arguments, or the cast throws; the view setup methods read this
        // field, so it has to be set before the view is built.
        fromMode = requireArguments().getSerializable("from_mode") as FromMode
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentReportReasonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initInputReason()
        initSendBtn()
        if (fromMode == FromMode.CONTACT_US) showKeyboard(binding.textInputEditTextReason)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initToolbar() {
        binding.toolbar.title = requireArguments().getString("title")
    }

    private fun initInputReason() {
        binding.textInputEditTextReason.apply {
            hint = getString(
                if (fromMode != FromMode.RATE_US)
                    R.string.client_text_please_specify_your_report_reason
                else
                    R.string.client_text_please_tell_us_what_can_be_improved_to_make_the_app_even_more_convenient_thank_you
            )
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // At least five characters must remain after trimming: "  abcd " trims to four
                    // and keeps the button disabled, while "abcde" enables it.
                    binding.sendBtn.isEnabled = s!!.toString().trim().length >= 5
                }
            })
            if (fromMode == FromMode.CONTACT_US) requestFocus()
        }
    }

    private fun initSendBtn() {
        binding.sendBtn.setOnClickListener {
            if (canSendReport()) {
                val reasonId = requireArguments().getString("reason_id")
                val reasonText = binding.textInputEditTextReason.text!!.toString().trim()
                reasonId?.let { id ->
                    mutationAddFeedback(
                        reasonId = id,
                        reasonText = reasonText
                    )
                    // Only USER_REPORT and CONTACT_US store the send time under the profile id,
                    // and has24hSinceLastReport reads that time for the CONTACT_US limit.
                    if (fromMode !in listOf(
                            FromMode.RESTORE_ACCOUNT,
                            FromMode.RATE_US
                        )
                    ) helper.defPrefs.setLastReportTimestamp(
                        Data.PROFILE.id,
                        System.currentTimeMillis()
                    )
                } ?: run {
                    // With no reason id, the text becomes a report on the passed profile; the !!
                    // throws if newInstance got no profile.
                    val profile = requireArguments()
                        .getParcelable<PeopleAroundProfile>("people_around_profile")!!
                    helper.reportUser(profile.id, null, reasonText)
                }
                // USER_REPORT hands control back to the caller through the "report_reason" result
                // with an empty bundle; the other modes stay open until the user presses OK in a
                // dialog that cannot be cancelled.
                when (fromMode) {
                    FromMode.USER_REPORT -> {
                        parentFragmentManager.setFragmentResult("report_reason", bundleOf())
                        close()
                    }
                    FromMode.RESTORE_ACCOUNT -> showThnxForMessageDialog()
                    FromMode.CONTACT_US -> showThnxForMessageDialog()
                    FromMode.RATE_US -> showThnxForFeedbackDialog()
                }
            }
            else openFragment(
                SystemUtils.getPurchaseFragment(
                    Constants.VipFeature.PREMIUM_SUPPORT,
                    Constants.SubPurchasePropertyValue.PREMIUM_SUPPORT
                )
            )
        }
    }

    /**
     * Only CONTACT_US is limited, and only for non-VIP users: the expression is true for every
     * other mode, for VIP profiles, or once 24 hours have passed. Example: a non-VIP CONTACT_US
     * user whose last report was 10 hours ago gets false, so the click opens the premium support
     * purchase screen.
     */
    private fun canSendReport() =
        !(fromMode !in listOf(
            FromMode.RESTORE_ACCOUNT,
            FromMode.USER_REPORT,
            FromMode.RATE_US
        ) && !Data.PROFILE.isVip && !has24hSinceLastReport())

    private fun has24hSinceLastReport(): Boolean {
        val calendar = Calendar.getInstance()
        // True only when now is strictly later than the stored timestamp plus 24 hours, so a
        // report at 09:00 allows the next one after 09:00 the following day.
        return calendar.after(
            Calendar.getInstance()
                .apply { timeInMillis = helper.defPrefs.getLastReportTimestamp(Data.PROFILE.id) }
                .apply { add(Calendar.HOUR_OF_DAY, 24) })
    }

    private fun mutationAddFeedback(reasonId: String, reasonText: String) {
        GraphqlSingleton.mutation(
            ObserverStub(
                helper,
                AddFeedbackMutation(reasonId, reasonText)
            )
        )
    }

    private fun showThnxForFeedbackDialog() {
        MaterialDialogBuilder(requireContext())
            .setMessage(R.string.client_text_thank_you_for_the_feedback_our_team_do_our_best_to_make_app_better)
            .setPositiveButton(R.string.dialog_button_ok) { _, _ -> close() }
            .setCancelable(false)
            .show()
    }

    private fun showThnxForMessageDialog() {
        MaterialDialogBuilder(requireContext())
            .setMessage(R.string.report_reason_success_message)
            .setPositiveButton(R.string.dialog_button_ok) { _, _ -> close() }
            .setCancelable(false)
            .show()
    }


    enum class FromMode { RESTORE_ACCOUNT, USER_REPORT, RATE_US, CONTACT_US }
}
