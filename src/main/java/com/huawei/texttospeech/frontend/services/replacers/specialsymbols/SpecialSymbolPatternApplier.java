/*
 * Builds one regex from the verbalizer's special-symbol dictionary and replaces each matched
 * symbol with its verbalization padded by spaces. The constructor first expands every dictionary
 * key through SimplifiedRegex.getAllCoveredStrings into a map from literal string to
 * verbalization. It then joins the keys into an alternation of multi-character patterns, longest
 * first, followed by one character class of single-character patterns, and hands that to init.
 * replace looks up the text of group 1 in the map, so the map and the pattern must both come from
 * the same dictionary.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tools.SimplifiedRegex;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class SpecialSymbolPatternApplier extends AbstractPatternApplier {

    /**
     * Filled once in the constructor, with one entry per literal string covered by any dictionary
     * key, and read by replace for each match.
     */
    public final Map<String, String> symbolVerbalization;

    public SpecialSymbolPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);

        // Create a direct conversion map between covered strings
        // and their corresponded verbalization.
        // specialSymbolDict - dict with symbol patterns as keys
        // and their verbalization as values

        Map<String, String> specialSymbolDict = verbalizer.context().specialSymbolDict();
        symbolVerbalization = new HashMap<>();

        for (String name : (Set<String>) specialSymbolDict.keySet()) {
            for (String sym : SimplifiedRegex.getAllCoveredStrings(name)) {
                // A string covered by two keys would have two verbalizations, so construction
                // fails with IllegalArgumentException instead of letting whichever key is iterated
                // later win.
                if (symbolVerbalization.keySet().contains(sym)) {
                    throw new IllegalArgumentException(String.format(
                            Locale.ENGLISH, "Conflict string '%s'.", sym));
                }
                symbolVerbalization.put(sym, specialSymbolDict.get(name));
            }
        }

        // Convert the special symbols dictionary to the final regular expression
        // pattern: multi-char symbols as alternatives, single chars in one class.

        List<String> multiCharSymbols = new ArrayList<>();
        for (String name : (Set<String>) specialSymbolDict.keySet()) {
            if (!isLengthOne(name)) {
                multiCharSymbols.add(name);
            }
        }

        // Longer patterns go first so the alternation tries them before a shorter pattern that
        // shares their start. For example, a three-character key is tried before a two-character
        // key with the same first two characters. Equal lengths are ordered alphabetically, so the
        // pattern does not depend on the map's iteration order.
        Collections.sort(multiCharSymbols, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.length() != b.length() ? b.length() - a.length() : a.compareTo(b);
            }
        });

        List<String> singleCharSymbols = new ArrayList<>();
        for (String name : (Set<String>) specialSymbolDict.keySet()) {
            if (isLengthOne(name)) {
                singleCharSymbols.add(name);
            }
        }

        // Alphabetical order keeps the character class identical however the map iterates.
        Collections.sort(singleCharSymbols, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.compareTo(b);
            }
        });

        // All single-character symbols form one character class placed as the last alternative, so
        // it is only tried at a position where every multi-character pattern failed.
        multiCharSymbols.add("[" + StringUtils.join("", singleCharSymbols) + "]");

        // The outer parentheses create group 1, which replace reads.
        String resultPattern = "(" + StringUtils.join("|", multiCharSymbols) + ")";
        this.init(resultPattern);
    }

    private boolean isLengthOne(String symbol) {
        // Escaped characters are unescaped before measuring, so a key written as backslash-dot
        // counts as one character and lands in the character class.
        return symbol.replaceAll("\\\\(.)", "$1").length() == 1;
    }

    @Override
    public String replace(Matcher m, String replaceTo) {
        // If group 1 took no part in the match, the error is logged and the matched text is
        // deleted by returning an empty string.
        if (m.group(1) == null) {
            SmartLog.e("SpecialSymbolPatternApplier", "Null while matchering of the special symbol pattern.");
            return "";
        }
        String verbalization = symbolVerbalization.get(m.group(1));
        // A match whose text the map lacks is logged and left as it was.
        if (verbalization == null) {
            SmartLog.e(
                    "SpecialSymbolPatternApplier",
                    String.format(Locale.ENGLISH, "Symbol '%s' is not found in symbolVerbalization map.",
                    m.group(1)));
            return m.group(1);
        }
        // The surrounding spaces stop the verbalization from fusing with neighbouring words.
        return StringHelper.concat3(" ", verbalization, " ");
    }
}
