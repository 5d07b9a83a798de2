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

/**
 * Lists saved CV files by name. The exact, case-sensitive entry "Sample" is a placeholder row with
 * a fixed title and preview, and it has no open, share or delete actions.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
    Context context;
    List<String> files;
    FileActionListener actionListener;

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

    @Override
    public void onBindViewHolder(FileViewHolder fileViewHolder, @SuppressLint("RecyclerView") int integer) {
        if (files.get(integer).equals("Sample")) {
            fileViewHolder.titleView.setText("/storage/SampleCV");

            // The id is boxed as Integer so Glide's load(Integer) overload treats it as a drawable
            // resource id.
            Integer idLink = R.drawable.temp1;
            Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            // The sample row gets no menu listener, and tapping its preview only shows a notice.
            fileViewHolder.moreButton.setEnabled(false);
            fileViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, context.getText(R.string.noti_sample_file), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The preview is picked by substring, and these checks are independent. Each match
            // starts a new Glide load into the same view, which replaces the earlier request, so
            // the last match wins. The trailing underscore stops "cv_1_" from matching "cv_11_x",
            // because "cv_11_x" has "1" after "cv_1". A name matching none of the patterns starts
            // no load here.
            fileViewHolder.titleView.setText(files.get(integer));
            if (files.get(integer).contains("cv_1_")) {
                Integer idLink = R.drawable.temp1;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_2_")) {
                Integer idLink = R.drawable.temp2;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_3_")) {
                Integer idLink = R.drawable.temp3;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_4_")) {
                Integer idLink = R.drawable.temp4;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_5_")) {
                Integer idLink = R.drawable.temp5;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_6_")) {
                Integer idLink = R.drawable.temp6;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_7_")) {
                Integer idLink = R.drawable.temp7;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_8_")) {
                Integer idLink = R.drawable.temp8;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_9_")) {
                Integer idLink = R.drawable.temp9;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_10_")) {
                Integer idLink = R.drawable.temp10;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_11_")) {
                Integer idLink = R.drawable.temp11;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_12_")) {
                Integer idLink = R.drawable.temp12;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_13_")) {
                Integer idLink = R.drawable.temp13;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_14_")) {
                Integer idLink = R.drawable.temp14;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_15_")) {
                Integer idLink = R.drawable.temp15;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_16_")) {
                Integer idLink = R.drawable.temp16;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_17_")) {
                Integer idLink = R.drawable.temp17;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_18_")) {
                Integer idLink = R.drawable.temp18;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }
            if (files.get(integer).contains("cv_19_")) {
                Integer idLink = R.drawable.temp19;
                Glide.with(context).load(idLink).into(fileViewHolder.avatarView);
            }


            // The popup menu is built on each tap. Only Delete and Share are handled; any other
            // item returns false. A holder that last showed the sample row comes back disabled.
            fileViewHolder.moreButton.setEnabled(true);
            fileViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu downMenu = new PopupMenu(context, fileViewHolder.moreButton);
                    downMenu.inflate(R.menu.down);

                    downMenu.setOnMenuItemClickListener(item -> {
                        int itemId = item.getItemId();
                        if (itemId == R.id.delete) {
                            // Callbacks identify the file only by the position bound here, so the
                            // caller indexes its own list with it.
                            actionListener.onDelete(integer);
                            return true;
                        }
                        if (itemId == R.id.share) {
                            actionListener.onShare(integer);
                            return true;
                        }
                        return false;
                    });
                    downMenu.show();
                }
            });

            fileViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the preview opens the file. The row itself has no click listener.
                    actionListener.onOpen(integer);
                }
            });
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_down, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (files != null) {
            return files.size();
        }

        return 0;
    }

    /**
     * Every callback receives an adapter position, not a file name.
     */
    public interface FileActionListener {
        void onOpen(int position);

        void onDelete(int position);

        void onShare(int position);
    }

}
