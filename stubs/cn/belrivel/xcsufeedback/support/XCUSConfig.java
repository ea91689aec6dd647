// Stand-in for the maker's feedback SDK (XCSUFeedback), which is not served: its settings.
package cn.belrivel.xcsufeedback.support;

public class XCUSConfig {

    private final String appId;
    private final String provider;
    private final String machine;
    private final String version;

    private XCUSConfig(Builder builder) {
        appId = builder.appId;
        provider = builder.provider;
        machine = builder.machine;
        version = builder.version;
    }

    public String getAppId() {
        return appId;
    }

    public String getMachine() {
        return machine;
    }

    public String getVersion() {
        return version;
    }

    public static class Builder {
        private String appId;
        private String provider;
        private String machine;
        private String version;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /** Suffix of the FileProvider authority, e.g. ".fileprovider". */
        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder machine(String machine) {
            this.machine = machine;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public XCUSConfig build() {
            return new XCUSConfig(this);
        }
    }
}
