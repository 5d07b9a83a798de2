/*
 * Binds a list of text items to editable rows, each with its 1-based number, up and down arrows, a
 * delete icon and a text field, and edits the caller's list in place. focusedPosition, set on any
 * focus change, chooses which item the typed text goes into. editing switches that writing on when
 * a field gains focus. A bind clears editing while it sets a row's text and restores it
 * afterwards. Adds, moves and deletes end with notifyDataSetChanged, so rows rebind and the
 * positions captured in their listeners are refreshed.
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

import app.fragment.ActivitiesFragment;
import app.resume2.ResumeDatabase;
import model.TextItem;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {
   /**
    * The caller's list itself; getItems returns the same object.
    */
   List<TextItem> items;
   ResumeDatabase database;
   Fragment fragment;
   /**
    * Package-visible, so code in app.adapter can read or clear it directly.
    */
   boolean editing = false;
   /**
    * Target index for every row's watcher, taken from the most recent focus change in any row.
    */
   int focusedPosition = 0;

   public ActivityAdapter(List<TextItem> items, ResumeDatabase database, Fragment fragment) {
      this.items = items;
      this.database = database;
      this.fragment = fragment;
   }

   /**
    * Appends and rebinds the rows, which also refreshes which arrows the previous last row shows.
    */
   public void addItem(TextItem item) {
      this.items.add(item);
      this.notifyDataSetChanged();
   }

   /**
    * Each listener below captures this bind's position and keeps using it until the row is bound
    * again.
    */
   @Override
   public void onBindViewHolder(ActivityAdapter.ActivityViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
      TextItem item = this.items.get(position);
      // This is cleared before setText so the watchers on a recycled EditText don't copy the bound
      // text into the focused item, and restored after it so a field that keeps focus goes on
      // saving.
      boolean wasEditing = this.editing;
      this.editing = false;
      holder.editValue.setText(item.getText());
      this.editing = wasEditing;
      // Shown counting from 1, so position 0 reads "1".
      holder.positionText.setText("" + (position + 1));
      // Hiding the arrows at the ends keeps moveItem's position ± 1 inside the list.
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
            // Switching editing off before the swap keeps text changes on the focused field from
            // being stored while the moved texts are rebound. It stays off until some field gains
            // focus again.
            ActivityAdapter.this.editing = false;
            ActivityAdapter.this.moveItem(position, true);
         }
      });
      holder.downIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ActivityAdapter.this.editing = false;
            ActivityAdapter.this.moveItem(position, false);
         }
      });
      holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Uses the bind-time index; the rebind below gives every remaining row its new index.
            ActivityAdapter.this.items.remove(position);
            // Asks the fragment, which must be an ActivitiesFragment for this cast, to ensure an
            // empty item once the list is empty and the database holds no activities.
            if (ActivityAdapter.this.items.size() == 0 && !ActivityAdapter.this.database.hasActivities()) {
               ((ActivitiesFragment)ActivityAdapter.this.fragment).ensureEmptyItem();
            }

            ActivityAdapter.this.notifyDataSetChanged();
         }
      });
      holder.editValue.removeTextChangedListener(holder.watcher);
      holder.editValue.addTextChangedListener(holder.watcher = new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ActivityAdapter.this.editing) {
               // The full current text replaces the item's text, not just the inserted or deleted
               // part.
               ActivityAdapter.this.items.get(ActivityAdapter.this.focusedPosition).setText(s.toString());
            }

         }

         @Override
         public void afterTextChanged(Editable s) {
         }
      });
      holder.editValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            // Both gaining and losing focus move the target to this row; only gaining turns
            // editing on.
            ActivityAdapter.this.focusedPosition = position;
            if (hasFocus) {
               ActivityAdapter.this.editing = true;
            }

         }
      });
   }

   @Override
   public ActivityAdapter.ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the row view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_activities, parent, false);
      return new ActivityAdapter.ActivityViewHolder(view);
   }

   // Swaps the text of the item with its upper or lower neighbour
   public void moveItem(int position, boolean isMoveUp) {
      // Only the texts are exchanged; items keep their places. Example: texts X, Y with
      // moveItem(0, false) reads Y, puts X at index 1 and Y at index 0, giving Y, X. Index 0
      // moving up or the last index moving down throws IndexOutOfBoundsException.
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
      // Treats a null list as empty.
      return this.items != null ? this.items.size() : 0;
   }

   /**
    * Holds the row's views, found once when the layout is inflated.
    */
   public class ActivityViewHolder extends RecyclerView.ViewHolder {
      EditText editValue;
      // The watcher added at the last bind, removed at the next so they do not pile up.
      TextWatcher watcher;
      ImageView downIcon;
      ImageView upIcon;
      ImageView deleteIcon;
      TextView positionText;

      public ActivityViewHolder(View v) {
         super(v);
         this.editValue = v.findViewById(R.id.edit_value);
         this.downIcon = v.findViewById(R.id.ic_down);
         this.upIcon = v.findViewById(R.id.ic_up);
         this.deleteIcon = v.findViewById(R.id.ic_delete);
         this.positionText = v.findViewById(R.id.tv_positionItem);
      }
   }
}
