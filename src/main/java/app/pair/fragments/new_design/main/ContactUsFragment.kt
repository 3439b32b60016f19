/*
 * Builds the contact screen from the visible feedback reasons in app config, inflating one
 * settings row per reason in priority order. Tapping a row opens ReportReasonFragment in
 * CONTACT_US mode with the reason's text and id, passing null as the first argument.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.pair.R
import app.pair.constants.Data
import app.pair.databinding.FragmentContactUsBinding
import app.pair.fragments.FrBase

class ContactUsFragment : FrBase() {
    private var _binding: FragmentContactUsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentContactUsBinding.inflate(inflater, container, false).apply {
            _binding = this
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding accessor throws, so no view code may run once the view is gone.
        _binding = null
    }

    private fun initItems() {
        // Ascending sort, so lower priority values appear first.
        val reasons = Data.APP_CONFIG.visibleFeedbackReasons.sortedBy { it.priority }

        reasons.forEachIndexed { index, reason ->
            layoutInflater.inflate(R.layout.layout_settings_item, binding.feedbackReasonsLayout, false).apply {
                // Inflating against the parent without attaching gives the row layoutParams, which
                // this line needs; the row is then added in also.
                layoutParams.height = resources.getDimensionPixelOffset(R.dimen.settings_item_height)
                findViewById<TextView>(R.id.title).text = reason.text
                // Every row except the last gets a divider; with 3 reasons, rows 0 and 1 show one.
                if (index < reasons.size - 1) findViewById<View>(R.id.divider).visibility = View.VISIBLE
                findViewById<View>(R.id.arrow).visibility = View.VISIBLE

                setOnClickListener {
                    replaceFragment(ReportReasonFragment.newInstance(
                        null,
                        reason.text,
                        reason.id,
                        ReportReasonFragment.FromMode.CONTACT_US
                    ))
                }
            }.also { binding.feedbackReasonsLayout.addView(it) }
        }
    }
}
