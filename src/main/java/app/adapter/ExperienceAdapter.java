/*
 * Shows Experience entries as editable rows with five text fields each and writes every edit back
 * into the caller's list. A focus listener on each field records the row and turns on saving. The
 * text watchers then store each change in the Experience at that row. The move buttons call
 * swapWithNeighbor, which exchanges field values between neighbours, and the delete button removes
 * an entry. addItem appends an entry, and every one of these changes ends with
 * notifyDataSetChanged, so all rows rebind with their current positions.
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

import app.fragment.ExperienceFragment;
import model.Experience;
import app.resume2.ResumeDatabase;

import com.draberex.builder.cv.maker.pdf.R;

import java.util.List;

public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.ExperienceHolder> {
    /**
     * Held by reference: edits, swaps, removals and addItem all change the caller's list, and
     * getItems hands back this same list.
     */
    List<Experience> items;
    /**
     * Cast to ExperienceFragment when a delete empties the list, so it must be an
     * ExperienceFragment by then.
     */
    Fragment fragment;
    /**
     * Used only in the delete handler, through hasExperience.
     */
    ResumeDatabase database;
    /**
     * While false, the watchers ignore text changes. Each bind clears it while it sets the texts
     * and then gives back the earlier value; it is set when any field of any row gains focus.
     */
    private boolean userEditing = false;
    /**
     * Row of the field that most recently gained or lost focus. Every watcher writes into
     * items.get(focusedPosition), whichever holder it belongs to.
     */
    private int focusedPosition = 0;
    public ExperienceAdapter(List<Experience> experiences, ResumeDatabase database, Fragment fragment) {
        this.items = experiences;
        this.database = database;
        this.fragment = fragment;
    }

    /**
     * Any focus event moves focusedPosition; only a gain sets userEditing, and no code here clears
     * it. The five focus methods share this body.
     */
    private void onCompanyFocus(int position, View v, boolean hasFocus) {
        focusedPosition = position;
        if (hasFocus) userEditing = true;
    }
    private void onJobFocus(int position, View v, boolean hasFocus) {
        focusedPosition = position;
        if (hasFocus) userEditing = true;
    }
    private void onStartDateFocus(int position, View v, boolean hasFocus) {
        focusedPosition = position;
        if (hasFocus) userEditing = true;
    }
    private void onEndDateFocus(int position, View v, boolean hasFocus) {
        focusedPosition = position;
        if (hasFocus) userEditing = true;
    }
    private void onDetailFocus(int position, View v, boolean hasFocus) {
        focusedPosition = position;
        if (hasFocus) userEditing = true;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if(items != null){
            return items.size();
        }
        return 0;
    }

    /**
     * Appends to the shared list and rebinds all rows. The former last row must show its down
     * button again, and a full rebind gives it that.
     */
    public void addItem(Experience item){
        items.add(item);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull ExperienceHolder holder, @SuppressLint("RecyclerView") int position) {
        Experience experience = items.get(position);
        // Cleared first because the five setText calls below trigger the watchers. Otherwise
        // stored values would be copied onto whichever row focusedPosition names. Restored after
        // them, so a field that keeps focus in another row goes on saving.
        boolean wasEditing = userEditing;
        userEditing = false;
        holder.companyField.setText(experience.getCompany());
        holder.jobField.setText(experience.getJob());
        holder.startDateField.setText(experience.getStartDate());
        holder.endDateField.setText(experience.getEndDate());
        holder.detailField.setText(experience.getDetail());
        userEditing = wasEditing;
        // One-based label: position 0 shows "1".
        holder.positionLabel.setText((position + 1) + "");

        // Shows only moves that stay inside the list. With four rows, row 0 has only down, rows 1
        // and 2 have both, and row 3 has only up; a single row has none. This keeps
        // swapWithNeighbor within bounds.
        if(items.size() == 1){
            holder.downButton.setVisibility(View.GONE);
            holder.upButton.setVisibility(View.GONE);
        }else if(position == 0){
            holder.upButton.setVisibility(View.GONE);
            holder.downButton.setVisibility(View.VISIBLE);
        }else if(position == items.size() - 1){
            holder.downButton.setVisibility(View.GONE);
            holder.upButton.setVisibility(View.VISIBLE);
        }else{
            holder.downButton.setVisibility(View.VISIBLE);
            holder.upButton.setVisibility(View.VISIBLE);
        }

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
                // Removal by captured index shifts the following entries down by one.
                items.remove(position);
                // The fragment's ensureOneEmptyItem runs only if this delete emptied the list and
                // the database holds no experience.
                if (items.size() == 0 && !database.hasExperience()) {
                    ((ExperienceFragment) fragment).ensureOneEmptyItem();
                }
                // Full rebind, because rows after the removed one captured positions that are now
                // off by one.
                notifyDataSetChanged();
            }
        });

        // Detaches the watcher from this holder's previous bind. Without this, a recycled row
        // would pile up watchers, each firing on every change.
        holder.companyField.removeTextChangedListener(holder.companyWatcher);
        holder.companyField.addTextChangedListener(holder.companyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userEditing) {
                    // Stores into the focused row. Nothing is stored while a bind is setting
                    // texts, because userEditing is false then.
                    items.get(focusedPosition).setCompany(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting a new listener replaces the one from the earlier bind, so focus reports this
        // bind's position.
        holder.companyField.setOnFocusChangeListener((v, hasFocus) -> {
            onCompanyFocus(position, v, hasFocus);
        });

        holder.detailField.removeTextChangedListener(holder.detailWatcher);
        holder.detailField.addTextChangedListener(holder.detailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userEditing) {
                    // The detail text goes to whichever row last had focus, the same as for every
                    // other field.
                    items.get(focusedPosition).setDetail(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.detailField.setOnFocusChangeListener((v, hasFocus) -> {
            onDetailFocus(position, v, hasFocus);
        });

        holder.jobField.removeTextChangedListener(holder.jobWatcher);
        holder.jobField.addTextChangedListener(holder.jobWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userEditing) {
                    items.get(focusedPosition).setJob(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.jobField.setOnFocusChangeListener((v, hasFocus) -> {
            onJobFocus(position, v, hasFocus);
        });

        holder.startDateField.removeTextChangedListener(holder.startDateWatcher);
        holder.startDateField.addTextChangedListener(holder.startDateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userEditing) {
                    items.get(focusedPosition).setStartDate(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.startDateField.setOnFocusChangeListener((v, hasFocus) -> {
            onStartDateFocus(position, v, hasFocus);
        });

        holder.endDateField.removeTextChangedListener(holder.endDateWatcher);
        holder.endDateField.addTextChangedListener(holder.endDateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userEditing) {
                    items.get(focusedPosition).setEndDate(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.endDateField.setOnFocusChangeListener((v, hasFocus) -> {
            onEndDateFocus(position, v, hasFocus);
        });
    }

    @NonNull
    @Override
    public ExperienceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_experience, parent, false);
        return new ExperienceHolder(view);
    }

    /**
     * Finds its views once when created; each bind replaces only the texts, visibilities and
     * listeners.
     */
    public class ExperienceHolder extends RecyclerView.ViewHolder{
        EditText companyField;
        EditText jobField;
        EditText startDateField;
        EditText endDateField;
        EditText detailField;
        // The watchers added at the last bind, removed at the next so they do not pile up.
        TextWatcher companyWatcher, jobWatcher, startDateWatcher, endDateWatcher, detailWatcher;
        ImageView downButton;
        ImageView upButton;
        ImageView deleteButton;
        TextView positionLabel;

        public ExperienceHolder(@NonNull View itemView) {
            super(itemView);
            companyField = itemView.findViewById(R.id.edit_company);
            jobField = itemView.findViewById(R.id.edit_job);
            startDateField = itemView.findViewById(R.id.edit_start_date);
            endDateField = itemView.findViewById(R.id.edit_end_date);
            detailField = itemView.findViewById(R.id.edit_detail);
            downButton = itemView.findViewById(R.id.ic_down);
            upButton = itemView.findViewById(R.id.ic_up);
            deleteButton = itemView.findViewById(R.id.ic_delete);
            positionLabel = itemView.findViewById(R.id.tv_positionItem);
        }
    }

    /**
     * Exchanges all five field values of the entry at position with the one above (up true) or
     * below, keeping the objects in place. Example: rows A, B, C with position 1 and up false
     * leaves A, C, B by content. Moving up from row 0 or down from the last row throws.
     */
    public void swapWithNeighbor(int position, boolean up) {
        Experience current = items.get(position);
        // Holds the neighbour's values, because the neighbour is overwritten before current's own
        // fields are reset.
        String tempCompany, tempJob, tempStartDate, tempEndDate, tempDetail;

        if (up) {
            tempCompany = items.get(position - 1).getCompany();
            tempJob = items.get(position - 1).getJob();
            tempStartDate = items.get(position - 1).getStartDate();
            tempEndDate = items.get(position - 1).getEndDate();
            tempDetail = items.get(position - 1).getDetail();
            items.get(position - 1).setCompany(current.getCompany());
            items.get(position - 1).setJob(current.getJob());
            items.get(position - 1).setStartDate(current.getStartDate());
            items.get(position - 1).setEndDate(current.getEndDate());
            items.get(position - 1).setDetail(current.getDetail());
        } else {
            tempCompany = items.get(position + 1).getCompany();
            tempJob = items.get(position + 1).getJob();
            tempStartDate = items.get(position + 1).getStartDate();
            tempEndDate = items.get(position + 1).getEndDate();
            tempDetail = items.get(position + 1).getDetail();
            items.get(position + 1).setCompany(current.getCompany());
            items.get(position + 1).setJob(current.getJob());
            items.get(position + 1).setStartDate(current.getStartDate());
            items.get(position + 1).setEndDate(current.getEndDate());
            items.get(position + 1).setDetail(current.getDetail());
        }
        // current and items.get(position) are the same object; its old values were already copied
        // to the neighbour, so writing the saved ones here completes the exchange.
        items.get(position).setCompany(tempCompany);
        items.get(position).setJob(tempJob);
        items.get(position).setStartDate(tempStartDate);
        items.get(position).setEndDate(tempEndDate);
        items.get(position).setDetail(tempDetail);
        // Rebinds every row so both swapped rows show their new text.
        notifyDataSetChanged();
    }

    /**
     * The live list, including edits not yet saved elsewhere.
     */
    public List<Experience> getItems() {
        return items;
    }
}
