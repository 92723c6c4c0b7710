/*
 * Binds "russian"-prefixed keys from classpath russian/language.properties. It adds a noun
 * dictionary path to the resource path getters inherited from LanguageResources.
 */
package com.huawei.texttospeech.frontend.services.configuration.russian;

import com.huawei.texttospeech.frontend.services.LanguageResources;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@ConfigurationProperties(prefix = "russian")
@Configuration
@PropertySource("classpath:/russian/language.properties")
public class RussianLanguageResources extends LanguageResources {
    public String getNounDictPath() {
        return nounDictPath;
    }
    /**
     * Spring Boot binds russian.nounDictPath through this setter; russianFrontendContext reads the
     * value for the noun dictionary parser.
     */
    public void setNounDictPath(String nounDictPath) {
        this.nounDictPath = nounDictPath;
    }
    public String nounDictPath;
}
