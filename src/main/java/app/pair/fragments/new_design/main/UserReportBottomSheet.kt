/*
 * Bottom sheet that lists reasons for reporting a user, built at runtime as one tappable text row
 * per reason. Rows for configured reasons come first in ascending priority, followed by a final
 * row for a free-text reason. Tapping a row posts a fragment result to the parent fragment manager
 * and dismisses the sheet. A configured reason sends its id under user_report_choose_reason, while
 * the last row sends an empty bundle under user_report_write_reason.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.pair.R
import app.pair.constants.Data
import app.pair.databinding.BottomSheetUserReportBinding
import app.pair.extensions.dp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class UserReportBottomSheet : BottomSheetDialogFragment() {

	private var _binding: BottomSheetUserReportBinding? = null
	private val binding get() = _binding!!

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): ConstraintLayout {
		_binding = BottomSheetUserReportBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		initItems()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	// region Initialization

	private fun getReasonView(text: String, listener: View.OnClickListener) = TextView(context).apply {
		// Each row is 48dp tall and has 24dp start and end padding; the text size of 16 is in
		// scaled pixels.
		layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48.dp)
		this.text = text
		gravity = Gravity.CENTER_VERTICAL
		textSize = 16F
		setTextColor(ContextCompat.getColor(context, R.color.subhead_text_icons))
		setPaddingRelative(24.dp, 0, 24.dp, 0)
		setOnClickListener(listener)

		/*			Set selectable background		*/
		val outValue = TypedValue()
		// Resolving the theme attribute gives the theme's touch-feedback drawable, so each row
		// shows pressed-state feedback that matches the current theme.
		context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
		setBackgroundResource(outValue.resourceId)
	}

	private fun initItems() {
		// One item per configured user report reason, ordered by priority
		Data.APP_CONFIG.reportReasons.userReason.sortedBy { it.priority }.forEach { reason ->
			getReasonView(text = reason.value) {
				parentFragmentManager.setFragmentResult(
					"user_report_choose_reason",
					bundleOf(
						"reason_id" to reason.id
					)
				)

				// Allowing state loss avoids an IllegalStateException if the tap arrives after the
				// host has saved its state.
				dismissAllowingStateLoss()
			}.run(binding.userReportsLayout::addView)
		}

		// Added after the loop, so the free-text option is always the last row.
		getReasonView(text = getString(R.string.user_reason_other)) {
			parentFragmentManager.setFragmentResult("user_report_write_reason", bundleOf())

			dismissAllowingStateLoss()
		}.run(binding.userReportsLayout::addView)
	}

	// endregion
}
