// Stand-in for the ML cloud services: one HTTP server on 127.0.0.1 and a free port, for tests and
// the README's examples. Every request must carry "Authorization: Bearer <API key>" with the API
// key given to the constructor (the token MLApplication.getAuthorizationToken() produces), else it
// is answered 401 with {"retCode":"001001",...} (an endpoint may be registered to answer it 200).
// Each area's endpoints are a handler class in this package, registered with one line in
// registerEndpoints(); the code under test reaches the server only through the service URLs of
// MLApplicationSetting (getUrl()).
package com.galdera.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CloudStandInServer implements Closeable {
    private final HttpServer server;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final String apiKey;

    /**
     * Starts the server with every area's endpoints.
     *
     * @param apiKey the key whose bearer token requests must carry
     */
    public CloudStandInServer(String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(executor);
        registerEndpoints();
        server.start();
    }

    /** One line per area: register(path, new SomeHandler()). */
    private void registerEndpoints() {
        register("/v1/translation/language/detect", new LangDetectHandler());
        register("/v1/tts/text2audio", new TtsHandler());
        CustomModelHandler.registerWith(this);
    }

    /**
     * Serves path and everything below it with the handler, behind the bearer-token check; a test
     * may add its own endpoints this way.
     *
     * @return this server
     */
    public CloudStandInServer register(String path, final HttpHandler handler) {
        return register(path, handler, 401);
    }

    /**
     * As register(path, handler), with the HTTP status of the refusal: 200 for the endpoints whose
     * callers read the refusal's retCode from a successful reply's body.
     *
     * @return this server
     */
    public CloudStandInServer register(String path, final HttpHandler handler, final int refusedStatus) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                        send(exchange, refusedStatus, "application/json",
                                "{\"retCode\":\"001001\",\"retMsg\":\"Token is invalid or expired.\"}"
                                        .getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    handler.handle(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        return this;
    }

    /**
     * Serves path and everything below it with the handler, with no token check: for files at the
     * URLs a service hands out.
     *
     * @return this server
     */
    public CloudStandInServer registerPublic(String path, final HttpHandler handler) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    handler.handle(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        return this;
    }

    /** The base URL to give MLApplicationSetting as a service URL, "http://127.0.0.1:port". */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The whole request body. */
    public static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** Answers with the status, content type and body. */
    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers with the status and a JSON text. */
    public static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
