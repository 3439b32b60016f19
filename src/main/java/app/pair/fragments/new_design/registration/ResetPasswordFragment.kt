/*
 * Shows a screen that asks for an email, prefilled from the fragment arguments, and sends a
 * password-reminder mutation when the button is pressed or the keyboard's done action fires. The
 * button handler validates the email first, and only a valid address reaches
 * mutationRemindPassword. Invalid input puts an error on the layout, which is cleared on the next
 * edit. While the request runs, the button shows progress, and that state blocks both back
 * navigation and the done action. On success the entered email is posted to the parent fragment
 * manager under "reset_password" and the screen closes.
 */
package app.pair.fragments.new_design.registration

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.pair.databinding.FragmentResetPasswordBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.RemindPasswordMutation
import app.pair.ui.dialog.showErrorMessageDialog
import app.pair.ui.views.text_input_edit_text.EmailInputFilter
import app.pair.utils.ValidationUtils

class ResetPasswordFragment : FrBase() {

    companion object {
        /**
         * The "email" key must match the one read in setEmail, which throws on its null assertion
         * if the argument is missing.
         */
        fun newInstance(email: String) = ResetPasswordFragment().apply {
            arguments = bundleOf("email" to email)
        }
    }

    private var _binding: FragmentResetPasswordBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding: FragmentResetPasswordBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        _binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initInputEmail()
        initGetNewPasswordBtn()

        setEmail()

        showKeyboard(binding.textInputEditTextEmail)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy after
        // its view is gone.
        _binding = null
    }

    override fun isBackAvailable(): Boolean {
        return !binding.getNewPasswordBtn.isProgressing()
    }

    private fun initInputEmail() {
        binding.textInputEditTextEmail.apply {
            filters = arrayOf(EmailInputFilter)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    binding.textInputLayoutEmail.error = null
                }
            })

            setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Returning false while the button is progressing leaves the action
                    // unconsumed, so a second mutation is not started during a running request.
                    if (!isBackAvailable()) return@setOnEditorActionListener false

                    binding.getNewPasswordBtn.callOnClick()
                }
                return@setOnEditorActionListener true
            }

            requestFocus()
        }
    }

    private fun initGetNewPasswordBtn() {
        binding.getNewPasswordBtn.setOnClickListener {
            val email = binding.textInputEditTextEmail.text!!.toString()
            val errorMessage = ValidationUtils.getEmailError(email)

            if (errorMessage == null) {
                mutationRemindPassword(email)

            } else {
                binding.textInputLayoutEmail.error = errorMessage
            }
        }
    }

    private fun setEmail() {
        // Animation is disabled while the text is set so the hint moves straight to its floating
        // position, then re-enabled for later user edits.
        binding.textInputLayoutEmail.isHintAnimationEnabled = false
        binding.textInputEditTextEmail.setText(requireArguments().getString("email")!!)
        binding.textInputLayoutEmail.isHintAnimationEnabled = true
    }

    /**
     * MUTATIONS
     */
    private fun mutationRemindPassword(email: String) {
        GraphqlSingleton.mutation(object : ObserverBase(helper, RemindPasswordMutation(email)) {

            override fun onStart() {
                binding.getNewPasswordBtn.showProgress()
            }

            override fun onResult(isQuerySuccess: Boolean) {
                binding.getNewPasswordBtn.hideProgress()
            }

            override fun onSuccess(data: GraphqlData) {
                // The parent's result listener receives the current field text under the "email"
                // key.
                parentFragmentManager.setFragmentResult("reset_password", bundleOf("email" to binding.textInputEditTextEmail.text!!.toString()))
                close()
            }

            override fun onError(e: Exception) {
                val errorMessage = e.message

                // An exception without a cause is shown in a dialog; one with a cause is shown
                // inline as the email field's error.
                when (e.cause == null) {
                    true -> showErrorMessageDialog(this@ResetPasswordFragment, errorMessage!!)
                    false -> binding.textInputLayoutEmail.error = errorMessage
                }
            }
        })
    }
}
