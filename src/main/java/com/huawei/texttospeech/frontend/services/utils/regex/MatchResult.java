/*
 * Extends the standard regex match result with access to groups by name, plus lists of named and
 * ordered groups.
 */
package com.huawei.texttospeech.frontend.services.utils.regex;

import java.util.List;
import java.util.Map;

public interface MatchResult extends java.util.regex.MatchResult {
    List<Map<String, String>> namedGroups();

    String group(String name);

    int start(String name);

    int end(String name);

    List<String> orderedGroups();
}
