package com.example.olee777.fragment

import com.example.olee777.R

class DepositFragment : PageFragment(R.string.common_deposit) {
    companion object {
        fun newInstance() = DepositFragment()
    }
}
