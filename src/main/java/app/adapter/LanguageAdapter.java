/*
 * Shows a list of languages as selectable cards, each with a flag and a name, and highlights the
 * selected ones. Tapping a card calls selectByCode to mark that card's code, reports the item to
 * the LanguageSelectListener and redraws. The bind colours each card from the item's selected
 * flag, so the highlight follows the model rather than the views.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import model.LanguageItem;

import com.draberex.builder.cv.maker.pdf.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LanguageItem> items;
    private LanguageSelectListener listener;

    public LanguageAdapter(Context context, List<LanguageItem> items, LanguageSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Marks every item whose code equals the given code and clears all others. If no code matches,
     * nothing stays selected. The list is then redrawn so the highlight moves.
     */
    public void selectByCode(String code) {
        for(LanguageItem item : items) {
            if(item.getCode().equals(code)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LanguageHolder.
        LanguageItem item = items.get(position);
        LanguageHolder languageHolder = (LanguageHolder) holder;
        languageHolder.bind(item);
        languageHolder.flagImage.setImageDrawable(context.getDrawable(item.getFlagRes()));
        // Updates the selection before notifying the listener, so the listener sees this item
        // already marked as selected.
        languageHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectByCode(item.code);
                listener.onLanguageSelected(item);
                notifyDataSetChanged();
            }
        });

        // Selected cards get the main colour with white text; all others get the second background
        // colour with a lighter text colour.
        if(item.isSelected()) {
            languageHolder.itemLayout.setBackground(context.getDrawable(R.color.mainColor));
            languageHolder.nameText.setTextColor(Color.WHITE);
        } else {
            languageHolder.itemLayout.setBackground(context.getDrawable(R.color.color_background2));
            languageHolder.nameText.setTextColor(Color.parseColor("#B2B3DD"));
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this one has no null check, so the list must not be null.
        return items.size();
    }

    public class LanguageHolder extends RecyclerView.ViewHolder{
        ImageView flagImage;
        TextView nameText;
        CardView cardView;
        LinearLayout itemLayout;
        public LanguageHolder(@NonNull View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_title);
            cardView = itemView.findViewById(R.id.cv_item);
            itemLayout = itemView.findViewById(R.id.llItem);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void bind(LanguageItem item) {
            flagImage.setImageDrawable(context.getDrawable(item.getFlagRes()));
            nameText.setText(item.getName());
        }
    }


    /**
     * Receives the item the user tapped, after selectByCode has marked it as selected.
     */
    public interface LanguageSelectListener{
        void onLanguageSelected(LanguageItem languageItem);
    }

}
