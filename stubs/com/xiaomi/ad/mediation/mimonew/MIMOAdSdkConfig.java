// Stand-in for Xiaomi's ad mediation SDK (an ad service, not rebuilt).
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    public static class Builder {
        public Builder setDebug(boolean debug) {
            // Ignores the flag, which the real builder keeps.
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
