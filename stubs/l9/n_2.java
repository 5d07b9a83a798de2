// Stand-in for Firebase Remote Config's settings under its obfuscated name; its builder b_2 hands on to
// config.RemoteConfigSettings.Builder (e = setMinimumFetchInterval, c = build).
package l9;

import config.RemoteConfigSettings;

public final class n_2 {
    private n_2() {
    }

    public static class b_2 extends RemoteConfigSettings.Builder {
        public b_2 e(long seconds) {
            setMinimumFetchInterval(seconds);
            return this;
        }

        public RemoteConfigSettings c() {
            return build();
        }
    }
}
