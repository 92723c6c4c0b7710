package com.huawei.texttospeech.frontend.services.configuration.properties;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Binds "frontend.languages-list": the languages whose dictionaries are loaded.
 */
@ConfigurationProperties(prefix = "frontend")
@Configuration
public class FrontendProperties {
    public List<String> languagesList = new ArrayList<>();

    public List<String> getLanguagesList() {
        return languagesList;
    }

    public void setLanguagesList(List<String> languagesList) {
        this.languagesList = languagesList;
    }
}
