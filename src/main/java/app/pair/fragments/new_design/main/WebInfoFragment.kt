/*
 * Shows a web page in a WebView under a toolbar whose title comes from a string resource passed in
 * arguments. Every navigation is intercepted. mailto: links are handed to an external mail app,
 * with a dialog if none can handle them, and any other link loads in the same WebView. A progress
 * bar stays up until the first page finishes, then the WebView is shown. Both arguments come from
 * newInstance and are required when the view is set up.
 */
package app.pair.fragments.new_design.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import app.pair.R
import app.pair.databinding.FragmentWebInfoBinding
import app.pair.fragments.FrBase
import app.pair.ui.dialog.MaterialDialogBuilder

class WebInfoFragment : FrBase() {

    private var _binding: FragmentWebInfoBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        _binding = FragmentWebInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initWebView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initToolbar() {
        binding.toolbar.setTitle(getString(requireArguments().getInt(TOOLBAR_TITLE_KEY)))
    }

    private fun initWebView() {
        binding.webView.apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {

                // The older String overload is kept alongside the request overload. Both return
                // true, so the WebView never navigates by itself and handleUrl decides.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    handleUrl(url)
                    return true
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    handleUrl(request.url.toString())
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // Views are touched only while the fragment is still added, since page loads
                    // can finish later.
                    if (isAdded) {
                        binding.progressBar.visibility = View.GONE
                        this@apply.visibility = View.VISIBLE
                    }
                }

                private fun handleUrl(url: String) {
                    if (url.startsWith(URL_PREFIX_MAIL)) {
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                        // The mail dialog appears if no installed app matches the ACTION_SENDTO
                        // intent, or if starting the activity still fails.
                        val resolvedActivityList = requireActivity().packageManager.queryIntentActivities(intent, 0)
                        if (resolvedActivityList.isNotEmpty()) {
                            try {
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                showInstallMailAppDialog()
                            }
                        } else {
                            showInstallMailAppDialog()
                        }
                    } else {
                        // This loadUrl resolves to the WebView receiver of apply, so ordinary
                        // links stay in this screen.
                        loadUrl(url)
                    }
                }

                private fun showInstallMailAppDialog() {
                    // context resolves to the WebView's context here. The dialog has only an OK
                    // button with no action.
                    MaterialDialogBuilder(context)
                        .setMessage(R.string.dialog_message_install_mail_app)
                        .setPositiveButton(R.string.dialog_button_ok, null)
                        .show()
                }
            }
            // Initial load; a missing link argument throws here.
            loadUrl(requireArguments().getString(WEB_LINK_KEY)!!)
        }
    }

    companion object {

        private const val TOOLBAR_TITLE_KEY = "toolbar_title_res_id"
        private const val WEB_LINK_KEY = "web_link"
        private const val URL_PREFIX_MAIL = "mailto:"

        /**
         * resId becomes the toolbar title, and webLink is the first page loaded.
         */
        fun newInstance(@StringRes resId: Int, webLink: String): WebInfoFragment {
            return WebInfoFragment().apply {
                arguments = bundleOf(
                    TOOLBAR_TITLE_KEY to resId,
                    WEB_LINK_KEY to webLink
                )
            }
        }
    }
}
