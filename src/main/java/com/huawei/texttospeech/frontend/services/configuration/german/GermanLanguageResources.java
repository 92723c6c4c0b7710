/*
 * Holds resource file paths for the German pipeline, bound from german-prefixed keys in the
 * german/language.properties classpath file. It adds three noun-related paths to the ones
 * inherited from LanguageResources.
 */
package com.huawei.texttospeech.frontend.services.configuration.german;

import com.huawei.texttospeech.frontend.services.LanguageResources;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@ConfigurationProperties("german")
@Configuration
@PropertySource("classpath:/german/language.properties")
public class GermanLanguageResources extends LanguageResources {
    public String nounBeforeRomanOrdinalPath;
    public String nounToMetaDictPath;
    public String personTitelnPath;

    public String getNounBeforeRomanOrdinalPath() {
        return nounBeforeRomanOrdinalPath;
    }

    public String getNounDictPath() {
        return nounToMetaDictPath;
    }

    public String getPersonTitelnPath() {
        return personTitelnPath;
    }


    public void setNounBeforeRomanOrdinalPath(String nounBeforeRomanOrdinalPath) {
        this.nounBeforeRomanOrdinalPath = nounBeforeRomanOrdinalPath;
    }

    /**
     * The setter and getter define the bound property as nounDictPath, so the properties key
     * follows that name rather than the field name nounToMetaDictPath.
     */
    public void setNounDictPath(String nounDictPath) {
        this.nounToMetaDictPath = nounDictPath;
    }

    public void setPersonTitelnPath(String personTitelnPath) {
        this.personTitelnPath = personTitelnPath;
    }
}
