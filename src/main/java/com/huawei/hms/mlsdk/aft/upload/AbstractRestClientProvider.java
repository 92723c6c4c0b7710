/*
 * Builds network-kit RestClient objects for the upload code. createRestClient takes the given base
 * URL, or the first ML service URL from the app setting when none is given, and attaches an
 * HttpClient made by buildHttpClient. That HttpClient gets the secure SSL socket factory and trust
 * manager, a strict hostname verifier and fixed timeouts. The app setting comes from the
 * RestClientContext made in the constructor, so a subclass only has to pass in the MLApplication.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.content.Context;

import com.huawei.hms.mlsdk.aft.AftRunException;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.restclient.Converter;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public abstract class AbstractRestClientProvider implements RestClientProvider {
    /**
     * Holds the app context and setting; getDefaultBaseUrl reads the ML service URL list from it.
     */
    protected RestClientContext clientContext;

    public AbstractRestClientProvider(MLApplication app) {
        clientContext = new RestClientContext(app);
    }

    @Override
    public RestClient createRestClient(String baseUrl) {

        try {
            // A null or empty baseUrl means the default service URL is used instead.
            if (baseUrl == null || "".equals(baseUrl)) {
                baseUrl = getDefaultBaseUrl();
            }
            RestClient.Builder clientBuilder = new RestClient.Builder();
            // The anonymous factory only delegates to the base responseBodyConverter, so responses
            // convert exactly as with a plain Converter.Factory.
            Converter.Factory factory = new Converter.Factory() {
                @Override
                public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, RestClient restClient) {
                    return super.responseBodyConverter(type, annotations, restClient);
                }
            };
            return clientBuilder.baseUrl(baseUrl).
                    addConverterFactory(factory).
                    httpClient(buildHttpClient()).build();
        } catch (AftRunException ex) {
            // AftRunException passes through to the caller; any other failure is logged and turns
            // into a null client, which RestClientCache then stores.
            throw ex;
        } catch (Exception ex) {
            AftLogger.error("AbstractRestClientProvider", "Failure to get rest client", ex);
            return null;
        }
    }

    private String getDefaultBaseUrl() {
        // Placeholder returned when there is no setting or its URL list is null or empty; only the
        // first listed URL is ever used.
        String url = "Unkonwn";
        MLApplicationSetting appSetting = this.clientContext.getAppSetting();
        if (appSetting != null) {
            List<String> mlUrls = appSetting.getMLServiceUrls();
            if (mlUrls != null && !mlUrls.isEmpty()) {
                url = mlUrls.get(0);
            }
        }
        AftLogger.info("AbstractRestClientProvider", "getDefaultBaseUrl() url is: " + url);
        return url;
    }

    /**
     * If the SSL setup throws, the error is logged and the client is still built, only without the
     * custom socket factory and trust manager.
     */
    HttpClient buildHttpClient() {
        Context context = MLApplication.getInstance().getAppContext();
        HttpClient.Builder httpClientBuilder = new HttpClient.Builder();

        try {
            SSLSocketFactory sslSocketFactory =  SecureSSLSocketFactory.getInstance(context);
            X509TrustManager x509TrustManager = new SecureX509TrustManager(context);
            httpClientBuilder.sslSocketFactory(sslSocketFactory, x509TrustManager);
        } catch (IOException | KeyManagementException | IllegalAccessException | KeyStoreException
                | CertificateException | NoSuchAlgorithmException ex) {
            AftLogger.error("AbstractRestClientProvider", ex.getMessage());
        }

        // All three timeouts are 18000, passed to the builder as plain numbers.
        httpClientBuilder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER)
                .connectTimeout(18000)
                .callTimeout(18000)
                .readTimeout(18000);

        // Runs on every build, so each new client re-initialises the kit's connection pool with 5
        // and 1 minute.
        NetworkKit.getInstance().initConnectionPool(5, 1L, TimeUnit.MINUTES);

        return httpClientBuilder.build();
    }
}
