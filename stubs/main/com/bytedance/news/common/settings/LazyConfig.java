// Stand-in for the Settings SDK: the part of the config the app may supply late.
package com.bytedance.news.common.settings;

/** The app's update version code. */
public class LazyConfig {
    private final String updateVersionCode;

    private LazyConfig(Builder builder) {
        this.updateVersionCode = builder.updateVersionCode;
    }

    public String getUpdateVersionCode() {
        return updateVersionCode;
    }

    public static class Builder {
        private String updateVersionCode;

        public Builder updateVersionCode(String updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
            return this;
        }

        public LazyConfig build() {
            return new LazyConfig(this);
        }
    }
}
