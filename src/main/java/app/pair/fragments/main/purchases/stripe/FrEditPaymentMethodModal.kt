/*
 * A modal for picking how to pay, either by card or with Google, using two radio buttons. Tapping
 * either row selects its radio and clears the other one. Tapping Apply closes the modal and then
 * passes the choice to the optional listener. The binding is created in onCreateView, and
 * onActivityCreated relies on it when it wires the click handlers.
 */
package app.pair.fragments.main.purchases.stripe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.pair.R
import app.pair.databinding.FrEditPaymentMethodModalBinding
import app.pair.fragments.main.FrModalBase

/**
 * The listener may be null, in which case Apply only dismisses the modal.
 */
class FrEditPaymentMethodModal(val listener: OnClickApplyListener? = null) : FrModalBase() {
    private lateinit var binding: FrEditPaymentMethodModalBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fr_edit_payment_method_modal, container, false)
        binding = FrEditPaymentMethodModalBinding.bind(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initCheckers()
        initApplyBtn()
    }

    private fun initCheckers() {
        binding.cardContainer.setOnClickListener {
            // The guard turns a tap on the already selected row into a no-op. Setting both radios
            // explicitly keeps them acting as one exclusive pair.
            if (!binding.radioCard.isChecked) {
                binding.radioCard.isChecked = true
                binding.radioGoogle.isChecked = false
            }
        }

        binding.googleContainer.setOnClickListener {
            if (!binding.radioGoogle.isChecked) {
                binding.radioCard.isChecked = false
                binding.radioGoogle.isChecked = true
            }
        }
    }

    private fun initApplyBtn() {
        binding.applyBtn.setOnClickListener {
            dismiss()
            // The reported flag is true only when the Google option is checked; false means card.
            listener?.onClickApply(binding.radioGoogle.isChecked)
        }
    }

    interface OnClickApplyListener {
        fun onClickApply(isPayWithGoogle: Boolean)
    }
}
