/*
 * Concrete provider with no overrides; RestClientCache builds every REST client through it.
 */
package com.huawei.hms.mlsdk.aft.upload;

import com.huawei.hms.mlsdk.common.MLApplication;

public class MlRestClientProvider extends AbstractRestClientProvider {
    MlRestClientProvider(MLApplication app) {
        super(app);
    }
}
