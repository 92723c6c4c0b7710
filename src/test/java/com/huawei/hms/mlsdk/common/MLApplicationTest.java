package com.huawei.hms.mlsdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdera.cloud.CloudStandInServer;
import com.huawei.hms.mlsdk.langdetect.internal.LangDetectRestApi;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.restclient.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MLApplicationTest {
    private CloudStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new CloudStandInServer("test-api-key");
        // Answers with the length of the posted text, so the body is shown to have arrived.
        server.register("/v1/test", exchange -> CloudStandInServer.sendJson(exchange, 200,
                "{\"length\":" + new String(CloudStandInServer.readBody(exchange), StandardCharsets.UTF_8).length() + "}"));
        MLApplication.initialize(RuntimeEnvironment.getApplication(), new MLApplicationSetting.Factory()
                .setAppId("10001").setMLServiceUrls(Collections.singletonList(server.getUrl())).create());
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Response<String> post() throws Exception {
        MLApplication app = MLApplication.getInstance();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + app.getAuthorizationToken());
        headers.put("appId", app.getAppSetting().getAppId());
        String baseUrl = app.getAppSetting().getMLServiceUrls().get(0);
        return new RestClient.Builder().baseUrl(baseUrl).build().create(LangDetectRestApi.class)
                .postRequest("v1/test", headers, "hello").execute();
    }

    @Test
    public void apiKeyAuthorizesRequestsToTheServiceUrl() throws Exception {
        MLApplication.getInstance().setApiKey("test-api-key");
        Response<String> response = post();
        assertEquals(200, response.getCode());
        assertEquals("{\"length\":5}", response.getBody());
    }

    @Test
    public void wrongApiKeyIsRefusedWithTokenError() throws Exception {
        MLApplication.getInstance().setApiKey("other-key");
        Response<String> response = post();
        assertEquals(401, response.getCode());
        assertNull(response.getBody());
        assertTrue(new String(response.getErrorBody().bytes(), StandardCharsets.UTF_8).contains("\"001001\""));
    }
}
