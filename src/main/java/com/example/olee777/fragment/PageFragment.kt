package com.example.olee777.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.example.olee777.databinding.FragmentPageBinding

/**
 * A page whose content is not in this app: it shows its title.
 */
abstract class PageFragment(@StringRes private val titleResId: Int) : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPageBinding.inflate(inflater, container, false).apply { txtTitle.setText(titleResId) }.root
}
