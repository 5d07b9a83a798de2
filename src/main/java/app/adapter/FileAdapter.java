/*
 * Lists saved CV files by name, plus one placeholder entry "Sample" that stands for a built-in
 * sample. Each file name picks its thumbnail from the template drawables by the "cv_N_" tag it
 * contains. Each file row reports open, delete and share taps to a FileActionListener, passing the
 * position the row was bound at. The sample row instead shows a fixed path, disables its menu
 * button and answers thumbnail taps with a toast.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draberex.builder.cv.maker.pdf.R;

import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
    Context context;
    /**
     * These are display names; the string "Sample" is handled specially at bind rather than
     * treated as a file name.
     */
    List<String> files;
    FileActionListener actionListener;

    /**
     * Static, so it holds no reference to the adapter. It looks up its three views once per
     * inflated row.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        Button moreButton;
        ImageView avatarView;

        public FileViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.tvTitle);
            moreButton = view.findViewById(R.id.btnMore2);
            avatarView = view.findViewById(R.id.imageAvatar);
        }
    }

    public FileAdapter(Context context, List<String> files, FileActionListener actionListener) {
        this.context = context;
        this.files = files;
        this.actionListener = actionListener;
    }

    /**
     * position is captured by the listeners below, so each callback reports the index the row had
     * at its last bind; the RecyclerView lint warning about that is suppressed.
     */
    @Override
    public void onBindViewHolder(FileViewHolder fileViewHolder, @SuppressLint("RecyclerView") int position) {
        // Compared with equals, so only the exact string "Sample" takes this branch. A name such
        // as "Sample.pdf" goes to the file branch.
        if (files.get(position).equals("Sample")) {
            fileViewHolder.titleView.setText("/storage/SampleCV");
            Glide.with(context).load(R.drawable.temp1).into(fileViewHolder.avatarView);
            // Disabled rather than given a null listener: a disabled button does not fire a click
            // listener left over from an earlier file row.
            fileViewHolder.moreButton.setEnabled(false);
            fileViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, context.getText(R.string.noti_sample_file), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            fileViewHolder.titleView.setText(files.get(position));
            // Each tag is tested separately and all nineteen tests run. The trailing underscore
            // keeps the tags apart, so "cv_12_a.pdf" matches only "cv_12_" (it does not contain
            // "cv_1_") and loads temp12. If a name held two tags, the later load into the same
            // target would replace the earlier one.
            if (files.get(position).contains("cv_1_")) {
                Glide.with(context).load(R.drawable.temp1).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_2_")) {
                Glide.with(context).load(R.drawable.temp2).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_3_")) {
                Glide.with(context).load(R.drawable.temp3).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_4_")) {
                Glide.with(context).load(R.drawable.temp4).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_5_")) {
                Glide.with(context).load(R.drawable.temp5).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_6_")) {
                Glide.with(context).load(R.drawable.temp6).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_7_")) {
                Glide.with(context).load(R.drawable.temp7).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_8_")) {
                Glide.with(context).load(R.drawable.temp8).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_9_")) {
                Glide.with(context).load(R.drawable.temp9).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_10_")) {
                Glide.with(context).load(R.drawable.temp10).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_11_")) {
                Glide.with(context).load(R.drawable.temp11).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_12_")) {
                Glide.with(context).load(R.drawable.temp12).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_13_")) {
                Glide.with(context).load(R.drawable.temp13).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_14_")) {
                Glide.with(context).load(R.drawable.temp14).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_15_")) {
                Glide.with(context).load(R.drawable.temp15).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_16_")) {
                Glide.with(context).load(R.drawable.temp16).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_17_")) {
                Glide.with(context).load(R.drawable.temp17).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_18_")) {
                Glide.with(context).load(R.drawable.temp18).into(fileViewHolder.avatarView);
            }
            if (files.get(position).contains("cv_19_")) {
                Glide.with(context).load(R.drawable.temp19).into(fileViewHolder.avatarView);
            }


            // The popup menu is built on each tap. Only Delete and Share are handled; any other
            // item returns false. A holder that last showed the sample row comes back disabled.
            fileViewHolder.moreButton.setEnabled(true);
            fileViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu downMenu = new PopupMenu(context, fileViewHolder.moreButton);
                    downMenu.inflate(R.menu.down);

                    // The callbacks receive the row position captured at bind, not the menu item;
                    // the host maps that position back to its own list.
                    downMenu.setOnMenuItemClickListener(item -> {
                        int itemId = item.getItemId();
                        if (itemId == R.id.delete) {
                            actionListener.onDelete(position);
                            return true;
                        }
                        if (itemId == R.id.share) {
                            actionListener.onShare(position);
                            return true;
                        }
                        return false;
                    });
                    downMenu.show();
                }
            });

            // Only a tap on the thumbnail opens the file, not a tap elsewhere on the row.
            fileViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onOpen(position);
                }
            });
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the parent's context with attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_down, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (files != null) {
            return files.size();
        }

        return 0;
    }

    /**
     * The adapter never changes files or notifies on delete, so the implementer must update the
     * list and refresh the adapter itself.
     */
    public interface FileActionListener {
        void onOpen(int position);

        void onDelete(int position);

        void onShare(int position);
    }

}
