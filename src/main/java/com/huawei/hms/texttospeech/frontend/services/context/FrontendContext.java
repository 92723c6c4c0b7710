/*
 * Declares the read-only view that normalizers need: the lookup tables, a test-mode flag and the
 * three spoken words for link parts, which the English and Chinese contexts supply.
 */
package com.huawei.hms.texttospeech.frontend.services.context;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public interface FrontendContext {
    List<String> acronymList();

    List<String> acronymNotCapitalList();

    Map<String, List<String>> currencyDict();

    Map<String, Map<String, String>> mathSymbolDict();

    Map<String, String> phonemesDict();

    Map<String, String> shorteningsDict();

    Map<Pattern, Integer> monthReg2Idx();

    Map<String, String> specialSymbolDict();

    Map<String, Map<String, List<String>>> unitsDict();

    boolean testMode();

    /**
     * Both implementations shown return this word padded with spaces on both sides.
     */
    String dotLinkTranslation();

    String comLinkTranslation();

    String colonDoubleSlashLinkTranslation();
}
