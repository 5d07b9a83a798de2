/*
 * Edits a list of Project entries, each with a title and a description, for either the projects or
 * the publications screen depending on showProjects. Rows can be moved up or down and deleted, and
 * edits are written straight into the list objects that getItems hands back to the host. Two
 * fields shared by all rows, userEditing and focusedPosition, are set by focus changes and read by
 * the text watchers. As a result, typing is written to the row whose field changed focus last.
 * Every change calls notifyDataSetChanged, which rebinds all rows and renews the positions their
 * listeners captured.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.builder.cv.maker.pdf.R;

import java.util.List;

import model.Project;
import app.resume2.ResumeDatabase;
import app.fragment.ProjectFragment;
import app.fragment.PublicationFragment;

public class ValueDescriptionAdapter extends RecyclerView.Adapter<ValueDescriptionAdapter.ValueDescViewHolder> {
    List<Project> items;
    /**
     * Must be non-null, because binding unboxes it. When true, hostFragment must be a
     * ProjectFragment; when false, it must be a PublicationFragment, because delete casts the
     * host.
     */
    Boolean showProjects;
    ResumeDatabase database;
    Fragment hostFragment;
    /**
     * Gates the watchers: it turns true once any field gains focus, and losing focus alone never
     * clears it.
     */
    private boolean userEditing = false;
    /**
     * Index of the row whose field last gained or lost focus. The watchers write to this index
     * rather than to their own row.
     */
    private int focusedPosition = 0;

    public ValueDescriptionAdapter(List<Project> items, Boolean showProjects,
                                   ResumeDatabase database, Fragment hostFragment) {

        this.items = items;
        this.showProjects = showProjects;
        this.database = database;
        this.hostFragment = hostFragment;
    }

    public class ValueDescViewHolder extends RecyclerView.ViewHolder {
        EditText titleEdit;
        EditText descriptionEdit;
        // The watchers added at the last bind, removed at the next so they do not pile up.
        TextWatcher titleWatcher, descriptionWatcher;
        ImageView downIcon, upIcon, deleteIcon;
        TextView positionText, sectionText;

        public ValueDescViewHolder(View itemView) {
            super(itemView);
            titleEdit = itemView.findViewById(R.id.edit_title);
            descriptionEdit = itemView.findViewById(R.id.edit_des);
            downIcon = itemView.findViewById(R.id.ic_down);
            upIcon = itemView.findViewById(R.id.ic_up);
            deleteIcon = itemView.findViewById(R.id.ic_delete);
            positionText = itemView.findViewById(R.id.tv_positionItem);
            sectionText = itemView.findViewById(R.id.tv_edu);
        }
    }

    /**
     * Records the row on gain and on loss alike, so the write target is whichever row's field
     * changed focus last.
     */
    private void onTitleFocusChanged(int position, View view, boolean hasFocus) {
        focusedPosition = position;

        if (hasFocus) {
            userEditing = true;
        }
    }

    /**
     * Applies the same rule as the title handler, for the description field.
     */
    private void onDescFocusChanged(int position, View view, boolean hasFocus) {
        focusedPosition = position;

        if (hasFocus) {
            userEditing = true;
        }
    }

    /**
     * Appends to the shared list and rebinds all rows, so the former last row shows its down arrow
     * again.
     */
    public void addItem(Project project) {
        items.add(project);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ValueDescViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Project item = items.get(position);

        // reset edit state flag
        boolean wasEditing = userEditing;
        // At this point the holder still carries the watchers from its previous bind, because they
        // are swapped further down. Those watchers write to items[focusedPosition], which is why
        // the flag must be off during setText.
        userEditing = false;

        // userEditing was just cleared, so watchers fired by these setText calls skip the model
        // write. It is restored after them, so a field that keeps focus goes on saving.
        holder.titleEdit.setText(item.getTitle());
        holder.descriptionEdit.setText(item.getDescription());
        userEditing = wasEditing;
        // keep touch events in the description field so it can scroll inside the list
        holder.descriptionEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Requested on every event so the list cannot take over a drag that starts in this
                // field. It is released on ACTION_UP, and returning false lets the EditText still
                // handle the touch itself.
                view.getParent().requestDisallowInterceptTouchEvent(true);

                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // Shown 1-based, so position 0 displays "1".
        holder.positionText.setText(position + 1 + "");

        if (showProjects) {
            // Needs the fragment to be attached, because getContext() supplies the section label.
            holder.sectionText.setText(hostFragment.getContext().getString(R.string.projects2));
        } else {
            holder.sectionText.setText(hostFragment.getContext().getString(R.string.publication));
        }

        // An arrow shows only where a neighbour exists: one item shows neither, the top row shows
        // only down, and the bottom row shows only up. This keeps moveItem from reaching past
        // either end of the list.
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

        holder.upIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at this bind; the full rebind after each move renews
                // it.
                moveItem(position, true);
            }
        });

        holder.downIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveItem(position, false);
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is an int, so this calls List.remove(int) and removes by index, not by
                // object.
                items.remove(position);

                // An emptied list asks the host for a blank entry, but only when the database also
                // holds no saved projects (or publications).
                if (items.size() == 0) {
                    if (showProjects) {
                        if (!database.hasProjects()) {
                            ((ProjectFragment) hostFragment).addEmptyItem();
                        }
                    } else {
                        if (!database.hasPublications()) {
                            ((PublicationFragment) hostFragment).addEmptyItem();
                        }
                    }
                }

                notifyDataSetChanged();
            }
        });

        holder.titleEdit.setOnFocusChangeListener((view, hasFocus) -> {
            this.onTitleFocusChanged(position, view, hasFocus);
        });

        holder.titleEdit.removeTextChangedListener(holder.titleWatcher);
        holder.titleEdit.addTextChangedListener(holder.titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Writes to focusedPosition, not to this row's position, so the text lands in the
                // row whose field changed focus last.
                if (userEditing) {
                    // update the underlying data model if the EditText is focused
                    items.get(focusedPosition).setTitle(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        holder.descriptionEdit.removeTextChangedListener(holder.descriptionWatcher);
        holder.descriptionEdit.addTextChangedListener(holder.descriptionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (userEditing) {
                    // update the underlying data model if the EditText is focused
                    items.get(focusedPosition).setDescription(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        holder.descriptionEdit.setOnFocusChangeListener((view, hasFocus) -> {
            this.onDescFocusChanged(position, view, hasFocus);
        });
    }

    @Override
    public ValueDescViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_value_des, parent, false);
        return new ValueDescViewHolder(view);
    }

    /**
     * Swaps the title and description between two adjacent Project objects instead of swapping the
     * objects, so only those two values move. For example, moving up from position 2: items[1]
     * takes items[2]'s text, and items[2] takes items[1]'s old text. The caller must make sure the
     * neighbour exists; position 0 with isUp, or the last index without it, is out of bounds.
     */
    public void moveItem(int position, boolean isUp) {
        String tempTitle = "";
        String tempDescription = "";
        Project current = items.get(position);

        if (isUp) {
            tempTitle = items.get(position - 1).getTitle();
            tempDescription = items.get(position - 1).getDescription();

            items.get(position - 1).setTitle(current.getTitle());
            items.get(position - 1).setDescription(current.getDescription());
        } else {
            tempTitle = items.get(position + 1).getTitle();
            tempDescription = items.get(position + 1).getDescription();

            items.get(position + 1).setTitle(current.getTitle());
            items.get(position + 1).setDescription(current.getDescription());
        }

        // Puts the saved neighbour text into the row at position, which completes the swap in
        // either direction.
        items.get(position).setTitle(tempTitle);
        items.get(position).setDescription(tempDescription);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so the host reads the edits the watchers wrote.
     */
    public List<Project> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (items != null) {
            return items.size();
        }

        return 0;
    }
}
