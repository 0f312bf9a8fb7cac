package com.example.olee777.fragment

import com.example.olee777.R

class WithdrawalFragment : PageFragment(R.string.common_withdrawal) {
    companion object {
        fun newInstance() = WithdrawalFragment()
    }
}
