// Stand-in for the ML service's custom model store: POST /v1/model/downloadInfo with
// {"modelName": ..., "modelType": 1} answers the model's file type, SHA-256 and download URL (as the
// JSON text "downloadInfo"); GET /v1/model/file/<name> (no token, like a file store's link) serves
// the file. The store holds one model, "sum_diff", in the JSON model form of the inference engine
// stand-in (com.lorvedex.lite.Model): int32 [1, 3] in, [sum, first - second] out.
package com.galdera.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class CustomModelHandler {
    private static final String FILE_PATH = "/v1/model/file/";

    private final Map<String, byte[]> models = new HashMap<>();

    private CustomModelHandler() {
        models.put("sum_diff", ("{\"inputs\": [{\"name\": \"x\", \"type\": \"int32\", \"shape\": [1, 3]}],\n"
                + " \"layers\": [{\"op\": \"dense\", \"input\": \"x\", \"output\": \"y\", \"activation\": \"none\",\n"
                + "   \"weights\": [[1, 1, 1], [1, -1, 0]], \"bias\": [0, 0]}],\n"
                + " \"outputs\": [{\"name\": \"y\", \"type\": \"int32\"}]}\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Registers the query (behind the token check) and the files (without) with the server. */
    public static void registerWith(CloudStandInServer server) {
        CustomModelHandler handler = new CustomModelHandler();
        server.register("/v1/model/downloadInfo", handler::query);
        server.registerPublic(FILE_PATH, handler::file);
    }

    private void query(HttpExchange exchange) throws IOException {
        String name = null;
        try {
            JsonElement modelName = JsonParser.parseString(
                    new String(CloudStandInServer.readBody(exchange), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("modelName");
            name = modelName == null ? null : modelName.getAsString();
        } catch (RuntimeException e) {
            CloudStandInServer.sendJson(exchange, 400, "{\"retCode\":\"001002\",\"retMsg\":\"bad request\"}");
            return;
        }
        byte[] model = name == null ? null : models.get(name);
        if (model == null) {
            CloudStandInServer.sendJson(exchange, 404, "{\"retCode\":\"8001\",\"retMsg\":\"model not found\"}");
            return;
        }
        JsonObject downloadInfo = new JsonObject();
        downloadInfo.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + FILE_PATH + name);
        downloadInfo.addProperty("method", "GET");
        JsonObject entry = new JsonObject();
        entry.addProperty("modelName", name);
        entry.addProperty("modelType", "1");
        entry.addProperty("fileType", "json");
        entry.addProperty("contentSha256", sha256(model));
        entry.addProperty("downloadInfo", downloadInfo.toString());
        JsonArray data = new JsonArray();
        data.add(entry);
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", "0");
        answer.addProperty("retMsg", "success");
        answer.add("data", data);
        CloudStandInServer.sendJson(exchange, 200, answer.toString());
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] model = models.get(exchange.getRequestURI().getPath().substring(FILE_PATH.length()));
        if (model == null) {
            CloudStandInServer.sendJson(exchange, 404, "{\"retCode\":\"8001\",\"retMsg\":\"no such file\"}");
            return;
        }
        CloudStandInServer.send(exchange, 200, "application/octet-stream", model);
    }

    private static String sha256(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(content)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
