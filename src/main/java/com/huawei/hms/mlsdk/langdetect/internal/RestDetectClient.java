/*
 * Base class for clients that reach the detection service over HTTPS. createRestClient picks the
 * base URL, either the one given or the first service URL in the application settings. It builds a
 * RestClient around an HttpClient from createHttpClient, which sets the secure socket factory, the
 * trust manager, a strict hostname check and the timeouts. Any setup error is logged and rethrown
 * as MLException.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

/**
 *
 * Rest detect client
 */
public abstract class RestDetectClient {

    /**
     * Supplies the application setting for the URL fallback and the Android context for the TLS
     * setup.
     */
    protected SettingsProvider settingsProvider;

    /**
     * Constructor with the application.
     *
     * @param context The ML application
     */
    public RestDetectClient(MLApplication context) {
        settingsProvider = new SettingsProvider(context);
    }

    /**
     * Create RestClient.
     *
     * @param url ServiceUrl, the first configured service URL is used when empty
     * @return RestClient
     */
    public RestClient createRestClient(String url) throws MLException {
        // Becomes the base URL when no URL is given and the settings have no service URL.
        String domain = "Unkonwn";
        RestClient.Builder restBuilder = new RestClient.Builder();
        try {
            // Null and empty input both fall back. For example, with service URLs [a, b]
            // configured, a is used and b is ignored.
            if (url == null || "".equals(url)) {
                MLApplicationSetting setting = this.settingsProvider.getSetting();
                if (setting != null) {
                    List<String> serviceUrls = setting.getMLServiceUrls();
                    if (serviceUrls != null && !serviceUrls.isEmpty()) {
                        domain = serviceUrls.get(0);
                    }
                }
                url = domain;
            }
            // The MLException thrown by createHttpClient is caught below, logged and passed
            // through ExceptionUtils before it is rethrown.
            return restBuilder.baseUrl(url).httpClient(createHttpClient()).build();
        } catch (MLException e) {
            SmartLog.e("g", "Failure to get rest detect client");
            throw ExceptionUtils.getMlException(e);
        }
    }

    private HttpClient createHttpClient() throws MLException {
        Context context = settingsProvider.getContext();
        HttpClient.Builder clientBuilder = new HttpClient.Builder();
        try {
            // Each checked exception from building the socket factory or the trust manager is
            // logged with its type and rethrown as MLException.
            clientBuilder.sslSocketFactory(SecureSSLSocketFactory.getInstance(context),
                    new SecureX509TrustManager(context));
        } catch (IOException e) {
            SmartLog.e("g", "initHttpsClient detect ioException error");
            throw ExceptionUtils.getMlException(e);
        } catch (NoSuchAlgorithmException e) {
            SmartLog.e("g", "initHttpsClient detect noSuchAlgorithmException error");
            throw ExceptionUtils.getMlException(e);
        } catch (CertificateException e) {
            SmartLog.e("g", "initHttpsClient detect certificateException error");
            throw ExceptionUtils.getMlException(e);
        } catch (KeyStoreException e) {
            SmartLog.e("g", "initHttpsClient detect keyStoreException error");
            throw ExceptionUtils.getMlException(e);
        } catch (IllegalAccessException e) {
            SmartLog.e("g", "initHttpsClient detect illegalAccessException error");
            throw ExceptionUtils.getMlException(e);
        } catch (KeyManagementException e) {
            SmartLog.e("g", "initHttpsClient detect keyManagementException error");
            throw ExceptionUtils.getMlException(e);
        }
        // Hostnames must match strictly, and the connect, call and read timeouts are all set to
        // 20000.
        clientBuilder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER)
                .connectTimeout(20000)
                .callTimeout(20000)
                .readTimeout(20000);
        return clientBuilder.build();
    }
}
