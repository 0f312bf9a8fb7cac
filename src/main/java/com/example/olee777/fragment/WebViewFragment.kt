package com.example.olee777.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.example.olee777.databinding.FragmentWebViewBinding

/**
 * A titled page that shows a web address inside the app.
 */
class WebViewFragment : BaseFragment() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWebViewBinding.inflate(inflater, container, false).apply {
            txtTitle.text = requireArguments().getString(ARG_KEY_TITLE)
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = WebViewClient()
            webView.loadUrl(requireArguments().getString(ARG_KEY_URL).orEmpty())
        }.root

    companion object {
        private const val ARG_KEY_TITLE = "arg_key_title"
        private const val ARG_KEY_URL = "arg_key_url"

        fun newInstance(title: String, url: String) = WebViewFragment().apply {
            arguments = bundleOf(ARG_KEY_TITLE to title, ARG_KEY_URL to url)
        }
    }
}
