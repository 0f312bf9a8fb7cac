package com.example.olee777.fragment

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.olee777.MainActivity
import com.example.olee777.R
import com.example.olee777.dataObject.AppEvent
import com.example.olee777.dataObject.Result
import com.example.olee777.tools.AUTHORIZATION_TOKEN
import com.example.olee777.tools.DialogHelper
import com.example.olee777.tools.FragmentHelper
import com.example.olee777.tools.SharedPreferencesTool
import kotlinx.coroutines.launch

abstract class BaseFragment : Fragment() {
    val dialogHelper = DialogHelper()
    val fragmentHelper = FragmentHelper()
    private var loadingDialog: Dialog? = null

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(requireContext()).apply {
                setContentView(ProgressBar(context))
                setCancelable(false)
                show()
            }
        }
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun handleApiErrorResult(result: Result.Error<*>) {
        dialogHelper.showErrorMessage(requireContext(), msg = result.message)
    }

    /**
     * Ends the stored login and tells the app, whose main activity starts again from the launch
     * screen.
     */
    fun logOut() {
        SharedPreferencesTool.clearLoginToken(requireContext())
        AUTHORIZATION_TOKEN = ""
        val appEventBus = (requireActivity() as MainActivity).appEventBus
        lifecycleScope.launch { appEventBus.emit(AppEvent.LogOut) }
    }

    fun openWebView(title: String, url: String) {
        fragmentHelper.addFragment(requireActivity(), R.id.cl_home_container, WebViewFragment.newInstance(title, url))
    }

    fun openBrowser(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
