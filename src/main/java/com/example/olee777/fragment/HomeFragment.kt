package com.example.olee777.fragment

import com.example.olee777.R

class HomeFragment : PageFragment(R.string.common_home) {
    companion object {
        fun newInstance() = HomeFragment()
    }
}
