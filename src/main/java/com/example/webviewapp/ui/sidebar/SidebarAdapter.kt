/*
 * Renders the sidebar menu rows from a fixed `SidebarItem` list and highlights the row whose
 * action matches `selectedAction`. A click only plays a brief fade and reports the item to the
 * caller. The adapter never changes its own selection, so the owner must call `setSelectedAction`
 * for the highlight to move.
 */
package com.example.webviewapp.ui.sidebar

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.webviewapp.databinding.ItemSidebarBinding

class SidebarAdapter(
    private val items: List<SidebarItem>,
    private val onItemClick: (SidebarItem) -> Unit
) : RecyclerView.Adapter<SidebarAdapter.SidebarViewHolder>() {

    private var selectedAction: DrawerAction = DrawerAction.HOME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SidebarViewHolder {
        val binding = ItemSidebarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SidebarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SidebarViewHolder, position: Int) {
        // More than one row can be marked selected if several items share the selected action.
        holder.bind(items[position], isSelected = items[position].action == selectedAction)
    }

    override fun getItemCount(): Int = items.size

    fun setSelectedAction(action: DrawerAction) {
        // Both indices are found before `selectedAction` is overwritten, because the previous row
        // is looked up by the old value. An action with no row gives -1 and is skipped. Only the
        // old and new rows are rebound, not the whole list.
        if (selectedAction == action) return
        val previousIndex = items.indexOfFirst { it.action == selectedAction }
        val newIndex = items.indexOfFirst { it.action == action }
        selectedAction = action
        if (previousIndex >= 0) notifyItemChanged(previousIndex)
        if (newIndex >= 0) notifyItemChanged(newIndex)
    }

    /**
     * The holder is an `inner` class so its click handler can reach the adapter's `onItemClick`.
     */
    inner class SidebarViewHolder(
        private val binding: ItemSidebarBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SidebarItem, isSelected: Boolean) {
            binding.iconMenu.setImageResource(item.iconRes)
            binding.textMenu.text = binding.root.context.getString(item.titleRes)
            binding.root.isSelected = isSelected
            binding.iconMenu.alpha = if (isSelected) 1f else 0.82f
            binding.textMenu.alpha = if (isSelected) 1f else 0.92f

            binding.root.setOnClickListener {
                // The row fades from 0.75 to full opacity over 180 ms. The callback runs right
                // away without waiting for the animation to finish.
                ObjectAnimator.ofFloat(binding.root, "alpha", 0.75f, 1f).apply {
                    duration = 180
                    start()
                }
                onItemClick(item)
            }
        }
    }
}
