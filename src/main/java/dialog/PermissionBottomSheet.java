/*
 * A bottom sheet whose one button asks for the storage-reading permissions that fit the platform
 * level, under request code 1234, and then closes. However the sheet goes away, onDismiss calls
 * the listener's showBannerAd if a listener was set.
 */
package dialog;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.draberex.builder.cv.maker.pdf.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Shown when an export lacks the storage permission: its button asks for the permission. The
 * listener gets its banner back when the sheet goes away.
 */
public class PermissionBottomSheet extends BottomSheetDialogFragment {

    public interface BottomSheetListener {
        void showBannerAd();
    }

    private BottomSheetListener listener;

    /**
     * The listener is not an argument, so setListener must follow; it is not restored if the
     * fragment is recreated.
     */
    public static PermissionBottomSheet newInstance() {
        return new PermissionBottomSheet();
    }

    public void setListener(BottomSheetListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_permission, container, false);
        view.findViewById(R.id.btnAllowPermission).setOnClickListener(v -> {
            // The same request as the permission screen: media images on API 33+, else storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The result goes to the host activity, not to this fragment, under code 1234.
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1234);
            } else {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
            }
            // The sheet closes right after asking, without waiting for the answer.
            dismiss();
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for the button, a swipe or a tap outside, since all of them dismiss the dialog.
        super.onDismiss(dialog);
        // Without a listener, nothing more happens on dismiss.
        if (listener != null) {
            listener.showBannerAd();
        }
    }
}
