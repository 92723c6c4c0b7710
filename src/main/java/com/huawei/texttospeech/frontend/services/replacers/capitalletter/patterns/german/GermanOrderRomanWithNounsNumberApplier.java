/*
 * Verbalizes a dictionary noun followed by a Roman numeral, such as "Band II", as the noun, the
 * inflected definite article and the spoken number with its first letter upper-cased. The regex
 * lists every key of the context's nounsBeforeOrdinalRomanDict. The constructor stores that same
 * map in a static field, which getGender reads to take the gender of the first entry for the
 * matched noun. getContextMeta fixes number to singular and case to nominative. replace passes
 * that meta to both the article inflector and the Roman verbalizer.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.context.GermanFrontendContext;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanDeterminerInflector;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanNounMeta;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.utils.constants.RomanNumbers;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.romannumber.CommonRomanNumberEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

public class GermanOrderRomanWithNounsNumberApplier extends
        AbstractPatternApplierWithMeta<GermanMetaNumber> {

    public static final int FIRST_INDEX = 0;
    /**
     * Group 0 is the whole match, 1 the noun alternation from concatenateNames and 2 the numeral.
     * This holds only while the start pattern opens no capturing group.
     */
    public static final int ENTITY_MATCHER_GROUP = 0;
    public static final int HEAD_WORD_GROUP = 1;
    public static final int ROMAN_NUMBER_GROUP = 2;

    public static final String ORDINAL_ROMAN_PATTERN = StringHelper.newBuilder("(")
            .append(String.format(Locale.ROOT,
                    "((%s|I|C|M|L|D|X|V|(?=[MCDXLVI]{2,})(M{0,4}(CM|CD|D?C{0,3})(XC|XL|L?X{0,3})(IX|IV|V?I{0,3}))))",
                    RomanNumbers.getRomanRegex()))
            .append(")")
            .toString();

    public static final String ROMAN_PATTERN_STRING = StringHelper.newBuilder("\\s+")
            .append(ORDINAL_ROMAN_PATTERN)
            .toString();
    /**
     * Static, so all instances share it, and each construction overwrites it with the map from the
     * latest verbalizer's context.
     */
    public static Map<String, List<GermanNounMeta>> nounsForOrdinalRoman;

    public final GermanVerbalizer germanVerbalizer;
    public final GermanDeterminerInflector articleInflector;

    public GermanOrderRomanWithNounsNumberApplier(
            GermanVerbalizer germanVerbalizer,
            GermanDeterminerInflector articleInflector) {
        // buildRegex runs for both calls, so the dictionary keys are read and sorted twice.
        super(buildRegex(germanVerbalizer), ENTITY_MATCHER_GROUP);
        init(buildRegex(germanVerbalizer), ENTITY_MATCHER_GROUP);
        this.germanVerbalizer = Objects.requireNonNull(germanVerbalizer,
                "germanVerbalizer should not be null");
        this.articleInflector = Objects.requireNonNull(articleInflector,
                "articleInflector should not be null");

        nounsForOrdinalRoman = ((GermanFrontendContext) germanVerbalizer
                .context()).nounsBeforeOrdinalRomanDict();
    }

    public static String buildRegex(GermanVerbalizer germanVerbalizer) {
        return StringHelper.appendPatternEnd(germanVerbalizer, new StringBuilder()
                .append(germanVerbalizer.standardPatternStart())
                .append(concatenateNames(germanVerbalizer.context()))
                .append(ROMAN_PATTERN_STRING)
                .append(germanVerbalizer
                        .ordinalSuffixReg()) // endings
                .append("?")

        );
    }

    public static String concatenateNames(FrontendContext context) {
        Map<String, List<GermanNounMeta>> ordinalRomanWords =
                ((GermanFrontendContext) context).nounsBeforeOrdinalRomanDict();
        // Collections.sort is stable, so the final case-insensitive sort decides the order. The
        // earlier longest-first order survives only among keys equal ignoring case: for keys
        // "Band" and "Bande" the result is "Band|Bande".
        List<String> nouns = new ArrayList(ordinalRomanWords.keySet());
        Collections.sort(nouns, Utils.lengthComparator());
        Collections.reverse(nouns);
        Collections.sort(nouns, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
        // Keys go in unescaped, so any regex syntax in a key is read as pattern.
        return "(" + StringUtils.join("|", nouns) + ")";
    }

    private GenderEuropean getGender(Matcher entityMatcher) {
        // Group 1 text must be an exact key with a non-empty list; otherwise get returns null and
        // the call throws, or get(0) throws.
        return nounsForOrdinalRoman.get(entityMatcher.group(HEAD_WORD_GROUP)).get(FIRST_INDEX)
                .gender();
    }

    @Override
    public GermanMetaNumber getContextMeta(TokenizedText text, Matcher entityMatcher) {
        return new GermanMetaNumber(
                false, GramNumberEuropean.SINGULAR, getGender(entityMatcher), CaseGerman.NOMINATIV);
    }

    @Override
    public String replace(Matcher entityMatcher, GermanMetaNumber meta) {
        String headWord = entityMatcher.group(HEAD_WORD_GROUP);
        String inflectedArticle = articleInflector.getDefiniteArticleInflectedForm(meta);
        String verbalizedNumber = new CommonRomanNumberEntity<>(germanVerbalizer,
                entityMatcher.group(ROMAN_NUMBER_GROUP)).verbalize(meta);
        StringBuilder result = new StringBuilder();
        // Output is framed by spaces, e.g. " Band <article> <Number> ", keeping the noun ahead of
        // the numeral as in the source. substring(0, 1) needs a non-empty verbalized number, and
        // only its first character is upper-cased.
        return result.append(" ")
                .append(headWord)
                .append(" ")
                .append(inflectedArticle)
                .append(" ")
                .append(GermanVerbalizer.toUpper(verbalizedNumber.substring(0, 1)))
                .append(verbalizedNumber.substring(1))
                .append(" ")
                .toString();
    }
}
