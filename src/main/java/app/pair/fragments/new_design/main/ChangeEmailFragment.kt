/*
 * Lets the user change their account email by entering a new address and their password, with the
 * current email shown from Data.PROFILE. The toolbar save item, or Done on the password keyboard,
 * validates both inputs. If both pass, it sends ChangeEmailMutation through an observer. That
 * observer shows a full-screen progress overlay while the request runs, and the overlay blocks
 * back navigation and the Done shortcut. On success the profile email is updated and a dialog is
 * shown whose OK button closes the screen. On error the message is shown in an error dialog.
 */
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
import app.pair.constants.Data
import app.pair.databinding.FragmentChangeEmailBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.ChangeEmailMutation
import app.pair.ui.dialog.MaterialDialogBuilder
import app.pair.ui.dialog.showErrorMessageDialog
import app.pair.ui.views.text_input_edit_text.EmailInputFilter
import app.pair.utils.ValidationUtils

class ChangeEmailFragment : FrBase() {
    
    private var _binding: FragmentChangeEmailBinding? = null
    private val binding get() = _binding!!
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentChangeEmailBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initInputNewEmail()
        initInputYourPassword()
        setCurrentEmail()
        
        showKeyboard(binding.textInputEditTextNewEmail)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    
    /**
     * The progress overlay doubles as the "request in flight" flag, here for back navigation and
     * in the Done handler of the password field.
     */
    override fun isBackAvailable() = !binding.fullScreenProgress.isShowing()
    
    private fun initToolbar() {
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.save -> {
                    saveEmail()
                    true
                }
                
                else -> false
            }
        }
    }
    
    private fun initInputNewEmail() {
        binding.textInputEditTextNewEmail.apply {
            // This replaces any filters set on the field before, leaving EmailInputFilter as the
            // only one.
            filters = arrayOf(EmailInputFilter)
            
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
                
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                
                override fun afterTextChanged(s: Editable?) {
                    binding.textInputLayoutNewEmail.error = null
                }
            })
            
            // Together with showKeyboard in onViewCreated, this puts the cursor in the new email
            // field when the screen opens.
            requestFocus()
        }
    }
    
    private fun initInputYourPassword() {
        binding.textInputEditTextYourPassword.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
                
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                
                override fun afterTextChanged(s: Editable?) {
                    binding.textInputLayoutYourPassword.error = null
                }
            })
            
            // "Done" on the keyboard triggers the save menu action unless a request is running
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (isBackAvailable())
                        // The save item is run through the toolbar menu, so Done reaches saveEmail
                        // by the same path as tapping the save item.
                        binding.toolbar.menu.performIdentifierAction(R.id.save, 0)
                    
                    // Returning false keeps the default Done handling. Any other editor action is
                    // consumed by returning true.
                    false
                } else {
                    true
                }
            }
        }
    }
    
    private fun setCurrentEmail() {
        binding.textInputLayoutCurrentEmail.isHintAnimationEnabled = false
        // Hint animation is off while the text is set, so the hint floats at once instead of
        // animating.
        binding.textInputEditTextCurrentEmail.setText(Data.PROFILE.email)
        binding.textInputLayoutCurrentEmail.isHintAnimationEnabled = true
    }
    
    private fun saveEmail() {
        val newEmail = binding.textInputEditTextNewEmail.text!!.toString()
        val yourPassword = binding.textInputEditTextYourPassword.text!!.toString()
        
        val newEmailError = ValidationUtils.getEmailError(newEmail)
        val yourPasswordError = ValidationUtils.getPasswordError(yourPassword)
        
        if (newEmailError != null || yourPasswordError != null) {
            binding.textInputLayoutNewEmail.error = newEmailError
            binding.textInputLayoutYourPassword.error = yourPasswordError
        } else {
            // No request is sent unless both the email and the password pass validation.
            mutationChangeEmail(newEmail, yourPassword)
        }
    }
    
    private fun mutationChangeEmail(newEmail: String, yourPassword: String) {
        val observer = object : ObserverBase(
            helper,
            ChangeEmailMutation(newEmail, yourPassword)
        ) {
            override fun onStart() {
                // Showing the overlay also makes isBackAvailable return false until hideProgress
                // runs.
                showProgress()
            }
            
            override fun onResult(isQuerySuccess: Boolean) {
                // The overlay is hidden in onResult, which takes the success flag, rather than in
                // onSuccess or onError.
                hideProgress()
            }
            
            override fun onSuccess(data: GraphqlData) {
                // The local profile takes the new email only after the server reports success, and
                // before the confirmation dialog appears.
                Data.PROFILE.email = newEmail
                showEmailChangedDialog()
            }
            
            override fun onError(e: Exception) {
                // Falls back to the exception's toString when it has no message, so the dialog
                // never gets a null text.
                showErrorMessageDialog(this@ChangeEmailFragment, e.message ?: e.toString())
            }
        }
        
        GraphqlSingleton.mutation(observer)
    }
    
    /**
     * The dialog cannot be cancelled, so OK is its only way out, and OK also closes this screen.
     */
    internal fun showEmailChangedDialog() {
        MaterialDialogBuilder(requireContext())
            .setMessage(R.string.change_email_success)
            .setPositiveButton(R.string.dialog_button_ok) { _, _ ->
                close()
            }
            .setCancelable(false)
            .show()
    }
    
    /**
     * Called from the anonymous observer in mutationChangeEmail around the request.
     */
    internal fun showProgress() {
        binding.fullScreenProgress.show()
    }
    
    internal fun hideProgress() {
        binding.fullScreenProgress.hide()
    }
}
