// Stand-in for the cloud's speech-recognition language lists: GET /v1/asr/languages?serviceInterface=NAME
// answers {"retCode":"0","retMsg":"success","result":{"languages":[...]}} for an interface it
// knows (ASR_LONG, AFT_LONG, AFT_SHORT), and retCode "001002" (status 400) for any other. Register it
// on a CloudStandInServer with register("/v1/asr/languages", new AsrLanguagesHandler(), 200), so that a
// refused token is answered 200 with retCode "001001", as its callers read it; AftHandler's
// registerWith does so.
package com.galdera.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AsrLanguagesHandler implements HttpHandler {
    /**
     * The languages of each service interface; the real-time transcription stream (ASR_LONG,
     * RttStandInServer) and the audio file transcription tasks (AFT_LONG, AFT_SHORT, AftHandler)
     * accept only their own.
     */
    static final Map<String, List<String>> LANGUAGES;

    static {
        Map<String, List<String>> languages = new HashMap<>();
        languages.put("ASR_LONG", Arrays.asList("zh-CN", "en-US", "en-IN", "fr-FR", "es-ES", "de-DE"));
        languages.put("AFT_LONG", Arrays.asList("zh", "en-US"));
        languages.put("AFT_SHORT", Arrays.asList("zh", "en-US"));
        LANGUAGES = Collections.unmodifiableMap(languages);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String serviceInterface = null;
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("serviceInterface=")) {
                serviceInterface = pair.substring("serviceInterface=".length());
            }
        }
        List<String> languages = LANGUAGES.get(serviceInterface);
        try {
            if (languages == null) {
                CloudStandInServer.sendJson(exchange, 400, new JSONObject().put("retCode", "001002")
                        .put("retMsg", "unknown serviceInterface: " + serviceInterface).toString());
                return;
            }
            JSONObject result = new JSONObject().put("languages", new JSONArray(languages));
            CloudStandInServer.sendJson(exchange, 200, new JSONObject().put("retCode", "0")
                    .put("retMsg", "success").put("result", result).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
