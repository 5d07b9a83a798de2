/*
 * Shows margin option labels as radio rows in a RecyclerView, with one row checked by index. The
 * host passes the labels, a callback and the first selection. A tap reports the tapped row's index
 * but does not move the check itself, so the host calls setSelectedPosition to redraw with the new
 * choice.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.builder.cv.maker.pdf.R;

import java.util.List;

import app.utils.IntCallback;

/**
 * The margin options of the page settings, one row each; the selected row is checked. A tap
 * reports the row's position through the IntCallback.
 */
public class MarginOptionAdapter extends RecyclerView.Adapter<MarginOptionAdapter.OptionHolder> {
    private final List<String> options;
    private final IntCallback callback;
    /**
     * Index of the checked row; a value outside 0 to size - 1 leaves every row unchecked.
     */
    private int selectedPosition;

    public MarginOptionAdapter(List<String> options, IntCallback callback, int selectedPosition) {
        this.options = options;
        this.callback = callback;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, since both the old and the new checked row must change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_margin_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        holder.name.setText(options.get(position));
        holder.radio.setChecked(position == selectedPosition);
        // The position is read at tap time, not at bind time, so it follows the row if rows shift.
        holder.itemView.setOnClickListener(v -> callback.onResult(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final RadioButton radio;

        OptionHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvMarginOption);
            radio = itemView.findViewById(R.id.radioMarginOption);
        }
    }
}
