/*
 * Russian context: passes null as the arithmetical table, so arithmeticalExpressionDict() returns
 * null, and adds a map from strings to RussianNoun. It overrides six accessors with bodies
 * identical to the inherited ones, so they return the same fields as CommonFrontendContext would.
 * It also supplies Russian link words.
 */
package com.huawei.texttospeech.frontend.services.context;

import com.huawei.texttospeech.frontend.services.parser.russian.RussianNoun;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RussianFrontendContext extends CommonFrontendContext {
    public static final String COLON_DOUBLE_SLASH_WORDS = " двоеточие слэш слэш ";
    public static final String COM_WORD = " ком";
    public static final String DOT_WORD = " точка ";

    public final Map<String, RussianNoun> nounDict;

    /**
     * Takes nounDict before phoneDict and has no arithmeticalExpressionDict parameter, unlike the
     * contexts that pass all eleven common tables.
     */
    public RussianFrontendContext(
            Map<String, Map<String, List<String>>> unitsDict,
            List<String> acronymList,
            List<String> acronymNotCapitalList,
            Map<String, String> phonemesDict,
            Map<String, String> diacriticsDict,
            Map<String, String> shorteningsDict,
            Map<Pattern, Integer> monthReg2Idx,
            Map<String, String> specialSymbolsDict,
            Map<String, List<String>> currencyDict,
            Map<String, RussianNoun> nounDict,
            Map<String, List<Integer>> phoneDict
    ) {
        // Passing null here makes arithmeticalExpressionDict() return null for Russian, so callers
        // must check for it.
        super(
                unitsDict,
                acronymList,
                acronymNotCapitalList,
                phonemesDict,
                diacriticsDict,
                shorteningsDict,
                monthReg2Idx,
                specialSymbolsDict,
                currencyDict,
                phoneDict,
                null
        );
        // Stored as given, without a null check, and returned by nounDict().
        this.nounDict = nounDict;
    }

    /**
     * Returns the same inherited field as CommonFrontendContext.acronymList(), so the override
     * does not change the result. The five overrides that follow behave the same way for their own
     * fields.
     */
    @Override
    public List<String> acronymList() {
        return acronymList;
    }

    @Override
    public Map<String, List<String>> currencyDict() {
        return currencyDict;
    }

    public Map<String, RussianNoun> nounDict() {
        return nounDict;
    }

    @Override
    public Map<String, String> phonemesDict() {
        return phonemesDict;
    }

    @Override
    public Map<String, String> shorteningsDict() {
        return shorteningsDict;
    }

    @Override
    public Map<String, String> specialSymbolDict() {
        return specialSymbolsDict;
    }

    @Override
    public Map<String, Map<String, List<String>>> unitsDict() {
        return unitsDict;
    }

    @Override
    public String colonDoubleSlashLinkTranslation() {
        return COLON_DOUBLE_SLASH_WORDS;
    }

    @Override
    public String comLinkTranslation() {
        return COM_WORD;
    }

    @Override
    public String dotLinkTranslation() {
        return DOT_WORD;
    }
}
