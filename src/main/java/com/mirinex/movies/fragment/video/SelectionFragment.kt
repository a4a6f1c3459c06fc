/*
 * Shows a four-column grid of text labels from items, marks the entry at selectedIndex as selected
 * and reports each tap with its adapter position to listener. The fragment builds its RecyclerView
 * in code, and onViewCreated hands listener to the adapter once, so listener must be set before
 * the view is created; later changes to the fragment's field do not reach the adapter. Items and
 * selectedIndex are read on each bind, so callers who change them must notify adapter themselves.
 */
package com.mirinex.movies.fragment.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mirinex.movies.databinding.ItemListSelectionBinding

import listener.OnItemClickListener

class SelectionFragment : Fragment() {

    internal lateinit var recyclerView: RecyclerView
    internal var listener: OnItemClickListener? = null

    internal val items = mutableListOf<String>()
    internal val adapter = SelectionAdapter()
    /**
     * A value of -1 means nothing is selected, since no position ever equals it.
     */
    internal var selectedIndex = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return RecyclerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutManager = GridLayoutManager(requireContext(), 4)
            // This reference is kept so that onViewCreated can attach the adapter.
            recyclerView = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setListener(listener)
        recyclerView.adapter = adapter
    }

    class SelectionViewHolder(binding: ItemListSelectionBinding) : RecyclerView.ViewHolder(binding.root) {
        val label: TextView = binding.selectionName

        fun bindText(text: String) {
            label.text = text
        }
    }

    /**
     * The adapter is an inner class so that it reads the fragment's items and selectedIndex
     * directly.
     */
    inner class SelectionAdapter : RecyclerView.Adapter<SelectionViewHolder>() {

        private var listener: OnItemClickListener? = null

        private fun onItemClick(holder: SelectionViewHolder, view: View) {
            // The position is read at tap time, so it follows moves since binding, and it can be
            // RecyclerView.NO_POSITION while the holder is being removed.
            this.listener?.onItemClick(view, holder.absoluteAdapterPosition)
        }

        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            holder.bindText(items[position])
            // The selected state is set on every bind, so a recycled view never keeps the state of
            // its previous row; with selectedIndex 2, only position 2 shows selected.
            holder.itemView.isSelected = selectedIndex == position
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val binding = ItemListSelectionBinding.inflate(inflater, parent, false)
            val holder = SelectionViewHolder(binding)
            // The click handler is set once per holder, not on each bind, and it looks up the
            // position only when the item is tapped.
            holder.itemView.setOnClickListener { onItemClick(holder, it) }
            return holder
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun setListener(listener: OnItemClickListener?) {
            this.listener = listener
        }
    }

    companion object {
        val TAG: String = SelectionFragment::class.java.simpleName
    }
}
