package com.example.olee777.fragment

import com.example.olee777.R

class VipFragment : PageFragment(R.string.common_vip) {
    companion object {
        fun newInstance() = VipFragment()
    }
}
