/*
 * Edits one free-text resume section. The text box is filled from app preferences when the view is
 * built. Save writes the trimmed text back to preferences and leaves the screen. Preview copies
 * the text into the shared ResumeData field and opens the preview activity without saving. Both
 * buttons refuse blank input, so text made only of whitespace is neither stored nor previewed.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.FragmentArgs;
import app.resume.ResumeData;
import app.utils.ResumeFragment;
import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.PreviewSectionActivity;
import util.AppPrefs;

public class AdditionalInfoFragment extends ResumeFragment implements View.OnClickListener {
    LinearLayout contentLayout, saveButton, buttonLayout, previewButton;
    EditText editText;

    /**
     * Runs right after inflation. The editor is preloaded from preferences, not from ResumeData,
     * so text that was only previewed is not shown when the screen is rebuilt.
     */
    private void bindViews(View rootView) {
        contentLayout = rootView.findViewById(R.id.viewContent);

        saveButton = rootView.findViewById(R.id.btnSave);

        editText = rootView.findViewById(R.id.edit_obj);

        buttonLayout = rootView.findViewById(R.id.llButton);

        previewButton = rootView.findViewById(R.id.btnPreview);

        saveButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        editText.setText(AppPrefs.getInformation(getContext()));


    }

    /**
     * Creates the fragment and passes the arguments to setResumeInfo before returning it.
     */
    public static ResumeFragment newInstance(FragmentArgs args) {
        ResumeFragment fragment = new AdditionalInfoFragment();
        fragment.setResumeInfo(args);

        return fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btnSave) {
            // Trimming first turns input of only spaces or newlines into an empty string, which
            // the check below rejects.
            String text = editText.getText().toString().trim();

            if (text.equals("")) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();

                return;
            }
            AppPrefs.setInformation(getContext(), text.trim());
            getActivity().onBackPressed();
            Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (id == R.id.btnPreview) {

            String text = editText.getText().toString().trim();

            if (text.equals("")) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();

                return;
            }

            // Preview only sets the in-memory field and writes nothing to preferences, so the edit
            // is lost unless Save is pressed later.
            ResumeData.information = text.trim();
            startActivity(new Intent(requireContext(), PreviewSectionActivity.class));

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_addtitional_information, viewGroup, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
