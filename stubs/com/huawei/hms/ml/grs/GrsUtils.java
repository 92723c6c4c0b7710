// Stand-in for the ML service-routing helper (part of the host services, not served on Maven
// Central): gives the service URLs as given, with "https://" before those that name no scheme.
package com.huawei.hms.ml.grs;

import java.util.ArrayList;
import java.util.List;

public final class GrsUtils {
    private GrsUtils() {
    }

    /** @return a new list, or null for null */
    public static List<String> addHttpsHeaders(List<String> urls) {
        if (urls == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (String url : urls) {
            result.add(url.contains("://") ? url : "https://" + url);
        }
        return result;
    }
}
