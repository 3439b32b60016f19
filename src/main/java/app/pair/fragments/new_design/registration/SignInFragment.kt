/*
 * A sign-in screen that checks the email and password fields locally, then sends a
 * GenerateAccessTokenMutation through GraphqlSingleton; on success it saves the returned viewer
 * profile and hands control to the activity. Errors whose cause message marks a deleted account
 * open dialogs instead of field errors, and one of them runs a restore mutation that re-clicks the
 * log-in button so sign-in is retried. A reset-password link opens ResetPasswordFragment, whose
 * "reset_password" fragment result refills the email field and shows a check-your-email dialog.
 * While the log-in button shows progress, back navigation and the keyboard Done action are
 * blocked.
 */
package app.pair.fragments.new_design.registration

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import app.pair.R
import app.pair.alarms.cancelSignUpNotificationsAlarm
import app.pair.constants.Data
import app.pair.databinding.FragmentSignInBinding
import app.pair.fragments.FrBase
import app.pair.fragments.new_design.main.ReportReasonFragment
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.GenerateAccessTokenMutation
import app.pair.graphql.request.RestoreUserMutation
import app.pair.ui.dialog.MaterialDialogBuilder
import app.pair.ui.dialog.showErrorMessageDialog
import app.pair.ui.views.text_input_edit_text.EmailInputFilter
import app.pair.utils.AnalyticsUtils
import app.pair.utils.BuildTypeUtil
import app.pair.utils.customClickableBold
import app.pair.utils.spannable
import app.pair.utils.ValidationUtils

class SignInFragment : FrBase() {

