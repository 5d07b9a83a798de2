package auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

/** Provides access to a token. */
@KeepForSdk
public interface TokenProvider {
  /**
   * @return {@link Task} A task that will contain a String result.
   */
  @NonNull
  @KeepForSdk
  Task<String> getId();

  /**
   * @return The Token, or null.
   */
  @Nullable
  @KeepForSdk
  String getToken();

  /**
   * Adds a listener.
   *
   * @param listener The {@link TokenListener} to be added as a listener.
   */
  @KeepForSdk
  void addTokenListener(TokenListener listener);

  /** A listener for receiving token changed events */
  @KeepForSdk
  interface TokenListener {
  }
}
