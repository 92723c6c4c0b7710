/*
 * Binds keys under the "classifier" prefix, read from classpath languagesClassifiers.properties,
 * into four string-to-string maps. Each map is keyed by the name segment after its own property,
 * so classifier.nonNativeWordClassifierParams.x=y puts y under key x.
 */
package com.huawei.texttospeech.frontend.services.configuration.properties;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@ConfigurationProperties(prefix = "classifier")
@Configuration
@PropertySource("classpath:/languagesClassifiers.properties")
public class LanguageClassifiersProperties {
    /**
     * The maps are public and created up front. The getters hand out these same instances, so a
     * change made by any caller is seen by every user of this bean. A map with no matching keys
     * stays empty rather than null.
     */
    public Map<String, String> nonNativeWordClassifierCoeff = new HashMap<>();
    public Map<String, String> nonNativeWordClassifierIdf = new HashMap<>();
    public Map<String, String> nonNativeWordClassifierDict = new HashMap<>();
    public Map<String, String> nonNativeWordClassifierParams = new HashMap<>();

    public Map<String, String> getNonNativeWordClassifierCoeff() {
        return nonNativeWordClassifierCoeff;
    }

    public Map<String, String> getNonNativeWordClassifierDict() {
        return nonNativeWordClassifierDict;
    }

    public Map<String, String> getNonNativeWordClassifierIdf() {
        return nonNativeWordClassifierIdf;
    }

    public Map<String, String> getNonNativeWordClassifierParams() {
        return nonNativeWordClassifierParams;
    }

}
