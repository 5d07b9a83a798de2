/*
 * A bottom sheet with one gallery option. Tapping it calls the listener, if one was set, and then
 * dismisses the sheet. The listener is held only in a plain field, so it must be set through
 * setListener after create and is lost if the framework recreates the fragment.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.draberex.builder.cv.maker.pdf.R;

/**
 * Sheet shown when the storage permission is missing: choosing the gallery hands over to the
 * listener, which opens the picker, and closes the sheet.
 */
public class ImageSourceBottomSheet extends BottomSheetDialogFragment {

    public interface BottomSheetListener {
        void onSourceChosen();
    }

    private BottomSheetListener listener;

    public static ImageSourceBottomSheet create() {
        return new ImageSourceBottomSheet();
    }

    public void setListener(BottomSheetListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_image_source, container, false);
        view.findViewById(R.id.tvGallery).setOnClickListener(v -> {
            // With a null listener the callback is skipped, but the sheet still closes.
            if (listener != null) {
                listener.onSourceChosen();
            }
            dismiss();
        });
        return view;
    }
}
