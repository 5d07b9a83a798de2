/*
 * Shows an editable list of text items in a RecyclerView and writes changes straight into the list
 * passed to the constructor. Each row has its 1-based number, up and down arrows, a delete icon
 * and a text field. The list is held by reference, so typing, addItem, moveItem and deletes all
 * change the caller's list, which getItems hands back. Two fields are shared by all rows.
 * focusedPosition, set by whichever field last changed focus, picks the item that typing is
 * written to. editing blocks that writing while a bind sets text. Each structural change calls
 * notifyDataSetChanged so the rows rebind with their current indexes.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.builder.cv.maker.pdf.R;

import app.fragment.AchievementsFragment;
import app.resume2.ResumeDatabase;
import model.TextItem;

import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.AchievementViewHolder> {
   /**
    * Held by reference, not copied, so every change below is visible to the caller and through
    * getItems.
    */
   List<TextItem> items;
   ResumeDatabase database;
   Fragment fragment;
   /**
    * Gates the writes of every row's watcher; false until some field gains focus, and cleared
    * around each programmatic setText in a bind.
    */
   private boolean editing = false;
   /**
    * Index that all watchers write into, taken from the last focus change of any row rather than
    * from the row whose text is changing.
    */
   private int focusedPosition = 0;

   public AchievementAdapter(List<TextItem> items, ResumeDatabase database, Fragment fragment) {
      this.items = items;
      this.database = database;
      this.fragment = fragment;
   }

   /**
    * The target moves on both focus gain and loss, but editing is only switched on here; a bind
    * switches it off only while it sets the text.
    */
   private void onItemFocusChanged(int position, View v, boolean hasFocus) {
      this.focusedPosition = position;
      if (hasFocus) {
         this.editing = true;
      }

   }

   /**
    * Appends, then rebinds the rows, so the former last row gets its down arrow shown again.
    */
   public void addItem(TextItem item) {
      this.items.add(item);
      this.notifyDataSetChanged();
   }

   /**
    * The listeners created here capture this bind's position; the notifyDataSetChanged after each
    * add, move or delete rebinds the rows so those captured indexes keep matching the list.
    */
   @Override
   public void onBindViewHolder(AchievementAdapter.AchievementViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
      TextItem item = this.items.get(position);
      // This must be cleared before setText so the watchers on this recycled EditText don't copy
      // the bound text into the focused item, and restored after it so a field that keeps focus
      // goes on saving.
      boolean wasEditing = this.editing;
      this.editing = false;
      holder.editValue.setText(item.getText());
      this.editing = wasEditing;
      // Displayed 1-based: position 0 shows "1", position 2 shows "3".
      holder.positionText.setText("" + (position + 1));
      // Hiding up on the first row and down on the last keeps moveItem's position ± 1 inside the
      // list.
      if (this.items.size() == 1) {
         holder.downIcon.setVisibility(View.GONE);
         holder.upIcon.setVisibility(View.GONE);
      } else if (position == 0) {
         holder.upIcon.setVisibility(View.GONE);
         holder.downIcon.setVisibility(View.VISIBLE);
      } else if (position == this.items.size() - 1) {
         holder.downIcon.setVisibility(View.GONE);
         holder.upIcon.setVisibility(View.VISIBLE);
      } else {
         holder.downIcon.setVisibility(View.VISIBLE);
         holder.upIcon.setVisibility(View.VISIBLE);
      }

      holder.upIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            AchievementAdapter.this.moveItem(position, true);
         }
      });
      holder.downIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            AchievementAdapter.this.moveItem(position, false);
         }
      });
      holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Removes by the index captured at bind; the notifyDataSetChanged below rebinds the
            // rows so the later ones pick up their shifted indexes.
            AchievementAdapter.this.items.remove(position);
            // When the list has just become empty and the database reports no stored achievements,
            // the fragment is asked to ensure an empty item; the cast requires the fragment passed
            // in to be an AchievementsFragment.
            if (AchievementAdapter.this.items.size() == 0 && !AchievementAdapter.this.database.hasAchievements()) {
               ((AchievementsFragment)AchievementAdapter.this.fragment).ensureEmptyItem();
            }

            AchievementAdapter.this.notifyDataSetChanged();
         }
      });
      holder.editValue.removeTextChangedListener(holder.watcher);
      holder.editValue.addTextChangedListener(holder.watcher = new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (AchievementAdapter.this.editing) {
               // Stores the field's whole current text, not just the change, so after each change
               // the item holds exactly what the field shows.
               AchievementAdapter.this.items.get(AchievementAdapter.this.focusedPosition).setText(s.toString());
            }

         }

         @Override
         public void afterTextChanged(Editable s) {
         }
      });
      holder.editValue.setOnFocusChangeListener((v, hasFocus) -> {
         this.onItemFocusChanged(position, v, hasFocus);
      });
   }

   @Override
   public AchievementAdapter.AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row view to its parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_achievement, parent, false);
      return new AchievementAdapter.AchievementViewHolder(view);
   }

   // Swaps the text of the item with its upper or lower neighbour
   public void moveItem(int position, boolean isMoveUp) {
      // Only the texts move; the TextItem objects stay at their indexes. Example: with texts A, B,
      // C, moveItem(1, true) copies A into index 1 and B into index 0, giving B, A, C. The caller
      // must not pass 0 when moving up or the last index when moving down, or get throws
      // IndexOutOfBoundsException.
      TextItem item = this.items.get(position);
      String value;
      if (isMoveUp) {
         value = this.items.get(position - 1).getText();
         this.items.get(position - 1).setText(item.getText());
      } else {
         value = this.items.get(position + 1).getText();
         this.items.get(position + 1).setText(item.getText());
      }

      this.items.get(position).setText(value);
      this.notifyDataSetChanged();
   }

   public List<TextItem> getItems() {
      return this.items;
   }

   @Override
   public int getItemCount() {
      // A null list counts as zero rows.
      return this.items != null ? this.items.size() : 0;
   }

   /**
    * Looks up the row's views once per inflated layout so that later binds don't search the view
    * tree again.
    */
   public class AchievementViewHolder extends RecyclerView.ViewHolder {
      EditText editValue;
      // The watcher added at the last bind, removed at the next so they do not pile up.
      TextWatcher watcher;
      ImageView downIcon;
      ImageView upIcon;
      ImageView deleteIcon;
      TextView positionText;

      public AchievementViewHolder(View itemView) {
         super(itemView);
         this.editValue = itemView.findViewById(R.id.edit_value);
         this.downIcon = itemView.findViewById(R.id.ic_down);
         this.upIcon = itemView.findViewById(R.id.ic_up);
         this.deleteIcon = itemView.findViewById(R.id.ic_delete);
         this.positionText = itemView.findViewById(R.id.tv_positionItem);
      }
   }
}
