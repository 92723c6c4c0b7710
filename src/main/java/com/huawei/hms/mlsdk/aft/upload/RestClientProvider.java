package com.huawei.hms.mlsdk.aft.upload;

import com.huawei.hms.network.restclient.RestClient;

/**
 * Makes the RestClient for a service base URL.
 */
public interface RestClientProvider {
    /**
     * @param baseUrl the service base URL; null or empty for the first configured service URL
     * @return the client, or null when it could not be built
     */
    RestClient createRestClient(String baseUrl);
}
