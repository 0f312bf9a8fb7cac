package com.example.olee777.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.olee777.dataObject.home.OpenHomeType
import com.example.olee777.fragment.AccountFragment
import com.example.olee777.fragment.HomeFragment
import com.example.olee777.fragment.PromosFragment

/**
 * The main page's three pages, in the order of MainPageFragment's positions: promos, home,
 * account.
 */
class MainPageAdapter(fragment: Fragment, private val openHomeType: OpenHomeType) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> PromosFragment.newInstance()
        1 -> HomeFragment.newInstance().apply { arguments = bundleOf(ARG_KEY_OPEN_HOME_TYPE to openHomeType) }
        else -> AccountFragment.newInstance()
    }

    companion object {
        const val ARG_KEY_OPEN_HOME_TYPE = "arg_key_open_home_type"
    }
}
