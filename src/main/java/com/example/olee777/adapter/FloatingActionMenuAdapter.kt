package com.example.olee777.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.olee777.dataObject.home.AgentFloatingMenuData
import com.example.olee777.databinding.ItemFloatingMenuBinding
import com.example.olee777.tools.API_SERVICE_ICON

class FloatingActionMenuAdapter(
    private val items: List<AgentFloatingMenuData>,
    private val listener: OnFloatingMenuItemClickListener
) : RecyclerView.Adapter<FloatingActionMenuAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemFloatingMenuBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnFloatingMenuItemClickListener {
        fun onFloatingMenuItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemFloatingMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.binding) {
        val item = items[position]
        txtDisplayWord.text = item.displayWord
        item.icon?.let { Glide.with(imgvIcon).load(API_SERVICE_ICON + it).into(imgvIcon) }
        root.setOnClickListener { listener.onFloatingMenuItemClick(holder.bindingAdapterPosition) }
    }
}
