package app.pair.fragments.new_design.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.pair.R
import app.pair.databinding.FragmentChangePasswordBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.ChangePasswordMutation
import app.pair.ui.dialog.MaterialDialogBuilder
import app.pair.ui.dialog.showErrorMessageDialog
import app.pair.utils.ValidationUtils

class ChangePasswordFragment : FrBase() {


    // --- Variables ---
    private var _binding: FragmentChangePasswordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Access outside that window throws.
     */
    private val binding get() = _binding!!


    // --- Lifecycle ---
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {

        // Binding
        _binding = FragmentChangePasswordBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Init
        initToolbar()
        initInputCurrentPassword()
        initInputNewPassword()
        initInputConfirmNewPassword()

        // Show keyboard
        showKeyboard(binding.textInputEditTextCurrentPassword)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy isn't held by the fragment.
        _binding = null
    }

    override fun isBackAvailable(): Boolean {
        // Back is blocked while the full-screen progress is showing, which spans from the
        // mutation's onStart to its onResult, so the screen can't close mid-request.
        return !binding.fullScreenProgress.isShowing()
    }

    // --- Init Views ---
    private fun initToolbar() {
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.save -> {
                    savePassword()
                    true
                }
                else -> false
            }
        }
    }

    private fun initInputCurrentPassword() {
        binding.textInputEditTextCurrentPassword.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any edit clears this field's error, so a stale message never stays next to
                // changed text.
                binding.textInputLayoutCurrentPassword.error = null
            }
        })
        binding.textInputEditTextCurrentPassword.requestFocus()
    }

    private fun initInputNewPassword() {
        binding.textInputEditTextNewPassword.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.textInputLayoutNewPassword.error = null
            }
        })
    }

    private fun initInputConfirmNewPassword() {
        binding.textInputEditTextConfirmNewPassword.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.textInputLayoutConfirmNewPassword.error = null
            }
        })
        binding.textInputEditTextConfirmNewPassword.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {

                EditorInfo.IME_ACTION_DONE -> {
                    // Pressing Done while a request is in flight does nothing, so the keyboard
                    // can't start a second mutation on top of the first.
                    if (isBackAvailable()) {
                        // Routes through the same menu listener as the toolbar Save item, so both
                        // paths run savePassword() identically.
                        binding.toolbar.menu.performIdentifierAction(
                            R.id.save,
                            0
                        )
                    }
                    // Done returns false so the default IME handling still runs. Every other
                    // action returns true and is swallowed.
                    false
                }

                else -> true
            }
        }
    }


    // --- Actions ---
    private fun savePassword() {

        // Collect data
        val currentPassword = binding.textInputEditTextCurrentPassword.text!!.toString()
        val newPassword = binding.textInputEditTextNewPassword.text!!.toString()
        val newPasswordConfirmation = binding.textInputEditTextConfirmNewPassword.text!!.toString()

        // Validate data
        val currentPasswordError = ValidationUtils.getCurrentPasswordError(currentPassword)
        val newPasswordError = ValidationUtils.getNewPasswordError(newPassword)
        val newPasswordConfirmationError =
            ValidationUtils.getNewPasswordConfirmationError(newPasswordConfirmation)

        // All three errors are assigned together, nulls included, so a field that became valid
        // loses its earlier error.
        if (currentPasswordError != null || newPasswordError != null || newPasswordConfirmationError != null) {
            binding.textInputLayoutCurrentPassword.error = currentPasswordError
            binding.textInputLayoutNewPassword.error = newPasswordError
            binding.textInputLayoutConfirmNewPassword.error = newPasswordConfirmationError
            return
        }

        // Additional validation
        if (newPassword == currentPassword) {
            binding.textInputLayoutNewPassword.error =
                getString(R.string.error_new_password_the_same)
        } else if (newPasswordConfirmation != newPassword) {
            binding.textInputLayoutConfirmNewPassword.error =
                getString(R.string.error_password_confirmation)
        } else {
            // Change password
            mutationChangePassword(currentPassword, newPassword, newPasswordConfirmation)
        }
    }

    private fun mutationChangePassword(
        currentPassword: String,
        newPassword: String,
        newPasswordConfirmation: String
    ) {
        val mutation = object : ObserverBase(
            getHelper(),
            ChangePasswordMutation(currentPassword, newPassword, newPasswordConfirmation)
        ) {

            override fun onStart() {
                showProgress()
            }

            // isQuerySuccess is not checked, so the progress hides on success and on failure
            // alike.
            override fun onResult(isQuerySuccess: Boolean) {
                hideProgress()
            }

            override fun onSuccess(data: GraphqlData) {
                showPasswordChangedDialog()
            }

            override fun onError(e: Exception) {
                showErrorMessageDialog(this@ChangePasswordFragment, e.message ?: e.toString())
            }
        }
        GraphqlSingleton.mutation(mutation)
    }

    private fun showPasswordChangedDialog() {
        val context = requireContext()
        MaterialDialogBuilder(context)
            .setMessage(R.string.change_password_success)
            .setPositiveButton(R.string.dialog_button_ok) { _, _ ->
                this@ChangePasswordFragment.close()
            }
            .setCancelable(false)
            .show()
    }


    // --- Progress ---
    private fun showProgress() {
        binding.fullScreenProgress.show()
    }

    private fun hideProgress() {
        binding.fullScreenProgress.hide()
    }
}
