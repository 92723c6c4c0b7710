/*
 * Declares the single POST call used with the REST client. The full URL, the headers and a string
 * body are supplied per call, and the response body comes back as a string.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;

import java.util.Map;

/**
 * REST interface for posting language detection requests
 */
public interface LangDetectRestApi {
    @POST
    Submit<String> postRequest(@Url String url, @HeaderMap Map<String, String> hashMap, @Body String body);
}
