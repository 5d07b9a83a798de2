/*
 * Shows a fixed list of entries, each with an icon and a title, and tells the listener given at
 * construction which row was tapped. Nothing here changes the list; it is only read.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.builder.cv.maker.pdf.R;

import model.ListItem;

import java.util.List;

public class CreateAdapter extends RecyclerView.Adapter<CreateAdapter.CreateViewHolder> {
   Context context;
   List<ListItem> items;
   CreateAdapter.OnItemClickListener listener;

   public CreateAdapter(Context context, List<ListItem> items, CreateAdapter.OnItemClickListener listener) {
      this.items = items;
      this.context = context;
      this.listener = listener;
   }

   @Override
   public void onBindViewHolder(CreateAdapter.CreateViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
      // On each bind the ad container is hidden and the item layout shown, so a recycled row
      // always shows the entry.
      holder.adContainer.setVisibility(View.GONE);
      holder.itemLayout.setVisibility(View.VISIBLE);
      // iconRes is passed straight to setImageResource, so it must be a drawable resource id.
      holder.avatarImage.setImageResource(this.items.get(position).iconRes);
      holder.titleText.setText(this.items.get(position).title);
      // The listener receives the 0-based adapter position from this bind, which the caller maps
      // back into its own list.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            CreateAdapter.this.listener.onItemClick(position);
         }
      });
   }

   @Override
   public CreateAdapter.CreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row view to its parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_create, parent, false);
      return new CreateAdapter.CreateViewHolder(view);
   }

   @Override
   public int getItemCount() {
      // A null list gives zero rows.
      return this.items != null ? this.items.size() : 0;
   }

   /**
    * Implemented by the screen that owns the list to act on a tapped entry.
    */
   public interface OnItemClickListener {
      void onItemClick(int position);
   }

   /**
    * Caches the row's views once per inflated layout.
    */
   public class CreateViewHolder extends RecyclerView.ViewHolder {
      TextView titleText;
      ImageView avatarImage;
      FrameLayout adContainer;
      ConstraintLayout itemLayout;

      public CreateViewHolder(View v) {
         super(v);
         this.titleText = v.findViewById(R.id.tvTitle);
         this.avatarImage = v.findViewById(R.id.imgAvatar);
         this.adContainer = v.findViewById(R.id.frAdsItem);
         this.itemLayout = v.findViewById(R.id.layoutItem);
      }
   }
}
