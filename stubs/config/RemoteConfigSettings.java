// Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings) and its builder.
package config;

public class RemoteConfigSettings {
    final long fetchTimeout;
    final long minimumFetchInterval;

    RemoteConfigSettings(Builder builder) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static class Builder {
        long fetchTimeout = 60L;
        long minimumFetchInterval = 43200L;

        public Builder setFetchTimeout(long seconds) {
            this.fetchTimeout = seconds;
            return this;
        }

        public Builder setMinimumFetchInterval(long seconds) {
            this.minimumFetchInterval = seconds;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(this);
        }
    }
}
