/*
 * Process-wide cache of RestClient objects keyed by provider class name and URL. getClient returns
 * a cached client, or asks a new MlRestClientProvider to create one and stores it. The singleton
 * itself holds no state, since the map is static.
 */
package com.huawei.hms.mlsdk.aft.upload;

import com.huawei.hms.mlsdk.aft.AftRunException;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.network.restclient.RestClient;

import java.util.HashMap;
import java.util.Map;

public class RestClientCache {
    private static RestClientCache instance;

    private static Map<String, RestClient> clients = new HashMap<>();

    private RestClientCache() {
    }

    public static RestClientCache getInstance() {
        synchronized (RestClientCache.class) {
            if (instance == null) {
                instance = new RestClientCache();
            }

            return instance;
        }
    }

    public RestClient getClient(String url) {
        MLApplication app = MLApplication.getInstance();
        AbstractRestClientProvider provider = new MlRestClientProvider(app);

        String clazz = MlRestClientProvider.class.getName();
        // For url "x" the key is the provider's full class name followed by ".x"; a null url gives
        // a key ending in ".null".
        String key = clazz + "." + url;
        if (clients.containsKey(key)) {
            return clients.get(key);
        } else {
            try {
                RestClient client = provider.createRestClient(url);
                // A null client from the provider is stored as well, so later calls with that url
                // return null without trying again.
                putClient(key, client);
                return client;
            } catch (AftRunException exp) {
                throw exp;
            } catch (Exception exp) {
                return null;
            }
        }
    }

    private void putClient(String key, RestClient client) {
        synchronized (clients) {
            clients.remove(key);
            clients.put(key, client);
        }
    }
}
