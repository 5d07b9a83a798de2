/*
 * Provides one lazily created, process-wide FragmentArgs, whose presenter is built once together
 * with the instance. writeToParcel writes nothing and createFromParcel calls getInstance.
 * Unparcelling in the same process therefore returns the very object that was parcelled. In a new
 * process it yields a new instance with a new presenter.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.PersonalInfoPresenter;

/**
 * Arguments every section fragment carries under "resume" (ResumeFragment). One instance serves the
 * whole process; SectionsActivity writes it to JSON with Gson, so the presenter is transient and a
 * parcel carries no fields: the CREATOR hands back the instance, presenter included.
 */
public class FragmentArgs implements Parcelable {

    private static FragmentArgs instance;

    public transient PersonalInfoPresenter presenter = new PersonalInfoPresenter();

    /**
     * Synchronized so that two threads making the first call at the same moment still share one
     * instance.
     */
    public static synchronized FragmentArgs getInstance() {
        if (instance == null) {
            instance = new FragmentArgs();
        }
        return instance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FragmentArgs> CREATOR = new Creator<FragmentArgs>() {
        @Override
        public FragmentArgs createFromParcel(Parcel in) {
            return getInstance();
        }

        @Override
        public FragmentArgs[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new FragmentArgs[size];
        }
    };
}
