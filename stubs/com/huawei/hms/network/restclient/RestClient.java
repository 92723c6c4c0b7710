// Stand-in for the network kit's REST client (a host library not served on Maven Central): makes
// an implementation of an annotated interface whose methods build HTTP requests against a base URL.
package com.huawei.hms.network.restclient;

import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class RestClient {
    private static final Converter.Factory BUILT_IN = new Converter.Factory() {
    };

    private final String baseUrl;

    private final HttpClient httpClient;

    private final List<Converter.Factory> factories;

    private RestClient(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.httpClient = builder.httpClient != null ? builder.httpClient : new HttpClient.Builder().build();
        this.factories = new ArrayList<>(builder.factories);
        this.factories.add(BUILT_IN);
    }

    /**
     * An implementation of the interface. Each method carries @POST and returns Submit&lt;T&gt;;
     * its parameters are the @Url (resolved against the base URL), a @HeaderMap and a @Body
     * (a String, sent as JSON unless the headers give a Content-Type).
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        return newSubmit(method, args == null ? new Object[0] : args);
                    }
                });
    }

    private Submit<?> newSubmit(Method method, Object[] args) {
        // Only methods marked @POST are accepted in this stub, and any other method throws
        // IllegalArgumentException here, unlike the network kit's RestClient, which also takes
        // @GET and its other HTTP method annotations.
        if (method.getAnnotation(POST.class) == null) {
            throw new IllegalArgumentException("No HTTP method annotation on " + method.getName());
        }
        String url = null;
        Map<?, ?> headers = null;
        String body = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Url) {
                    url = (String) args[i];
                } else if (annotation instanceof HeaderMap) {
                    headers = (Map<?, ?>) args[i];
                } else if (annotation instanceof Body) {
                    body = (String) args[i];
                }
            }
        }
        Request.Builder request = new Request.Builder().url(resolve(url)).method("POST");
        String contentType = "application/json; charset=UTF-8";
        if (headers != null) {
            for (Map.Entry<?, ?> header : headers.entrySet()) {
                String value = header.getValue() == null ? null : String.valueOf(header.getValue());
                request.addHeader(String.valueOf(header.getKey()), value);
                if ("Content-Type".equalsIgnoreCase(String.valueOf(header.getKey())) && value != null) {
                    contentType = value;
                }
            }
        }
        if (body != null) {
            request.requestBody(RequestBody.create(contentType, body.getBytes(StandardCharsets.UTF_8)));
        }
        Type returnType = method.getGenericReturnType();
        if (!(returnType instanceof ParameterizedType)
                || ((ParameterizedType) returnType).getRawType() != Submit.class) {
            throw new IllegalArgumentException(method.getName() + " must return Submit<T>");
        }
        Type bodyType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        Converter<ResponseBody, ?> converter = null;
        for (Converter.Factory factory : factories) {
            converter = factory.responseBodyConverter(bodyType, method.getAnnotations(), this);
            if (converter != null) {
                break;
            }
        }
        if (converter == null) {
            throw new IllegalArgumentException("No converter for " + bodyType);
        }
        return new ConvertingSubmit<>(httpClient.newSubmit(request.build()), converter);
    }

    private String resolve(String url) {
        HttpUrl absolute = url == null ? null : HttpUrl.parse(url);
        if (absolute != null) {
            return absolute.toString();
        }
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
        if (base == null) {
            throw new IllegalArgumentException("Invalid base URL: " + baseUrl);
        }
        HttpUrl resolved = url == null ? base : base.resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("Invalid URL: " + url);
        }
        return resolved.toString();
    }

    /** Runs the raw submit and converts the body of a 2xx response. */
    private static final class ConvertingSubmit<T> implements Submit<T> {
        private final Submit<ResponseBody> raw;

        private final Converter<ResponseBody, T> converter;

        ConvertingSubmit(Submit<ResponseBody> raw, Converter<ResponseBody, T> converter) {
            this.raw = raw;
            this.converter = converter;
        }

        @Override
        public Response<T> execute() throws IOException {
            return convert(raw.execute());
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            raw.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Submit<ResponseBody> submit, Response<ResponseBody> response)
                        throws IOException {
                    callback.onResponse(ConvertingSubmit.this, convert(response));
                }

                @Override
                public void onFailure(Submit<ResponseBody> submit, Throwable throwable) {
                    callback.onFailure(ConvertingSubmit.this, throwable);
                }
            });
        }

        @Override
        public void cancel() {
            raw.cancel();
        }

        private Response<T> convert(Response<ResponseBody> response) throws IOException {
            if (!response.isSuccessful()) {
                return new Response<>(response.getCode(), null, response.getErrorBody());
            }
            return new Response<>(response.getCode(), converter.convert(response.getBody()), null);
        }
    }

    public static class Builder {
        private String baseUrl;

        private HttpClient httpClient;

        private final List<Converter.Factory> factories = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder httpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        /** Factories are asked in the order added, before the built-in String one. */
        public Builder addConverterFactory(Converter.Factory factory) {
            factories.add(factory);
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
