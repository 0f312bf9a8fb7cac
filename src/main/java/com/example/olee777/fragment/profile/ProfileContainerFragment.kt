package com.example.olee777.fragment.profile

import com.example.olee777.R
import com.example.olee777.fragment.PageFragment

class ProfileContainerFragment : PageFragment(R.string.common_profile) {
    companion object {
        fun newInstance() = ProfileContainerFragment()
    }
}
