/*
 * Binds each Reference to a row of five text fields plus up, down and delete icons, and edits the
 * caller's list in place. Typed text reaches the model through per-field TextWatchers. They write
 * only while userEditing is set, and they write into the item at focusedPosition, which the focus
 * listeners keep current. Reordering swaps field values between neighbours. Deleting removes from
 * the list and may ask the fragment for a blank row. Every change redraws the whole list with
 * notifyDataSetChanged.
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

import java.util.List;

import app.fragment.ReferenceFragment;
import app.resume2.ResumeDatabase;
import model.Reference;

/**
 * Editable list of references (name, position, company, email, phone). Edits are written into the
 * caller's list, which getItems returns. hostFragment must be a ReferenceFragment.
 */
public class ReferenceAdapter extends RecyclerView.Adapter<ReferenceAdapter.ReferenceViewHolder> {
    List<Reference> items;
    ResumeDatabase database;
    Fragment hostFragment;
    /**
     * userEditing gates the text watchers, and focusedPosition chooses which item receives typed
     * text.
     */
    private boolean userEditing = false;
    private int focusedPosition = 0;

    public ReferenceAdapter(List<Reference> items, ResumeDatabase database, Fragment hostFragment) {
        this.items = items;
        this.database = database;
        this.hostFragment = hostFragment;
    }

    public class ReferenceViewHolder extends RecyclerView.ViewHolder {
        EditText nameEdit, positionEdit, companyEdit, emailEdit, phoneEdit;
        // The watchers added at the last bind, one per field, removed at the next so they do not
        // pile up.
        TextWatcher[] watchers = new TextWatcher[5];
        ImageView downIcon, upIcon, deleteIcon;
        TextView positionText;

        public ReferenceViewHolder(View itemView) {
            super(itemView);
            nameEdit = itemView.findViewById(R.id.edit_name);
            positionEdit = itemView.findViewById(R.id.edit_position);
            companyEdit = itemView.findViewById(R.id.edit_company);
            emailEdit = itemView.findViewById(R.id.edit_email);
            phoneEdit = itemView.findViewById(R.id.edit_phone);
            downIcon = itemView.findViewById(R.id.ic_down);
            upIcon = itemView.findViewById(R.id.ic_up);
            deleteIcon = itemView.findViewById(R.id.ic_delete);
            positionText = itemView.findViewById(R.id.tv_positionItem);
        }
    }

    /**
     * Called from every field's focus listener on gaining and on losing focus alike, so
     * focusedPosition holds the row last touched. Only gaining focus turns editing on, and nothing
     * here turns it off.
     */
    private void onFieldFocusChanged(int position, boolean hasFocus) {
        focusedPosition = position;
        if (hasFocus) {
            userEditing = true;
        }
    }

    public void addItem(Reference reference) {
        items.add(reference);
        // Redraws all rows, which also refreshes the arrows of the row that used to be last.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ReferenceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Rows index straight into items, so position must be below items.size().
        Reference item = items.get(position);
        // Cleared before setText, so the watchers below do not copy bound text into the model,
        // and restored after it, so a field that keeps focus in another row goes on saving.
        boolean wasEditing = userEditing;
        userEditing = false;
        holder.nameEdit.setText(item.getName());
        holder.positionEdit.setText(item.getJob());
        holder.companyEdit.setText(item.getCompany());
        holder.emailEdit.setText(item.getEmail());
        holder.phoneEdit.setText(item.getPhone());
        userEditing = wasEditing;
        // The shown number is one-based: position 0 displays "1".
        holder.positionText.setText(position + 1 + "");

        // Arrows are hidden at the ends so moveItem stays inside the list.
        if (items.size() == 1) {
            holder.downIcon.setVisibility(View.GONE);
            holder.upIcon.setVisibility(View.GONE);
        } else if (position == 0) {
            holder.upIcon.setVisibility(View.GONE);
            holder.downIcon.setVisibility(View.VISIBLE);
        } else if (position == items.size() - 1) {
            holder.downIcon.setVisibility(View.GONE);
            holder.upIcon.setVisibility(View.VISIBLE);
        } else {
            holder.downIcon.setVisibility(View.VISIBLE);
            holder.upIcon.setVisibility(View.VISIBLE);
        }

        // The move and delete lambdas use the position captured at this bind.
        holder.upIcon.setOnClickListener(view -> moveItem(position, true));
        holder.downIcon.setOnClickListener(view -> moveItem(position, false));
        holder.deleteIcon.setOnClickListener(view -> {
            // Removes by index, which shifts every later item up one place.
            items.remove(position);
            // An emptied list with nothing stored gets one blank row back.
            if (items.size() == 0 && !database.hasReferences()) {
                ((ReferenceFragment) hostFragment).addEmptyItem();
            }
            // Redraws after removal so numbers and arrows are worked out again for the shorter
            // list.
            notifyDataSetChanged();
        });

        // Order matters: index i here is the field number setField switches on, from 0 for name
        // through 4 for phone.
        EditText[] fields = {holder.nameEdit, holder.positionEdit, holder.companyEdit, holder.emailEdit, holder.phoneEdit};
        for (int i = 0; i < fields.length; i++) {
            final int field = i;
            fields[i].setOnFocusChangeListener((view, hasFocus) -> onFieldFocusChanged(position, hasFocus));
            // Taking off the watcher from the previous bind before adding a new one keeps a
            // recycled row at one watcher per field; on the first bind the slot is still null.
            fields[i].removeTextChangedListener(holder.watchers[i]);
            fields[i].addTextChangedListener(holder.watchers[i] = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (userEditing) {
                        // Writes to the item at focusedPosition rather than this row's position,
                        // so the target is the row whose field last gained or lost focus.
                        setField(items.get(focusedPosition), field, s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }
    }

    /**
     * Field numbers 0 to 3 map to name, job, company and email; any other number, including 4,
     * sets the phone.
     */
    private static void setField(Reference reference, int field, String value) {
        switch (field) {
            case 0: reference.setName(value); break;
            case 1: reference.setJob(value); break;
            case 2: reference.setCompany(value); break;
            case 3: reference.setEmail(value); break;
            default: reference.setPhone(value);
        }
    }

    @Override
    public ReferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_reference, parent, false);
        return new ReferenceViewHolder(view);
    }

    /**
     * Swaps the five fields with the neighbour above or below; the objects keep their places.
     */
    private void moveItem(int position, boolean isUp) {
        // Example: moving index 2 up pairs it with index 1. The five values are exchanged through
        // the local copies, and both objects stay at indexes 1 and 2.
        Reference current = items.get(position);
        Reference other = items.get(isUp ? position - 1 : position + 1);
        String name = other.getName(), job = other.getJob(), company = other.getCompany(),
                email = other.getEmail(), phone = other.getPhone();
        other.setName(current.getName());
        other.setJob(current.getJob());
        other.setCompany(current.getCompany());
        other.setEmail(current.getEmail());
        other.setPhone(current.getPhone());
        current.setName(name);
        current.setJob(job);
        current.setCompany(company);
        current.setEmail(email);
        current.setPhone(phone);
        // A full redraw refreshes both rows' text; bind turns userEditing off around setText, so
        // the watchers do not echo the swap back.
        notifyDataSetChanged();
    }

    public List<Reference> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }
}
