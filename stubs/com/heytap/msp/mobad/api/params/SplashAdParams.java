/* Stand-in for OPPO's mobile ad SDK, which no registry serves; a game's build uses the real SDK instead. */
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {
    public final long fetchTimeout;
    public final boolean showPreLoadPage;
    public final String title;
    public final String desc;

    private SplashAdParams(Builder builder) {
        fetchTimeout = builder.fetchTimeout;
        showPreLoadPage = builder.showPreLoadPage;
        title = builder.title;
        desc = builder.desc;
    }

    public static class Builder {
        private long fetchTimeout;
        private boolean showPreLoadPage;
        private String title;
        private String desc;

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean showPreLoadPage) {
            this.showPreLoadPage = showPreLoadPage;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
