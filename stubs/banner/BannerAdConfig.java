// Stand-in for the ad helper library's banner configuration (also named ads.BannerAdConfig and xa.c_2 by callers).
// The builder has each setter name the callers use; the two timing values go into refresh and reload.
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

        public BannerAdConfigBuilder a(String adUnitId) {
            return setAdUnitId(adUnitId);
        }

        public BannerAdConfigBuilder setType(BannerType type) {
            this.type = type;
            return this;
        }

        public BannerAdConfigBuilder setBannerType(BannerType type) {
            return setType(type);
        }

        public BannerAdConfigBuilder b(BannerType type) {
            return setType(type);
        }

        public BannerAdConfigBuilder setRefreshInterval(int value) {
            this.refresh = value;
            return this;
        }

        public BannerAdConfigBuilder setRefreshTime(int value) {
            return setRefreshInterval(value);
        }

        public BannerAdConfigBuilder setFetchInterval(int value) {
            return setRefreshInterval(value);
        }

        public BannerAdConfigBuilder setHeight(int value) {
            return setRefreshInterval(value);
        }

        public BannerAdConfigBuilder d(int value) {
            return setRefreshInterval(value);
        }

        public BannerAdConfigBuilder setReloadInterval(int value) {
            this.reload = value;
            return this;
        }

        public BannerAdConfigBuilder setReloadDelay(int value) {
            return setReloadInterval(value);
        }

        public BannerAdConfigBuilder setReloadTime(int value) {
            return setReloadInterval(value);
        }

        public BannerAdConfigBuilder setCollapseInterval(int value) {
            return setReloadInterval(value);
        }

        public BannerAdConfigBuilder setFallbackHeight(int value) {
            return setReloadInterval(value);
        }

        public BannerAdConfigBuilder c(int value) {
            return setReloadInterval(value);
        }
    }
}
