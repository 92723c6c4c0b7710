package com.huawei.hms.texttospeech.frontend.services.tokens.entitymetaenum.number;

/**
 * 数字token的metadata
 *
 */
public interface TokenMetaNumber {
    /**
     * 是否为基数词
     * @return boolean
     */
    boolean isCardinal();
}
