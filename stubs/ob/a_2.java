// Stand-in for the Unity Ads SCAR adapter's loaded-ad interface (obfuscated name ob.a_2).
package ob;

import android.app.Activity;

public interface a_2 {
    /** Shows the ad over the activity. */
    void a(Activity activity);
}
