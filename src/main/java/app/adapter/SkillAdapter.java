/*
 * Shows an editable list of skills and writes changes straight into the list passed in. Each row
 * has a name field, a five-button level group, its 1-based number, up and down arrows and a delete
 * icon. Names follow the same scheme as the text lists: focusedPosition, set by the last focus
 * change, picks the Skill a name watcher writes into. editing blocks that write while a bind sets
 * a name. Levels bypass this scheme, because the radio listener writes into the Skill at its own
 * bound position. Adds, moves and deletes call notifyDataSetChanged, so rows rebind with current
 * indexes.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.builder.cv.maker.pdf.R;

import app.fragment.SkillsFragment;
import app.resume2.ResumeDatabase;
import model.Skill;

import java.util.List;

public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.SkillViewHolder> {
   /**
    * The caller's list itself; every edit, move and delete lands in it, and getItems returns it.
    */
   List<Skill> items;
   ResumeDatabase database;
   Fragment fragment;
   /**
    * Gates only the name watchers; level changes are written whatever its value.
    */
   private boolean editing = false;
   /**
    * Index the name watchers write into, set by a focus change of any row's name field or level
    * group.
    */
   private int focusedPosition = 0;

   public SkillAdapter(List<Skill> items, ResumeDatabase database, Fragment fragment) {
      this.items = items;
      this.database = database;
      this.fragment = fragment;
   }

   /**
    * Moves the name target to this row on gain or loss of focus; only gaining focus turns editing
    * on.
    */
   private void onNameFocusChanged(int position, View v, boolean hasFocus) {
      this.focusedPosition = position;
      if (hasFocus) {
         this.editing = true;
      }

   }

   /**
    * Same effect as a name focus change: focusing a level group also retargets where later name
    * typing is stored.
    */
   private void onRatingFocusChanged(int position, View v, boolean hasFocus) {
      this.focusedPosition = position;
      if (hasFocus) {
         this.editing = true;
      }

   }

   /**
    * Appends and rebinds the rows, so the previous last row gets its down arrow back.
    */
   public void addItem(Skill item) {
      this.items.add(item);
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.items != null ? this.items.size() : 0;
   }

   /**
    * Every listener below captures this bind's position, which stays valid until the next
    * notifyDataSetChanged rebinds the row.
    */
   @Override
   public void onBindViewHolder(SkillAdapter.SkillViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
      Skill item = this.items.get(position);
      // Edits are disarmed before setText below, so binding a name isn't copied into the focused
      // Skill, and re-armed as they were after it, so a field that keeps focus goes on saving.
      boolean wasEditing = this.editing;
      this.editing = false;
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

      // Displayed 1-based, so position 0 reads "1".
      holder.positionText.setText("" + (position + 1));
      holder.upIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            SkillAdapter.this.moveItem(position, true);
         }
      });
      holder.downIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            SkillAdapter.this.moveItem(position, false);
         }
      });
      holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Removes by the bind-time index; the rebind below gives the remaining rows their
            // shifted indexes.
            SkillAdapter.this.items.remove(position);
            // Once the list is empty and the database has no stored skills, the fragment is asked
            // to ensure an empty item; the cast needs it to be a SkillsFragment.
            if (SkillAdapter.this.items.size() == 0 && !SkillAdapter.this.database.hasSkills()) {
               ((SkillsFragment)SkillAdapter.this.fragment).ensureEmptyItem();
            }

            SkillAdapter.this.notifyDataSetChanged();
         }
      });
      holder.skillEdit.setText(item.getName());
      // editing is restored only after the name is set, and nothing between the save and the
      // restore changes any text.
      this.editing = wasEditing;
      holder.skillEdit.removeTextChangedListener(holder.skillWatcher);
      holder.skillEdit.addTextChangedListener(holder.skillWatcher = new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (SkillAdapter.this.editing) {
               // Stores the full current name, not just the change, into the Skill at
               // focusedPosition.
               SkillAdapter.this.items.get(SkillAdapter.this.focusedPosition).setName(s.toString());
            }

         }

         @Override
         public void afterTextChanged(Editable s) {
         }
      });
      holder.skillEdit.setOnFocusChangeListener((v, hasFocus) -> {
         this.onNameFocusChanged(position, v, hasFocus);
      });
      // This listener is attached before the stored level is checked, so that check writes the
      // same level back to this row. A check leaves focusedPosition alone, so a name field that
      // keeps focus goes on saving into its own row. The level must be 1..5, matching the group's
      // child order.
      holder.levelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The button's label must parse as an integer, or parseInt throws
            // NumberFormatException.
            RadioButton checkedRadioButton = group.findViewById(checkedId);
            // The button's label is the numeric level
            if (checkedRadioButton.isChecked()) {
               SkillAdapter.this.items.get(position).setLevel(Integer.parseInt(checkedRadioButton.getText().toString()));
            }

         }
      });
      ((RadioButton)holder.levelGroup.getChildAt(item.getLevel() - 1)).setChecked(true);
      // A focus change on the level group moves focusedPosition and turns editing on, but writes
      // nothing itself.
      holder.levelGroup.setOnFocusChangeListener((v, hasFocus) -> {
         this.onRatingFocusChanged(position, v, hasFocus);
      });
   }

   @Override
   public SkillAdapter.SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the row view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_skill, parent, false);
      return new SkillAdapter.SkillViewHolder(view);
   }

   // Swaps name and level of the item with its upper or lower neighbour
   public void moveItem(int position, boolean isMoveUp) {
      // Each neighbour value is read before it is overwritten. Example: [Java 4, SQL 2] with
      // moveItem(0, false) gives [SQL 2, Java 4]. Position 0 moving up or the last index moving
      // down throws IndexOutOfBoundsException.
      Skill item = this.items.get(position);
      String name;
      int level;
      if (isMoveUp) {
         name = this.items.get(position - 1).getName();
         level = this.items.get(position - 1).getLevel();
         this.items.get(position - 1).setLevel(item.getLevel());
         this.items.get(position - 1).setName(item.getName());
      } else {
         name = this.items.get(position + 1).getName();
         level = this.items.get(position + 1).getLevel();
         this.items.get(position + 1).setLevel(item.getLevel());
         this.items.get(position + 1).setName(item.getName());
      }

      this.items.get(position).setName(name);
      this.items.get(position).setLevel(level);
      this.notifyDataSetChanged();
   }

   public List<Skill> getItems() {
      return this.items;
   }

   /**
    * Holds the row's views, found once when the layout is inflated.
    */
   public class SkillViewHolder extends RecyclerView.ViewHolder {
      ImageView downIcon;
      ImageView upIcon;
      ImageView deleteIcon;
      TextView positionText;
      EditText skillEdit;
      // The watcher added at the last bind, removed at the next so they do not pile up.
      TextWatcher skillWatcher;
      RadioGroup levelGroup;
      RadioButton radio1;
      RadioButton radio2;
      RadioButton radio3;
      RadioButton radio4;
      RadioButton radio5;

      public SkillViewHolder(View itemView) {
         super(itemView);
         this.skillEdit = itemView.findViewById(R.id.edit_skill);
         this.positionText = itemView.findViewById(R.id.tv_positionItem);
         this.downIcon = itemView.findViewById(R.id.ic_down);
         this.upIcon = itemView.findViewById(R.id.ic_up);
         this.deleteIcon = itemView.findViewById(R.id.ic_delete);
         this.levelGroup = itemView.findViewById(R.id.gr_radio);
         this.radio1 = itemView.findViewById(R.id.radio_1);
         this.radio2 = itemView.findViewById(R.id.radio_2);
         this.radio3 = itemView.findViewById(R.id.radio_3);
         this.radio4 = itemView.findViewById(R.id.radio_4);
         this.radio5 = itemView.findViewById(R.id.radio_5);
      }
   }
}
