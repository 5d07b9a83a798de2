// Stand-in for the ad helper library's banner configuration: a builder of the ad unit id, the banner type and two
// timing values (refresh and reload interval; setFetchInterval also sets the refresh interval).
package banner;

public class BannerAdConfig {

    public enum BannerType {
        CollapsibleBottom, Adaptive
    }

    public static class BannerAdConfigBuilder {
        String adUnitId;
        BannerType type = BannerType.Adaptive;
        int refresh;
        int reload;

        public BannerAdConfigBuilder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public BannerAdConfigBuilder setBannerType(BannerType type) {
            this.type = type;
            return this;
        }

        public BannerAdConfigBuilder setRefreshInterval(int value) {
            this.refresh = value;
            return this;
        }

        public BannerAdConfigBuilder setFetchInterval(int value) {
            return setRefreshInterval(value);
        }

        public BannerAdConfigBuilder setReloadInterval(int value) {
            this.reload = value;
            return this;
        }
    }
}
