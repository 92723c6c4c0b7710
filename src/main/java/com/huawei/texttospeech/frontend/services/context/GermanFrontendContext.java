/*
 * German context: passes null for both the phone table and the arithmetical table, so phoneDict()
 * and arithmeticalExpressionDict() return null. It adds two maps from strings to lists of
 * GermanNounMeta, plus two German annotators, all stored as given. It supplies German letter sets
 * for regular expressions and German link words. Unlike the other contexts it has no DOT_WORD
 * constant, and dotLinkTranslation returns a literal.
 */
package com.huawei.texttospeech.frontend.services.context;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanNounMeta;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class GermanFrontendContext extends CommonFrontendContext {
    public static final String COLON_DOUBLE_SLASH_WORDS = " Doppel-punkt Binde-strich Binde-strich ";
    public static final String COM_WORD = " Kom";

    /**
     * Both noun maps are also returned by accessors below, but the annotators are reached only
     * through the fields.
     */
    public final Map<String, List<GermanNounMeta>> nounsBeforeOrdinalRomanDict;
    public final Map<String, List<GermanNounMeta>> personTitelnDict;
    public final GermanNounMetaAnnotator germanNounMetaAnnotator;
    public final GermanGenderAnnotator germanGenderAnnotator;

    public GermanFrontendContext(
            Map<String, Map<String, List<String>>> unitsDict,
            List<String> acronymList,
            List<String> acronymNotCapitalList,
            Map<String, String> phonemesDict,
            Map<String, String> diacriticsDict,
            Map<String, String> shorteningsDict,
            Map<Pattern, Integer> monthReg2Idx,
            Map<String, String> specialSymbolsDict,
            Map<String, List<String>> currencyDict,
            Map<String, List<GermanNounMeta>> nounsBeforeOrdinalRomanDict,
            Map<String, List<GermanNounMeta>> personTitelnDict,
            GermanNounMetaAnnotator germanNounMetaAnnotator,
            GermanGenderAnnotator germanGenderAnnotator
    ) {
        // The constructor has no phoneDict or arithmeticalExpressionDict parameter, so both are
        // always null for German.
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
                null,
                null
        );
        this.nounsBeforeOrdinalRomanDict = nounsBeforeOrdinalRomanDict;
        this.personTitelnDict = personTitelnDict;
        this.germanNounMetaAnnotator = germanNounMetaAnnotator;
        this.germanGenderAnnotator = germanGenderAnnotator;
    }

    /**
     * Puts the regex-escaped hyphen \- (the Java literal "\\-") ahead of the letter set. Inside a
     * character class this gives a literal hyphen instead of a range, so "[" +
     * allWordCharactersReg() + "]+" matches a hyphenated word such as Doppel-punkt in one piece.
     */
    public String allWordCharactersReg() {
        return StringHelper.newBuilder("\\-").append(allWordCharactersRegWithoutHyphen()).toString();
    }

    public Map<String, List<GermanNounMeta>> nounsBeforeOrdinalRomanDict() {
        return nounsBeforeOrdinalRomanDict;
    }

    public Map<String, List<GermanNounMeta>> personTitelnDict() {
        return personTitelnDict;
    }

    /**
     * Despite the name, the set does include the apostrophe. Only the hyphen is left out, and no
     * brackets are included.
     */
    public String allWordCharactersRegWithoutHyphen() {
        return "A-Za-zäÄöÖßüÜ'";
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
        // The only dot word kept as an inline literal rather than a constant; it is padded with
        // spaces on both sides like the other contexts' dot words.
        return " Punkt ";
    }
}
