/*
 * Shows a list of Education entries as editable rows and writes each edit straight back into the
 * list the adapter was given. A focus listener records which row is being edited and turns on
 * saving. The text watchers then copy each change into the Education at that row. The up and down
 * buttons call swapWithNeighbor, which exchanges field values between neighbouring entries, and
 * the delete button removes an entry. Both end with notifyDataSetChanged, so every row rebinds
 * with its current position.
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

import app.fragment.EducationFragment;
import model.Education;
import app.resume2.ResumeDatabase;

import com.draberex.builder.cv.maker.pdf.R;

import java.util.List;

public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.EducationHolder> {
    /**
     * Held, not copied: removals, swaps and typed text change the caller's list, and getItems
     * returns this same object.
     */
    List<Education> items;
    /**
     * Consulted only on delete, through hasEducation, to decide what happens when the list becomes
     * empty.
     */
    ResumeDatabase database;
    /**
     * Cast to EducationFragment when the last entry is deleted, so it must be an EducationFragment
     * whenever that can happen.
     */
    Fragment fragment;
    /**
     * Stored but never called here; EducationCallback declares no methods.
     */
    EducationCallback listener;
    /**
     * Guards the text watchers. It is false while onBindViewHolder fills the fields with setText,
     * so that bound text is not written back into the model, and a bind gives back the value it
     * found. It becomes true only when a field gains focus.
     */
    private boolean userEditing = false;
    /**
     * Index of the row whose field last changed focus, whether it gained or lost it. The watchers
     * write into this row rather than their own holder's row, so after row 2 is focused, typing
     * stores into items.get(2).
     */
    private int focusedPosition = 0;
    public EducationAdapter(List<Education> items, ResumeDatabase database, Fragment fragment, EducationCallback listener) {
        this.items = items;
        this.database = database;
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Any focus change, gain or loss, moves focusedPosition, but only a gain turns userEditing on;
     * nothing here turns it off again. The four focus methods are identical and differ only in
     * which field's listener calls them.
     */
    private void onYearFocus(int position, View v, boolean hasFocus) {
        focusedPosition = position;
        if (hasFocus) userEditing = true;
    }

    private void onSchoolFocus(int position, View v, boolean hasFocus) {
        focusedPosition = position;
        if (hasFocus) userEditing = true;
    }
    private void onGradeFocus(int position, View v, boolean hasFocus) {
        focusedPosition = position;
        if (hasFocus) userEditing = true;
    }
    private void onCourseFocus(int position, View v, boolean hasFocus) {
        focusedPosition = position;
        if (hasFocus) userEditing = true;
    }


    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        if(items != null){
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull EducationHolder holder, @SuppressLint("RecyclerView") int position) {
        Education education = items.get(position);
        // Reset before the setText calls below, because setText fires onTextChanged on this
        // holder's watchers, and put back after them, so a field that keeps focus in another row
        // goes on saving.
        boolean wasEditing = userEditing;
        userEditing = false;
        holder.yearField.setText(education.getYear());
        holder.schoolField.setText(education.getSchool());
        holder.gradeField.setText(education.getGrade());
        holder.courseField.setText(education.getCourse());
        userEditing = wasEditing;
        // Rows are labelled from one, so position 0 shows "1".
        holder.positionLabel.setText(position + 1 + "");
        // Hides moves that would leave the list. With three rows, row 0 shows only down, row 1
        // shows both and row 2 shows only up; a single row shows neither. This keeps position - 1
        // and position + 1 in swapWithNeighbor inside the list.
        if (items.size() == 1) {
            holder.upButton.setVisibility(View.GONE);
            holder.downButton.setVisibility(View.GONE);
        } else if (position == 0) {
            holder.upButton.setVisibility(View.GONE);
            holder.downButton.setVisibility(View.VISIBLE);
        } else if (position == items.size() - 1) {
            holder.downButton.setVisibility(View.GONE);
            holder.upButton.setVisibility(View.VISIBLE);
        } else {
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
                // Removes by the captured index, so the rows after it shift down by one.
                items.remove(position);
                // The fragment is asked to ensure an empty item only when this delete emptied the
                // list and the database reports no education. Otherwise an empty list simply stays
                // empty.
                if (items.size() == 0 && !database.hasEducation()) {
                    ((EducationFragment) fragment).ensureOneEmptyItem();
                }
                // A full rebind rather than a removal notice, because rows after the removed one
                // still hold captured positions that are now one too high.
                notifyDataSetChanged();
            }
        });
        // Drops the watcher from this holder's previous bind before adding a new one. Without it,
        // a recycled holder would collect one watcher per bind, and each would fire on every
        // change.
        holder.yearField.removeTextChangedListener(holder.yearWatcher);
        holder.yearField.addTextChangedListener(holder.yearWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (userEditing) {
                        // Writes to the focused row, not to this holder's row; while userEditing
                        // is false nothing is stored.
                        items.get(focusedPosition).setYear(s.toString());
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Replaces any earlier focus listener, so each field reports only its latest bind
        // position.
        holder.yearField.setOnFocusChangeListener((v, hasFocus) -> {
            onYearFocus(position, v, hasFocus);
        });

        holder.schoolField.removeTextChangedListener(holder.schoolWatcher);
        holder.schoolField.addTextChangedListener(holder.schoolWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (userEditing) {
                        items.get(focusedPosition).setSchool(s.toString());
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.schoolField.setOnFocusChangeListener((v, hasFocus) -> {
            onSchoolFocus(position, v, hasFocus);
        });

        holder.gradeField.removeTextChangedListener(holder.gradeWatcher);
        holder.gradeField.addTextChangedListener(holder.gradeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (userEditing) {
                        items.get(focusedPosition).setGrade(s.toString());
                    }
                }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.gradeField.setOnFocusChangeListener((v, hasFocus) -> {
            onGradeFocus(position, v, hasFocus);
        });
        holder.courseField.removeTextChangedListener(holder.courseWatcher);
        holder.courseField.addTextChangedListener(holder.courseWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (userEditing) {
                        items.get(focusedPosition).setCourse(s.toString());
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.courseField.setOnFocusChangeListener((v, hasFocus) -> {
            onCourseFocus(position, v, hasFocus);
        });
    }

    @NonNull
    @Override
    public EducationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_education, parent, false);
        return new EducationHolder(view);
    }

    /**
     * Looks up the row's views once at creation; each bind reuses them and replaces only listeners
     * and text.
     */
    public class EducationHolder extends RecyclerView.ViewHolder{
        EditText yearField, schoolField, gradeField, courseField;
        // The watchers added at the last bind, removed at the next so they do not pile up.
        TextWatcher yearWatcher, schoolWatcher, gradeWatcher, courseWatcher;
        ImageView upButton, downButton, deleteButton;
        TextView positionLabel;
        public EducationHolder(@NonNull View itemView) {
            super(itemView);
            courseField = itemView.findViewById(R.id.edit_course);
            schoolField = itemView.findViewById(R.id.edit_school);
            gradeField = itemView.findViewById(R.id.edit_grade);
            yearField = itemView.findViewById(R.id.edit_year);
            positionLabel = itemView.findViewById(R.id.tv_positionItem);
            downButton = itemView.findViewById(R.id.ic_down);
            upButton = itemView.findViewById(R.id.ic_up);
            deleteButton = itemView.findViewById(R.id.ic_delete);
        }
    }

    /**
     * Exchanges the four field values of the entry at position with its neighbour above (up true)
     * or below, leaving the Education objects where they are. Example: for rows A, B and position
     * 1 with up true, row 0 ends with B's values and row 1 with A's. The neighbour must exist;
     * position 0 with up true throws.
     */
    public void swapWithNeighbor(int position, boolean up) {
        // Xác định phần tử hiện tại
        Education current = items.get(position);
        // The neighbour's values are saved first because the neighbour is overwritten before the
        // entry at position receives them.
        String tempCourse, tempSchool, tempYear, tempGrade;
        // Kiểm tra di chuyển lên hay xuống
        if (up) {
            // Di chuyển lên (hốt phần tử ở vị trí - 1)
            tempCourse = items.get(position - 1).getCourse();
            tempSchool = items.get(position - 1).getSchool();
            tempGrade = items.get(position - 1).getGrade();
            tempYear = items.get(position - 1).getYear();
            items.get(position - 1).setCourse(current.getCourse());
            items.get(position - 1).setSchool(current.getSchool());
            items.get(position - 1).setGrade(current.getGrade());
            items.get(position - 1).setYear(current.getYear());
        } else {
            // Di chuyển xuống (hốt phần tử ở vị trí + 1)
            tempCourse = items.get(position + 1).getCourse();
            tempSchool = items.get(position + 1).getSchool();
            tempGrade = items.get(position + 1).getGrade();
            tempYear = items.get(position + 1).getYear();
            items.get(position + 1).setCourse(current.getCourse());
            items.get(position + 1).setSchool(current.getSchool());
            items.get(position + 1).setGrade(current.getGrade());
            items.get(position + 1).setYear(current.getYear());
        }

        // current is the same object as items.get(position); its values were already copied to the
        // neighbour above, so overwriting them here completes the exchange.
        items.get(position).setCourse(tempCourse);
        items.get(position).setSchool(tempSchool);
        items.get(position).setGrade(tempGrade);
        items.get(position).setYear(tempYear);
        // Cập nhật RecyclerView để hiển thị sự thay đổi
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, including every edit typed so far.
     */
    public List<Education> getItems() {
        return items;
    }

    /**
     * Declares no methods, so an implementation only needs to exist in order to be passed to the
     * constructor.
     */
    public interface EducationCallback {

    }
}
