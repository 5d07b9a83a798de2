/*
 * Shows single-value text rows for one of two lists: interests or languages, chosen by
 * isInterests. Each row's field writes changes back into the TextItem at the row that last had
 * focus. The delete button removes an entry and may ask the matching fragment for an empty item.
 * The move buttons are hidden on every bind, although swapWithNeighbor stays wired to them.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.InterestsFragment;
import app.fragment.LanguageFragment;
import model.TextItem;
import app.resume2.ResumeDatabase;

import com.draberex.builder.cv.maker.pdf.R;

import java.util.List;

public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.InterestHolder> {
    List<TextItem> items;
    ResumeDatabase database;
    Fragment fragment;
    /**
     * Chooses the row title, the database check and the fragment type used when a delete empties
     * the list.
     */
    Boolean isInterests = true;
    /**
     * False during the setText of a bind so it does not feed back into the model; the bind then
     * gives back the earlier value. Focusing the value field turns it on.
     */
    private boolean userEditing = false;
    /**
     * Row of the last focus change on a value field; the watcher writes there, not into its
     * holder's own row.
     */
    private int focusedPosition = 0;
    public InterestAdapter(List<TextItem> items, boolean isInterests, ResumeDatabase database, Fragment fragment) {
        this.items = items;
        this.isInterests = isInterests;
        this.database = database;
        this.fragment = fragment;
    }

    /**
     * A focus gain turns saving on; a loss still moves focusedPosition but leaves userEditing as
     * it is.
     */
    private void onValueFocus(int position, View v, boolean hasFocus) {
        focusedPosition = position;
        if (hasFocus) userEditing = true;
    }

    @NonNull
    @Override
    public InterestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_interests, parent, false);
        return new InterestHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        if(items != null){
            return items.size();
        }
        return 0;
    }

    /**
     * Notifies only the inserted index. Example: with two items, adding one notifies position 2.
     * Existing rows keep their bound positions, which are unchanged by an append.
     */
    public void addItem(TextItem item){
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }
    @Override
    public void onBindViewHolder(@NonNull InterestHolder holder, @SuppressLint("RecyclerView") int position) {
        TextItem textItem = items.get(position);
        // Reset before setText, which fires the watcher attached to this holder, and restored
        // after it, so a field that keeps focus in another row goes on saving.
        boolean wasEditing = userEditing;
        userEditing = false;
        holder.valueField.setText(textItem.getValue());
        userEditing = wasEditing;
        // Labels are one-based, so position 0 reads "1".
        holder.positionLabel.setText((position + 1) + "");
        // Both move buttons are hidden on every row, so the swap listeners below cannot be reached
        // by a tap.
        holder.upButton.setVisibility(View.GONE);
        holder.downButton.setVisibility(View.GONE);

        holder.upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapWithNeighbor(position, true);
            }
        });

        holder.downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapWithNeighbor(position, false);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal by captured index shifts later entries down by one.
                items.remove(position);
                // When the list empties, the check and cast depend on isInterests. For interests
                // the fragment must be an InterestsFragment and hasInterests decides; otherwise it
                // must be a LanguageFragment and hasLanguages decides.
                if (isInterests){
                    if (items.size() == 0 && !database.hasInterests()) {
                        ((InterestsFragment) fragment).ensureEmptyItem();
                    }
                }else {
                    if (items.size() == 0 && !database.hasLanguages()) {
                        ((LanguageFragment) fragment).ensureEmptyItem();
                    }
                }

                // Full rebind, because rows after the removed one captured positions that are now
                // too high.
                notifyDataSetChanged();
            }
        });

        if(isInterests){
            // Takes the Context from the fragment, which must be attached while binding.
            holder.titleText.setText(fragment.getContext().getString(R.string.interest));
        }else{
            holder.titleText.setText(fragment.getContext().getString(R.string.languages));
        }

        // Removes the previous bind's watcher so a recycled holder keeps only one.
        holder.valueField.removeTextChangedListener(holder.valueWatcher);
        holder.valueField.addTextChangedListener(holder.valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userEditing) {
                    // Writes to the focused row; skipped while a bind is setting text.
                    items.get(focusedPosition).setValue(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.valueField.setOnFocusChangeListener((v, hasFocus) -> {
            onValueFocus(position, v, hasFocus);
        });

    }

    public class InterestHolder extends RecyclerView.ViewHolder{
        EditText valueField;
        // The watcher added at the last bind, removed at the next so they do not pile up.
        TextWatcher valueWatcher;
        ImageView downButton;
        ImageView upButton;
        ImageView deleteButton;
        TextView positionLabel;
        TextView titleText;
        public InterestHolder(@NonNull View itemView) {
            super(itemView);
            valueField = itemView.findViewById(R.id.edit_value);
            downButton = itemView.findViewById(R.id.ic_down);
            upButton = itemView.findViewById(R.id.ic_up);
            deleteButton = itemView.findViewById(R.id.ic_delete);
            positionLabel = itemView.findViewById(R.id.tv_positionItem);
            titleText = itemView.findViewById(R.id.tv_ex);
        }
    }
    /**
     * Exchanges the value of the entry at position with its neighbour above (up true) or below,
     * leaving the objects in place. The neighbour must exist.
     */
    public void swapWithNeighbor(int position, boolean up) {
        TextItem current = items.get(position);
        String tempValue;
        if (up) {
            tempValue = items.get(position - 1).getValue();
            items.get(position - 1).setValue(current.getValue());
        } else {
            tempValue = items.get(position + 1).getValue();
            items.get(position + 1).setValue(current.getValue());
        }
        // current is this same entry; its value was already copied to the neighbour, so this
        // completes the exchange.
        items.get(position).setValue(tempValue);
        notifyDataSetChanged();
    }

    public List<TextItem> getItems() {
        return items;
    }
}
