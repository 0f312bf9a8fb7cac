package com.example.olee777.fragment

import com.example.olee777.R

class PromosFragment : PageFragment(R.string.common_promos) {
    companion object {
        fun newInstance() = PromosFragment()
    }
}
