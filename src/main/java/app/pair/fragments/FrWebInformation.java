/*
 * Shows a toolbar over a WebView. getInstance stores the title resource id and the url as
 * arguments, and onViewCreated reads them back to set the title and load the page.
 */
package app.pair.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.pair.R;
import app.pair.constants.BundleKey;
import app.pair.ui.views.Toolbar;

/**
 * Old-design web page: a toolbar with the given title over a WebView that opens the given url.
 */
public class FrWebInformation extends FrBase {

    /**
     * Both values go into the arguments Bundle, so they survive the fragment being recreated,
     * unlike plain constructor fields.
     */
    public static Fragment getInstance(int titleResId, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt(BundleKey.TOOLBAR_TITLE_RES_ID, titleResId);
        bundle.putString(BundleKey.WEB_LINK, url);
        FrWebInformation fragment = new FrWebInformation();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fr_web_information);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((Toolbar) view.findViewById(R.id.toolbar)).setTitle(requireArguments().getInt(BundleKey.TOOLBAR_TITLE_RES_ID));
        View progressBar = view.findViewById(R.id.progressBar);
        WebView webView = view.findViewById(R.id.webView);
        // JavaScript is enabled for every page loaded here, including pages reached through links.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView; the progress goes once the first page has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire again for later pages. Setting GONE on an already gone
                // view changes nothing, so the progress stays hidden after the first load.
                progressBar.setVisibility(View.GONE);
            }
        });
        // The url comes from the arguments written by getInstance under BundleKey.WEB_LINK.
        webView.loadUrl(requireArguments().getString(BundleKey.WEB_LINK));
    }
}
