/*
 * French context: keeps the shared tables but always passes null as the arithmetical table, so
 * arithmeticalExpressionDict() returns null here. It adds two French annotators and a
 * number-sequence verbalizer as public final fields, stored as given without null checks. It also
 * supplies French letter sets for building regular expressions, and French words for reading
 * links.
 */
package com.huawei.texttospeech.frontend.services.context;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french.FrenchNumberSequenceVerbalizer;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class FrenchFrontendContext extends CommonFrontendContext {
    public static final String COLON_DOUBLE_SLASH_WORDS = " deux-points slache slache ";
    public static final String COM_WORD = " com";
    public static final String DOT_WORD = " point ";

    /**
     * These three collaborators are fixed once at construction and are reachable only as fields,
     * not through accessor methods.
     */
    public final FrenchNounMetaAnnotator frenchNounMetaAnnotator;
    public final FrenchGenderAnnotator frenchGenderAnnotator;
    public final FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer;

    public FrenchFrontendContext(
            Map<String, Map<String, List<String>>> unitsDict,
            List<String> acronymList,
            List<String> acronymNotCapitalList,
            Map<String, String> phonemesDict,
            Map<String, String> diacriticsDict,
            Map<String, String> shorteningsDict,
            Map<Pattern, Integer> monthReg2Idx,
            Map<String, String> specialSymbolsDict,
            Map<String, List<String>> currencyDict,
            Map<String, List<Integer>> phoneDict,
            FrenchNounMetaAnnotator frenchNounMetaAnnotator,
            FrenchGenderAnnotator frenchGenderAnnotator,
            FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer
    ) {
        // The eleventh argument is hard-coded to null, so any code that reads
        // arithmeticalExpressionDict() from a French context must cope with null.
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
        this.frenchNounMetaAnnotator = frenchNounMetaAnnotator;
        this.frenchGenderAnnotator = frenchGenderAnnotator;
        this.frenchNumberSequenceVerbalizer = frenchNumberSequenceVerbalizer;
    }

    /**
     * Returns the contents of a character class with no brackets, built as the letters plus an
     * apostrophe, so callers must wrap it themselves. For example, "[" + allWordCharactersReg() +
     * "]+" matches all of aujourd'hui, while the set without the apostrophe stops at aujourd.
     */
    public String allWordCharactersReg() {
        return allWordCharactersRegWithoutApostrophe() + "'";
    }

    /**
     * Contains ASCII ranges followed by single accented letters, ready to sit inside [...]; it
     * holds no apostrophe and no hyphen.
     */
    public String allWordCharactersRegWithoutApostrophe() {
        return "A-Za-zàÀâÂçÇéÉèÈêÊëîÎïÏôÔöœúùÙûÛü";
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
