/*
 * Strategy for splitting a context string into a token list.
 */
package com.huawei.texttospeech.frontend.services.fetcher.splitters;

import java.util.List;

public interface ListStringSplitter {
    List<String> split(String str);
}
