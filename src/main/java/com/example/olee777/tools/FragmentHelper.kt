package com.example.olee777.tools

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentHelper {
    /**
     * Adds the page over what the container shows; Back removes it.
     */
    fun addFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .add(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }
}
