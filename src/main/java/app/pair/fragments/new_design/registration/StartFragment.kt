/*
 * Collects an email address, suggests mail hosts while it is typed, and on join either checks it
 * with the server or opens profile creation directly. A text watcher filters the host list into
 * the recycler's adapter, and tapping a suggestion rewrites the email's domain. The join button's
 * progress state links the query callbacks, back navigation and the keyboard Done action. All view
 * access goes through binding, which is valid only between onCreateView and onDestroyView.
 */
package app.pair.fragments.new_design.registration

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import app.pair.R
import app.pair.adapters.new_design.registration.HostsAdapter
import app.pair.constants.Data
import app.pair.databinding.FragmentStartBinding
import app.pair.extensions.swapItems
import app.pair.fragments.FrBase
import app.pair.fragments.new_design.main.WebInfoFragment
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.AuthExistsInput
import app.pair.graphql.request.GraphqlQuery
import app.pair.ui.dialog.showErrorMessageDialog
import app.pair.ui.views.recycler_view.decorations.HostDecoration
import app.pair.ui.views.text_input_edit_text.EmailInputFilter
import app.pair.utils.AnalyticsUtils
import app.pair.utils.BuildTypeUtil
import app.pair.utils.customClickable
import app.pair.utils.spannable
import app.pair.utils.ValidationUtils

/** The initial fragment where user enters email and proceeds with the registration process. */
class StartFragment : FrBase() {

    /**
     * Cleared in onDestroyView; reading binding while this is null throws, so binding may only be
     * used while the view exists.
     */
    private var _binding: FragmentStartBinding? = null
    internal val binding: FragmentStartBinding get() = _binding!!

    /**
     * Every entry starts with "@", so filterHosts matches it against "@" plus the typed domain;
     * list order is the order in which suggestions appear.
     */
    private val hosts by lazy {
        listOf(
            "@gmail.com", "@yahoo.com", "@hotmail.com", "@rediffmail.com",
            "@outlook.com", "@icloud.com", "@mail.com", "@aol.com",
            "@live.com", "@msn.com", "@me.com", "@ymail.com",
            "@hotmail.es", "@hotmail.fr", "@hotmail.ca",
            "@outlook.fr", "@outlook.es", "@live.fr",
            "@live.ar", "@live.ca", "@live.cl"
        )
    }

    /* ---------------------------------- Init ---------------------------------- */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        _binding = FragmentStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener returns CONSUMED for the image, so insets dispatched to it go no further
        // down its subtree.
        ViewCompat.setOnApplyWindowInsetsListener(binding.image) { _, _ -> WindowInsetsCompat.CONSUMED }
        initInputEmail()
        initRecycler()
        initJoinBtn()
        initSignIn()
        initTerms()

        // Runs after initInputEmail, so the watcher sees the generated text; its domain
        // "@yopmail.com" matches no host, so the suggestions stay hidden.
        setTestEmail()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /* ---------------------------------- Overrides ---------------------------------- */

    override fun isBackAvailable() = !binding.joinBtn.isProgressing()

    /* ---------------------------------- Email ---------------------------------- */

    private fun initInputEmail() {
        binding.textInputEditTextEmail.apply {
            filters = arrayOf<InputFilter>(EmailInputFilter)
            /* Showing email hosts */
            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(text: Editable) {

                    // Any edit clears the error from the last validation or server reply.
                    binding.textInputLayoutEmail.error = null

                    binding.recycler.apply {

                        val value = text.toString()

                        visibility = if (
                            value.contains("@") // If we have @
                            && !value.containsHost() // But not host
                        ) {
                            val filteredHosts = value.filterHosts()
                            // The adapter is swapped even when the list is empty; the visibility
                            // below then hides it.
                            swapItems(filteredHosts)
                            // Show hosts only if any of them match
                            if (filteredHosts.isNotEmpty()) View.VISIBLE else View.GONE
                        } else View.GONE
                    }
                }
            })

