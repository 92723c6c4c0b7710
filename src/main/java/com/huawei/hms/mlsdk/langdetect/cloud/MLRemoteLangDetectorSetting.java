/*
 * Holds the trusted threshold, created only through Factory and read by the remote detector.
 * Equality and hash depend only on the threshold, so the setting works inside the detector cache
 * key.
 */
package com.huawei.hms.mlsdk.langdetect.cloud;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.ml.common.utils.SmartLog;

public class MLRemoteLangDetectorSetting {
    private float trustedThreshold;

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLRemoteLangDetectorSetting)) {
            return false;
        }
        return Objects.equal(Float.valueOf(this.trustedThreshold), Float.valueOf(((MLRemoteLangDetectorSetting) obj).getTrustedThreshold()));
    }

    public float getTrustedThreshold() {
        return this.trustedThreshold;
    }

    public int hashCode() {
        SmartLog.d("MLRemoteLangDetectorSetting", "get hashCode");
        return Objects.hashCode(Float.valueOf(this.trustedThreshold));
    }

    private MLRemoteLangDetectorSetting(float f) {
        this.trustedThreshold = f;
    }

    public static class Factory {
        /**
         * Default 0.0, which the detect methods treat as unset and parseResponse treats as keeping
         * every non-negative score.
         */
        private float trustedThreshold = 0.0f;

        public MLRemoteLangDetectorSetting create() {
            return new MLRemoteLangDetectorSetting(this.trustedThreshold);
        }

        /**
         * Accepts any float without range checks and returns this for chaining.
         */
        public Factory setTrustedThreshold(float f) {
            this.trustedThreshold = f;
            return this;
        }
    }
}
