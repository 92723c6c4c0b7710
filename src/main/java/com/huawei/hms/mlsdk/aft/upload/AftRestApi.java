/*
 * Declares the single REST call used for the service: a POST whose URL, header map and JSON text
 * body come from each call, answered as raw text.
 */
package com.huawei.hms.mlsdk.aft.upload;

import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;

import java.util.Map;

/**
 * REST interface for posting audio file transcription requests
 */
public interface AftRestApi {
    @POST
    Submit<String> postRequest(@Url String url, @HeaderMap Map<String, String> headers, @Body String body);
}
