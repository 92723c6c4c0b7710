/*
 * Gathers the per-language frontend configurations into one Spring configuration, so importing
 * this class brings in all ten of them; each one still registers its beans only when its own
 * annotations allow it.
 */
package com.huawei.texttospeech.frontend.services.configuration;

import com.huawei.texttospeech.frontend.services.configuration.english.EnglishFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.french.FrenchFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.german.GermanFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.italian.ItalianFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.malay.MalayFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.polish.PolishFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.russian.RussianFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.spanish.SpanishFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.thai.ThaiFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.turkish.TurkishFrontendConfiguration;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * All languages supported frontend configuration.
 */
@Configuration
@Import(
    {
        // Active only under the "english" profile. It imports BaseFrontendConfiguration, which
        // supplies the shared parsers and the per-language resource path map. English must appear
        // in the frontend languages list, or the map lookup in englishFrontendContext returns null
        // and creating the context fails.
        EnglishFrontendConfiguration.class,
        FrenchFrontendConfiguration.class,
        GermanFrontendConfiguration.class,
        SpanishFrontendConfiguration.class,
        ItalianFrontendConfiguration.class,
        PolishFrontendConfiguration.class,
        RussianFrontendConfiguration.class,
        TurkishFrontendConfiguration.class,
        MalayFrontendConfiguration.class,
        ThaiFrontendConfiguration.class
    }
)
public class FrontendConfiguration {

}
