/*
 * Splits on each single space; repeated spaces yield empty tokens, and trailing ones are dropped.
 */
package com.huawei.texttospeech.frontend.services.fetcher.splitters;

import java.util.Arrays;
import java.util.List;

public class SimpleSpaceSplitter implements ListStringSplitter {
    @Override
    public List<String> split(String context) {
        return Arrays.asList(context.split(" "));
    }
}
