package com.huawei.hms.mlkit.tts.core;

import org.springframework.context.annotation.Configuration;

/**
 * 这是一个配置类
 */
@Configuration
public class TtsConfig {

}
