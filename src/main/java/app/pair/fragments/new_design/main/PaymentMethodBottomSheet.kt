/*
 * Bottom sheet that lists two payment options as text rows built in code. The card row only
 * dismisses the sheet. The Google Play row first posts an empty fragment result under
 * "payment_method_choose_method" to the parent fragment manager and then dismisses, so only a
 * listener on that key learns of this choice. Each row is a full-width, 48dp-high TextView with
 * the theme's selectable background for touch feedback.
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
import androidx.fragment.app.Fragment

import app.pair.R
import app.pair.databinding.BottomSheetPaymentMethodBinding
import app.pair.extensions.dp

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PaymentMethodBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetPaymentMethodBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        _binding = BottomSheetPaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initItems() {
        binding.paymentMethodsLayout.apply {
            // Rows appear in the order they are added: card first, then Google Play.
            addView(createReasonView(getString(R.string.client_text_pay_with_card)) {
                dismissAllowingStateLoss()
            })
            addView(createReasonView(getString(R.string.client_text_pay_with_google_play)) {
                parentFragmentManager.setFragmentResult("payment_method_choose_method", bundleOf())
                dismissAllowingStateLoss()
            })
        }
    }

    /**
     * Because this is an extension on Fragment, context here is the fragment's context, which is
     * then used to build and style the row.
     */
    private fun Fragment.createReasonView(str: String, listener: View.OnClickListener) =
        TextView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                48.dp
            )
            text = str
            gravity = Gravity.CENTER_VERTICAL
            textSize = 16f
            setTextColor(ContextCompat.getColor(context, R.color.subhead_text_icons))
            setPaddingRelative(24.dp, 0, 24.dp, 0)
            setOnClickListener(listener)
            val typedValue = TypedValue()
            // Resolving references (true) makes resourceId hold the drawable id behind the theme
            // attribute, which setBackgroundResource needs.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            val attribute = typedValue.resourceId
            setBackgroundResource(attribute)
        }

}
