/*
 * Adds classpath french_frontend.properties to the Spring environment when Spring processes this
 * configuration class.
 */
package com.huawei.texttospeech.frontend.services.configuration.properties;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource(value = "classpath:french_frontend.properties")
public class FrenchFrontendProperties {
}
