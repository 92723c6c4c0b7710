/*
 * Tests the cloud language detector against a local HTTP server that each test starts afresh and
 * that accepts one API key. Each call to detector() initializes the application so that the
 * service URL points at that server, optionally under a /fail/ path whose handler replies with a
 * chosen HTTP status and return code. The detector then sends text, and the tests check the parsed
 * languages and probabilities, or the MLException code and message each failure becomes. @Before
 * starts the server and @After closes it, so no state crosses tests.
 */
package com.huawei.hms.mlsdk.langdetect.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galdera.cloud.CloudStandInServer;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.ml.language.common.utils.ErrorMessage;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.langdetect.MLDetectedLang;
import com.huawei.hms.mlsdk.langdetect.MLLangDetectorFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Cloud detection against the stand-in server: the request built by the detector, the reply parsed
 * into the beans, the thresholds, and the service's return codes and HTTP statuses mapped to
 * MLException codes.
 */
@RunWith(RobolectricTestRunner.class)
public class MLRemoteLangDetectorTest {
    /**
     * The only key the server accepts; the authentication test shows that any other key is refused
     * with HTTP 401.
     */
    private static final String API_KEY = "api-key";

    private CloudStandInServer server;

    @Before
    public void startServer() throws IOException {
        server = new CloudStandInServer(API_KEY);
        // Answers under /fail/<status>/<retCode>/ with that HTTP status and return code.
        server.register("/fail/", exchange -> {
            // Splitting "/fail/401/001002" on "/" gives ["", "fail", "401", "001002"], so index 2
            // is the HTTP status and index 3 the return code. The return code stays a string so
            // leading zeros survive.
            String[] path = exchange.getRequestURI().getPath().split("/");
            // The return code is sent quoted, as a JSON string, with whatever status the path
            // asked for, even 200.
            CloudStandInServer.sendJson(exchange, Integer.parseInt(path[2]), "{\"retCode\":\"" + path[3] + "\"}");
        });
    }

    @After
    public void stopServer() {
        // Closing frees the port and stops the handler thread before the next test starts its own
        // server.
        server.close();
    }

    /**
     * Initializes the application again on every call, so a detector built afterwards sees this
     * URL, key and fingerprint. The path is appended to the server's base URL to choose a handler.
     * A null fingerprint leaves that setting unset, which the last test expects to fail.
     */
    private MLRemoteLangDetector detector(String path, String apiKey, String certFingerprint) {
        MLApplication.initialize(RuntimeEnvironment.getApplication(), new MLApplicationSetting.Factory()
                .setAppId("app").setPackageName("com.galdera.app").setCertFingerprint(certFingerprint)
                .setMLServiceUrls(Collections.singletonList(server.getUrl() + path)).create()).setApiKey(apiKey);
        // The detector is fetched only after the settings above are in place.
        return MLLangDetectorFactory.getInstance().getRemoteLangDetector();
    }

    @Test
    public void detectsEnglishFrenchAndChinese() throws Exception {
        MLRemoteLangDetector detector = detector("", API_KEY, "AB:CD");
        assertEquals("en", Tasks.await(detector.firstBestDetect("What is the weather like in the city this week?")));
        List<MLDetectedLang> french = detector.syncProbabilityDetect("Je pense que nous avons le temps pour un café.");
        assertEquals("fr", french.get(0).getLangCode());
        // Results are ordered by falling probability, so the first entry is the best language.
        assertTrue(french.get(0).getProbability() > french.get(1).getProbability());
        List<MLDetectedLang> chinese = Tasks.await(detector.probabilityDetect("我们明天去北京。"));
        // For this sentence the server reports a single language, with probability exactly 1.0,
        // hence the zero delta.
        assertEquals(1, chinese.size());
        assertEquals("zh", chinese.get(0).getLangCode());
        assertEquals(1.0f, chinese.get(0).getProbability(), 0f);
        // A best score under the first-best threshold (0.5 by default) gives no language.
        assertEquals("unknown", detector.syncFirstBestDetect("Hello"));
    }

    @Test
    public void aSharedDetectorStillDetectsAfterTheOtherCallerStops() throws Exception {
        MLRemoteLangDetector first = detector("", API_KEY, "AB:CD");
        // The factory is asked again without re-initializing, and this second detector must keep
        // working after the first caller stops.
        MLRemoteLangDetector second = MLLangDetectorFactory.getInstance().getRemoteLangDetector();
        first.stop();
        assertEquals("en", second.syncFirstBestDetect("What is the weather like in the city this week?"));
    }

    @Test
    public void serviceErrorsBecomeMlExceptions() {
        // The service refuses an empty text with 2002; its message is passed on.
        MLException empty = assertThrows(MLException.class,
                () -> detector("", API_KEY, "AB:CD").syncProbabilityDetect(""));
        // Return code 2002 becomes error code 5, and the service's own message text is kept.
        assertEquals(5, empty.getErrCode());
        assertTrue(empty.getMessage().startsWith("Parameter error"));
        // Each pair holds a return code and the fixed message expected for it; all three map to
        // error code 9.
        String[][] quota = {{"4003", ErrorMessage.ERROR_MESSAGE_MAXIMUM}, {"4005", ErrorMessage.ERROR_MESSAGE_QUOTA_UP},
            {"4007", ErrorMessage.ERROR_MESSAGE_QUOTA_UP_ON}};
        for (String[] code : quota) {
            MLException e = assertThrows(MLException.class,
                    () -> detector("/fail/200/" + code[0], API_KEY, "AB:CD").syncFirstBestDetect("Hello"));
            assertEquals(9, e.getErrCode());
            assertEquals(code[1], e.getMessage());
        }
        // A return code outside those listed, here 5000, falls to code 2 with the cloud-empty
        // message.
        MLException other = assertThrows(MLException.class,
                () -> detector("/fail/200/5000", API_KEY, "AB:CD").syncFirstBestDetect("Hello"));
        assertEquals(2, other.getErrCode());
        assertEquals(ErrorMessage.ERROR_MESSAGE_CLOUD_EMPTY, other.getMessage());
    }

    @Test
    public void authenticationAndRequestFailures() {
        // The server answers a wrong key with 401 and retCode 001001: the token is invalid.
        assertEquals(19, assertThrows(MLException.class,
                () -> detector("", "other-key", "AB:CD").syncFirstBestDetect("Hello")).getErrCode());
        // The same 401 status with return code 001002 gives 15 rather than 19, so the mapping
        // reads the return code and not only the status.
        assertEquals(15, assertThrows(MLException.class,
                () -> detector("/fail/401/001002", API_KEY, "AB:CD").syncFirstBestDetect("Hello")).getErrCode());
        // Another HTTP status, or settings missing a header value, fail before any result.
        assertEquals(5, assertThrows(MLException.class,
                () -> detector("/fail/503/0", API_KEY, "AB:CD").syncFirstBestDetect("Hello")).getErrCode());
        // A null certificate fingerprint fails with code 5, the same code as the 503 reply.
        assertEquals(5, assertThrows(MLException.class,
                () -> detector("", API_KEY, null).syncFirstBestDetect("Hello")).getErrCode());
    }
}
