/*
 * Passes a FragmentArgs through the fragment's arguments under "resume"; setResumeInfo replaces
 * any existing arguments, and getResumeInfo reads the value back.
 */
package app.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import model.FragmentArgs;

public abstract class ResumeFragment extends Fragment {
    public void setResumeInfo(FragmentArgs resume) {
        Bundle args = new Bundle();
        args.putParcelable("resume", resume);
        setArguments(args);
    }

    public FragmentArgs getResumeInfo() {
        return getArguments().getParcelable("resume");
    }

}
