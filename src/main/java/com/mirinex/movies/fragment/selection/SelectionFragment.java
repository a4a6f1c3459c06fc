/*
 * Presents PlaySource items in a three-column grid and tracks the highlighted one by its selection
 * number, not its list position. Callers load data with setItems, move the highlight with
 * setSelection or clearSelection, and hear about taps through the SelectionListener, which
 * receives the tapped item's selection number and position. A tap does not move the highlight by
 * itself. The adapter reads the shared items list and selection field directly, so each change to
 * them is followed by a notify call whenever an adapter exists. Selection numbers below 1 mean no
 * selection.
 */
package com.mirinex.movies.fragment.selection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirinex.movies.data.movie.PlaySource;
import com.mirinex.movies.databinding.ItemListSelectionBinding;

import java.util.ArrayList;
import java.util.List;

import callback.SelectionListener;

public class SelectionFragment extends Fragment {
    public RecyclerView recyclerView;
    public SelectionAdapter adapter;
    /**
     * Final and refilled in place by setItems, so the adapter keeps reading the same list
     * instance.
     */
    public final List<PlaySource.Item> items = new ArrayList<>();
    public SelectionListener listener;
    /**
     * Selection number of the highlighted item, not a list index; 0 means nothing is selected.
     */
    public int selection = 0;
    /**
     * List index matching selection, or NO_POSITION when no item carries that number.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public SelectionFragment() {
        super();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view is this RecyclerView; clipToPadding false lets rows scroll under the
        // bottom padding that the insets listener adds.
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setClipToPadding(false);
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view; the adapter field is replaced when a new view
        // is created.
        recyclerView = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh adapter is made for each view, and because it reads items directly, data set
        // before the view existed appears at once.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        recyclerView.setAdapter(adapter = new SelectionAdapter());
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Pads the bottom by the navigation bar height so the last row can scroll clear of
                // it; the insets are returned unconsumed.
                int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                recyclerView.setPadding(0, 0, 0, bottom);
                return insets;
            }
        });
    }

    public void setSelection(int selection) {
        // The old index has to be found before the field is overwritten, so both the old and the
        // new rows can be redrawn.
        int previousPosition = indexOfSelection(this.selection);
        this.selection = selection;
        this.selectedPosition = indexOfSelection(selection);
        // Numbers below 1 still update the fields but skip redrawing. Example: moving from
        // selection 2 at index 1 to selection 5 at index 4 refreshes rows 1 and 4.
        if (adapter != null && !isInvalidSelection(selection)) {
            if (previousPosition != RecyclerView.NO_POSITION) adapter.notifyItemChanged(previousPosition);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    public void clearSelection() {
        int previous = selection;
        // Already cleared, so there is nothing to redraw.
        if (previous == 0) {
            return;
        }
        selection = 0;
        // Only the previously highlighted row needs rebinding, because bind compares each item
        // against the selection, which is now zero.
        if (adapter != null && !isInvalidSelection(previous)) {
            adapter.notifyItemChanged(indexOfSelection(previous));
        }
    }

    public final int indexOfSelection(int selection) {
        // Linear search by selection number. The first match wins if numbers repeat, and an empty
        // list yields NO_POSITION.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSelection() == selection) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public String getSelectedName() {
        // Returns an empty string both for an invalid number and for a number that no item
        // carries.
        if (isInvalidSelection(selection)) {
            return "";
        }
        for (PlaySource.Item item : items) {
            if (item.getSelection() == selection) {
                return item.getName();
            }
        }
        return "";
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<PlaySource.Item> selections, int selection) {
        this.selection = selection;
        items.clear();
        items.addAll(selections);
        // A selection of 0 reports the first row as the selected position; any other number is
        // looked up in the new list.
        if (selection == 0) {
            selectedPosition = 0;
        } else {
            selectedPosition = indexOfSelection(selection);
        }
        if (adapter != null) {
            // The whole list may have changed, so every row is rebound.
            adapter.notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public final boolean isInvalidSelection(int selection) {
        // Zero and negative numbers both count as no selection.
        return selection < 1;
    }

    public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.ItemViewHolder> {
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final ItemViewHolder holder = new ItemViewHolder(ItemListSelectionBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent,
                    false));
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
            bindItem(viewHolder, position);
        }

        public void bindItem(ItemViewHolder holder, int position) {
            PlaySource.Item item = items.get(position);
            holder.bind(item);
        }

        private void onItemClick(ItemViewHolder holder, View v) {
            if (listener != null) {
                // Reads the position at click time because the holder may have been rebound to
                // another row since it was created.
                int position = holder.getAbsoluteAdapterPosition();
                PlaySource.Item item = items.get(position);
                // Only reports the tap. The highlight moves when the caller calls setSelection.
                listener.onSelect(item.getSelection(), position);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;

            public ItemViewHolder(ItemListSelectionBinding binding) {
                super(binding.getRoot());
                nameView = binding.selectionName;
            }

            public void bind(PlaySource.Item item) {
                nameView.setText(item.getName());
                // The selected state drives the row's highlight styling and is matched by
                // selection number.
                itemView.setSelected(selection == item.getSelection());
            }
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
