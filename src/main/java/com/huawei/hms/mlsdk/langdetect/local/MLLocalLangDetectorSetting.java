package com.huawei.hms.mlsdk.langdetect.local;

import com.huawei.hms.common.internal.Objects;

/**
 * Model configuration class for {@link MLLocalLangDetector},
 * can be created through its internal Factory class #{@link MLLocalLangDetectorSetting.Factory}.
 *
 * If detect language only, set it to the default settings,
 * otherwise, several custom settings are optional:
 *
 *     The {@code threshold} is the range of thresholds used to determine whether the detection is credible,
 *     it ranges from 0 to 1.0 inclusive.
 */
public class MLLocalLangDetectorSetting {
    /**
     * Not range-checked here; out-of-range values make detection throw later.
     */
    private float trustedThreshold;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof MLLocalLangDetectorSetting)) {
            return false;
        } else {
            MLLocalLangDetectorSetting that = (MLLocalLangDetectorSetting) obj;
            // Equality and hash depend only on the threshold; the detector cache relies on this to
            // reuse instances.
            return Objects.equal(this.getTrustedThreshold(), that.getTrustedThreshold());
        }
    }

    public float getTrustedThreshold() {
        return trustedThreshold;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(trustedThreshold);
    }

    private MLLocalLangDetectorSetting(float theTrustedThreshold) {
        trustedThreshold = theTrustedThreshold;
    }

    /**
     * The internal factory class to create detector's settings instance.
     */
    public static class Factory {
        /**
         * Defaults to 0, which keeps every candidate regardless of score.
         */
        private float trustedThreshold = 0;

        /**
         * Create a MLLocalLangDetector setting object for configuration,
         * to get a detector object you should use it, pass it to a certain static method.
         *
         * @return #{@link MLLocalLangDetectorSetting}
         */
        public MLLocalLangDetectorSetting create() {
            return new MLLocalLangDetectorSetting(trustedThreshold);
        }

        public Factory setTrustedThreshold(float threshold) {
            this.trustedThreshold = threshold;
            return this;
        }
    }
}
