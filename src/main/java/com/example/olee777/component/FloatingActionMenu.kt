package com.example.olee777.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.olee777.adapter.FloatingActionMenuAdapter
import com.example.olee777.dataObject.home.AgentFloatingMenuData
import com.example.olee777.databinding.ViewFloatingActionMenuBinding

/**
 * A main button that opens and closes a list of menu items above it.
 */
class FloatingActionMenu(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = ViewFloatingActionMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private var onFloatingMainBtnClickListener: OnFloatingMainBtnClickListener? = null

    interface OnFloatingMainBtnClickListener {
        fun onShowMenu()
        fun onHideMenu()
    }

    init {
        binding.rvMenuItems.layoutManager = LinearLayoutManager(context)
        binding.btnFloatingMain.setOnClickListener {
            if (binding.rvMenuItems.visibility == VISIBLE) hideMenu() else showMenu()
        }
    }

    fun setOnFloatingMainBtnClickListener(listener: OnFloatingMainBtnClickListener) {
        onFloatingMainBtnClickListener = listener
    }

    fun setFloatingMenuItems(items: List<AgentFloatingMenuData>, listener: FloatingActionMenuAdapter.OnFloatingMenuItemClickListener) {
        binding.rvMenuItems.adapter = FloatingActionMenuAdapter(items, listener)
    }

    private fun showMenu() {
        binding.rvMenuItems.visibility = VISIBLE
        onFloatingMainBtnClickListener?.onShowMenu()
    }

    fun hideMenu() {
        binding.rvMenuItems.visibility = GONE
        onFloatingMainBtnClickListener?.onHideMenu()
    }
}