    /**
     * Set in onCreateView and cleared in onDestroyView; any access through binding outside that
     * window, such as a callback arriving after the view is destroyed, throws
     * NullPointerException.
     */
    private var _binding: FragmentSignInBinding? = null
    internal val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent from onCreate, so once per fragment instance rather than each time the view is
        // recreated.
        AnalyticsUtils.sendSignInView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        // attachToParent is false because the fragment manager adds the returned view itself.
        _binding = FragmentSignInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Swallow window insets so the scroll view keeps its own layout
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView) { _, _ ->
            WindowInsetsCompat.CONSUMED
        }
        // initInputEmail already requests focus on the email field, and showKeyboard below targets
        // the same field.
        initInputEmail()
        initInputPassword()
        initResetPassword()
        initLogInBtn()

        setTestEmail()
        setTestPassword()

        showKeyboard(binding.textInputEditTextEmail)
    }

    override fun onFragmentResult() {
        // Registered with this fragment as lifecycle owner; the result bundle must carry "email",
        // otherwise the !! throws. The password is cleared and focused so the next attempt starts
        // from an empty password.
        parentFragmentManager.setFragmentResultListener("reset_password", this) { _, result ->
            val email = result.getString("email")!!
            binding.textInputEditTextEmail.setText(email)

            binding.textInputEditTextPassword.apply {
                setText(null)
                requestFocus()
            }

            showCheckYourEmailDialog(email)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun isBackAvailable(): Boolean {
        // The same check guards the Done action in initInputPassword, so neither back nor Done
        // works while a request is in flight.
        return !binding.logInBtn.isProgressing()
    }

    private fun initInputEmail() {
        binding.textInputEditTextEmail.apply {
            // Replaces any filters set in the layout with EmailInputFilter alone.
            filters = arrayOf<InputFilter>(EmailInputFilter)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Any edit clears a shown error, including the single-space error set after a
                    // failed sign-in.
                    binding.textInputLayoutEmail.error = null
                }
            })
            requestFocus()
        }
    }

    private fun initInputPassword() {
        binding.textInputEditTextPassword.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    binding.textInputLayoutPassword.error = null
                }
            })
            // Done runs the same path as tapping log-in; during progress it returns false so the
            // event is not consumed, while every other action is consumed by returning true.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isBackAvailable()) return@setOnEditorActionListener false
                    binding.logInBtn.callOnClick()
                }
                return@setOnEditorActionListener true
            }
        }
    }

    private fun initResetPassword() {
        val spannedString = buildSpannedString {
            append(getString(R.string.client_text_ask_the_password_was_sent_to_your_email_if_you_cant_find_it_you_can))
            append(" ")
            append(spannable {
                customClickableBold(getString(R.string.client_text_reset_your_password_v2)) {
                    // The current email is passed so the reset screen can start from it.
                    val email = binding.textInputEditTextEmail.text!!.toString()
                    replaceFragment(ResetPasswordFragment.newInstance(email))
                }
            })
        }
        binding.resetPassword.apply {
            setText(spannedString, TextView.BufferType.SPANNABLE)
            setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
            // Without LinkMovementMethod the clickable span would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun initLogInBtn() {
        binding.logInBtn.setOnClickListener {
            val email = binding.textInputEditTextEmail.text!!.toString()
            val password = binding.textInputEditTextPassword.text!!.toString()

            // Both fields are validated before returning so both errors can show at once; a null
            // result clears that field's previous error.
            val emailError = ValidationUtils.getEmailError(email)
            val passwordError = ValidationUtils.getPasswordError(password)
            if (emailError != null || passwordError != null) {
                binding.textInputLayoutEmail.error = emailError
                binding.textInputLayoutPassword.error = passwordError
                return@setOnClickListener
            }

            mutationGenerateAccessToken(email, password)
        }
    }

    private fun setTestEmail() {
        if (!BuildTypeUtil.isDev()) return

        // Hint animation is switched off around setText so the floating label moves without
        // animating; only in dev builds.
        binding.textInputLayoutEmail.isHintAnimationEnabled = false
        binding.textInputEditTextEmail.setText("")
        binding.textInputLayoutEmail.isHintAnimationEnabled = true
    }

    private fun setTestPassword() {
        if (!BuildTypeUtil.isDev()) return

        binding.textInputLayoutPassword.isHintAnimationEnabled = false
        binding.textInputEditTextPassword.setText("")
        binding.textInputLayoutPassword.isHintAnimationEnabled = true
    }

    private fun mutationGenerateAccessToken(email: String, password: String) {
        val helper = getHelper()
        val mutation = GenerateAccessTokenMutation(email, password)
        // onStart shows progress and onResult hides it whatever isQuerySuccess is, so the button
        // is released after success and failure alike.
        GraphqlSingleton.mutation(object : ObserverBase(helper, mutation) {
            override fun onStart() {
                binding.logInBtn.showProgress()
            }

            override fun onResult(isQuerySuccess: Boolean) {
                binding.logInBtn.hideProgress()
            }

            override fun onSuccess(data: GraphqlData) {
                cancelSignUpNotificationsAlarm()

                // The profile is saved before successLogIn, which is told whether registration
                // steps should be opened.
                getHelper().saveProfile(data.generateAccessToken.viewer)
                baseActivity.successLogIn(getHelper().openRegistrationSteps())
            }

            override fun onError(e: Exception) {
                val message = e.message
                val cause = e.cause
                // Only errors with a cause are matched by cause message: "account.deleted" opens
                // the support dialog, "user.self.deleted" the restore dialog, and any other
                // message goes under the password field with a single-space error on email so both
                // fields show as errored. Without a cause, message!! throws if the message is
                // null.
                if (cause != null) {
                    when (cause.message) {
                        "account.deleted" -> showAccountDeletedDialog()
                        "user.self.deleted" -> showUserSelfDeletedDialog()
                        else -> {
                            binding.textInputLayoutEmail.error = " "
                            binding.textInputLayoutPassword.error = message
                        }
                    }
                } else {
                    showErrorMessageDialog(this@SignInFragment, message!!)
                }
            }
        })
    }

    private fun mutationRestoreUser(email: String, password: String) {
        val helper = getHelper()
        val mutation = RestoreUserMutation(email, password)
        GraphqlSingleton.mutation(object : ObserverBase(helper, mutation) {
            override fun onStart() {
                binding.logInBtn.showProgress()
            }

            override fun onResult(isQuerySuccess: Boolean) {
                binding.logInBtn.hideProgress()
            }

            override fun onSuccess(data: GraphqlData) {
                // Success re-fires the log-in click, which re-reads and re-validates the fields
                // and signs in again with the restored account.
                binding.logInBtn.callOnClick()
            }

            override fun onError(e: Exception) {
                // Falls back to toString when the exception carries no message.
                showErrorMessageDialog(this@SignInFragment, e.message ?: e.toString())
            }
        })
    }

    internal fun showAccountDeletedDialog() {
        MaterialDialogBuilder(requireContext())
            .setTitle(R.string.dialog_title_account_deleted)
            .setMessage(R.string.dialog_message_account_deleted)
            .setPositiveButton(R.string.dialog_button_contact_support) { _, _ ->
                val reason = Data.APP_CONFIG.feedbackReasons.find { it.type == "restoreAccount" }
                reason?.let {
                    replaceFragment(
                        ReportReasonFragment.newInstance(
                            title = it.text, reasonId = it.id, fromMode = ReportReasonFragment.FromMode.RESTORE_ACCOUNT
                        )
                    )
                }
            }
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .show()
    }

    internal fun showUserSelfDeletedDialog() {
        MaterialDialogBuilder(requireContext())
            .setTitle(R.string.dialog_title_account_deleted)
            .setMessage(R.string.dialog_message_user_self_deleted)
            .setPositiveButton(R.string.dialog_button_restore_account) { _, _ ->
                val email = binding.textInputEditTextEmail.text!!.toString()
                // Field values are read when the button is pressed, so edits made after the failed
                // attempt are used.
                val password = binding.textInputEditTextPassword.text!!.toString()
                mutationRestoreUser(email, password)
            }
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .show()
    }

    private fun showCheckYourEmailDialog(email: String) {
        // The email is formatted into the message string.
        MaterialDialogBuilder(requireContext())
            .setMessage(getString(R.string.dialog_message_check_your_email, email))
            .setPositiveButton(R.string.dialog_button_ok, null)
            .show()
    }
}
