/*
 * Lets each part of a request build its own JSONObject. JSON errors pass to the caller as
 * JSONException.
 */
package com.huawei.hms.mlsdk.synthesis;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A part of a cloud request that writes itself as JSON.
 */
public interface JsonSerializable {
    JSONObject toJson() throws JSONException;
}
