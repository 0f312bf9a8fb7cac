package com.example.olee777.fragment

import com.example.olee777.R

class AccountFragment : PageFragment(R.string.common_account) {
    companion object {
        fun newInstance() = AccountFragment()
    }
}
