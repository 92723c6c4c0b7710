package com.huawei.texttospeech.frontend.services.grammar.french;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.grammar.Inflector;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets.french.FrenchGrammaticalNounMeta;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrenchInflector implements Inflector<GramNumberEuropean, FrenchGrammaticalNounMeta> {

    public static final String COMMON_PLURAL_ENDING = "s";

    public final Map<Pattern, String> pattern2replacement = new HashMap<>();
    /**
     * Words that keep the same form in singular and plural. Both methods check this set before any
     * other rule.
     */
    public final Set<String> invariableWords;

    public FrenchInflector() {
        invariableWords = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                "tiers"
        )));

        // These suffix patterns cannot both match one word, so HashMap iteration order does not
        // change the result.
        pattern2replacement.put(Pattern.compile("al$"), "aux");
        pattern2replacement.put(Pattern.compile("eau$"), "eaux");
    }

    /**
     * Returns the singular form of a given plural form based on common french rules.
     *
     * @param plural plural form of a word
     * @return the singular form of the given plural form word
     */
    @Override
    public String getNormalForm(String plural) {

        if (invariableWords.contains(plural)) {
            return plural;
        }
        else if (plural.endsWith(COMMON_PLURAL_ENDING)) {
            // Removes only one trailing "s": "chats" becomes "chat". Words not ending in "s" are
            // returned unchanged.
            return plural.substring(0, plural.length() - 1);
        }
        return plural;
    }

    /**
     * Returns the plural form of a given singular form based on common french rules.
     *
     * @param singular singular form of a word
     * @return the plural form of the given singular form word
     */
    @Override
    public String getInflectedForm(String singular, FrenchGrammaticalNounMeta gramFeaturePack) {
        // A singular request returns the input as it is, with no rule applied.
        if (invariableWords.contains(singular) ||
                gramFeaturePack.getNumber() == GramNumberEuropean.SINGULAR) {
            return singular;
        }

        for (final Map.Entry<Pattern, String> pair : pattern2replacement.entrySet()) {
            final Matcher matcher = pair.getKey().matcher(singular);
            if (matcher.find()) {
                // Replaces only the matched suffix: "journal" becomes "journaux" and "bateau"
                // becomes "bateaux".
                return matcher.replaceFirst(pair.getValue());
            }
        }

        // Fallback regular plural: "livre" becomes "livres".
        return StringHelper.concat(singular, COMMON_PLURAL_ENDING);
    }
}