            /* Enter button */
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // While the join request is in progress, Done is not consumed and no
                        // second request starts; otherwise Done runs the same validation as
                        // tapping join.
                        if (!isBackAvailable()) return@setOnEditorActionListener false
                        binding.joinBtn.callOnClick()
                    }
                }
                // All other editor actions are consumed too.
                true
            }

            /* Enabling focus in touch mode after the view is laid out */
            post { isFocusableInTouchMode = true }
        }
    }

    private fun initRecycler() {
        binding.recycler.apply {

            adapter = HostsAdapter {
                binding.textInputEditTextEmail.apply {
                    val value = text!!.toString()
                    setText(value.substringBefore("@") + it)
                    setSelection(length())
                }
                this@apply.visibility = View.GONE
            }

            setHasFixedSize(true)

            // Decoration
            addItemDecoration(HostDecoration())
        }
    }

    /* ---------------------------------- Join ---------------------------------- */

    private fun initJoinBtn() {
        // getEmailError returns null for a valid email; otherwise the returned text is shown as
        // the field error and nothing else happens.
        binding.joinBtn.setOnClickListener {
            binding.textInputEditTextEmail.text!!.toString().also { email ->
                val errorText = ValidationUtils.getEmailError(email)
                // If there is no error
                if (errorText == null) {
                    // Only when BuildTypeUtil.isDev() is false does the email go to the server
                    // check; otherwise profile creation opens directly.
                    if (!BuildTypeUtil.isDev()) queryAuthExists(email)
                    else openCreateProfileFragment(email)
                } else {
                    // Show the error
                    binding.textInputLayoutEmail.error = errorText
                }
            }
        }
    }

    /* ---------------------------------- Sign in, terms ---------------------------------- */

    private fun initSignIn() {
        binding.signIn.setOnClickListener { replaceFragment(SignInFragment()) }
    }

    private fun initTerms() {
        // Builds "by_continuing, terms, comma, security, and, privacy" from string resources. Each
        // clickable part opens WebInfoFragment with its own title and the matching link from
        // Data.APP_CONFIG.
        val spannedString = SpannedString(SpannableStringBuilder().apply {
            append(getString(R.string.by_continuing))
            append(spannable {
                customClickable(getString(R.string.terms_of_use)) {
                        replaceFragment(
                            WebInfoFragment.newInstance(
                                R.string.settings_terms_of_use,
                                Data.APP_CONFIG.termsLink
                            )
                        )
                    }
            })
            append(getString(R.string.comma))
            append(spannable {
                customClickable(getString(R.string.security_and_compliance)) {
                        replaceFragment(
                            WebInfoFragment.newInstance(
                                R.string.client_text_safety_guide,
                                Data.APP_CONFIG.safetyLink
                            )
                        )
                    }
            })
            append(getString(R.string.and))
            append(spannable {
                customClickable(getString(R.string.privacy_policy)) {
                        replaceFragment(
                            WebInfoFragment.newInstance(
                                R.string.settings_privacy_policy,
                                Data.APP_CONFIG.privacyLink
                            )
                        )
                    }
            })
        })
        binding.terms.apply {
            setText(spannedString, TextView.BufferType.SPANNABLE)
            setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
            // Without LinkMovementMethod the clickable spans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /* ---------------------------------- Test email for dev builds ---------------------------------- */

    private fun setTestEmail() {
        if (BuildTypeUtil.isDev()) {
            // Hint animation is off while the text is set, so the floating label moves without
            // animating; it is turned back on afterwards.
            binding.textInputLayoutEmail.isHintAnimationEnabled = false
            binding.textInputEditTextEmail.apply {
                val letters = ('a'..'z').asIterable().joinToString("")
                val code = (1..6).map { letters.random() }.joinToString(separator = "")
                setText("test.${code}@yopmail.com")
                setSelection(length())
            }
            binding.textInputLayoutEmail.isHintAnimationEnabled = true
        }
    }

    /* ---------------------------------- Utils ---------------------------------- */

    private fun String.containsHost() = hosts.any { contains(it) }

    private fun String.filterHosts(): List<String> {
        val value = substringAfter("@")
        return hosts.filter {
            // Keep hosts that start with the typed part after @
            it.startsWith("@$value")
        }
    }

    /* ---------------------------------- Query ---------------------------------- */

    /** Checks the [email] existence in server. Opens next fragment. */
    private fun queryAuthExists(email: String) {
        // onStart shows progress on the join button, which blocks back navigation and Done until
        // onResult hides it again.
        GraphqlSingleton.query(object : ObserverBase(helper, GraphqlQuery(R.string.auth_exists, AuthExistsInput(email))) {

            override fun onStart() {
                binding.joinBtn.showProgress()
            }

            // If validateEmail is false, the email is marked incorrect. If it is true and no
            // account exists, profile creation opens. If it is true and an account exists, an
            // existing-account error is shown.
            override fun onSuccess(data: GraphqlData) {
                data.viewer.apply {
                    if (validateEmail)
                        if (!authExists) openCreateProfileFragment(email)
                        else binding.textInputLayoutEmail.error = getString(R.string.client_text_email_belongs_to_existing_account)
                    else binding.textInputLayoutEmail.error = getString(R.string.error_email_incorrect)
                }
            }

            override fun onError(e: Exception) {
                // Falls back to the exception's toString when it has no message.
                showErrorMessageDialog(this@StartFragment, e.message ?: e.toString())
            }

            // Hides progress whatever isQuerySuccess is, so the button, back navigation and Done
            // become available again after success or error.
            override fun onResult(isQuerySuccess: Boolean) {
                binding.joinBtn.hideProgress()
            }
        })
    }

    /* ---------------------------------- Analytics ---------------------------------- */

    /** Sends the email step analytics event and opens the create profile fragment. */
    internal fun openCreateProfileFragment(email: String) {
        // The analytics event is sent on both paths, after the server check or straight from the
        // join button.
        AnalyticsUtils.sendStepEmail()
        replaceFragment(CreateProfileFragment.newInstance(email))
    }
}
