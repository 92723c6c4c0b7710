package com.huawei.hms.mlkit.tts.core;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 这是一个配置类
 */
@Configuration
public class TtsConfig {
    /**
     * The library loader that the language configurations hand to their phonemizers.
     */
    @Bean
    public TtsStub ttsStub() {
        return new TtsStub();
    }
}
