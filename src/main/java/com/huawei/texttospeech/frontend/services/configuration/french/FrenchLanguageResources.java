/*
 * Binds properties prefixed with "french" from classpath french/language.properties onto this
 * bean. It adds the noun dictionary path to the paths inherited from LanguageResources.
 */
package com.huawei.texttospeech.frontend.services.configuration.french;

import com.huawei.texttospeech.frontend.services.LanguageResources;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@ConfigurationProperties("french")
@Configuration
@PropertySource("classpath:/french/language.properties")
public class FrenchLanguageResources extends LanguageResources {

    public String nounToMetaDictPath;

    public String getNounDictPath() {
        return nounToMetaDictPath;
    }

    /**
     * Property binding uses this setter's name, not the field name, so the key is
     * french.noun-dict-path.
     */
    public void setNounDictPath(String nounDictPath) {
        this.nounToMetaDictPath = nounDictPath;
    }

}
