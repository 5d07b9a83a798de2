/*
 * Shows help steps, each a GuideItem giving an icon resource and a text, in rows of the
 * item_help_guide layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draberex.builder.cv.maker.pdf.R;

import java.util.ArrayList;

import model.GuideItem;

public class HelpGuideAdapter extends RecyclerView.Adapter<HelpGuideAdapter.GuideViewHolder> {

    private ArrayList<GuideItem> guides;

    public HelpGuideAdapter(ArrayList<GuideItem> guides) {
        this.guides = guides;
    }

    /**
     * Looks up the icon and text views once per inflated row.
     */
    public class GuideViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView contentView;

        public GuideViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.img_guide);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        GuideItem guide = guides.get(position);
        // A null entry returns without touching the row's views.
        if (guide == null) {
            return;
        }
        // getIconRes must return a drawable resource id, because setImageResource loads it
        // directly.
        holder.iconView.setImageResource(guide.getIconRes());
        holder.contentView.setText(guide.getText());
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_help_guide, parent, false);

        return new GuideViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if (guides != null) {
            return guides.size();
        }
        return 0;
    }
}
