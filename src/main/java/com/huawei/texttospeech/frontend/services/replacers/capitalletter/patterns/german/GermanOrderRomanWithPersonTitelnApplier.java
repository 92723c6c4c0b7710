/*
 * Verbalizes a person title from the context's personTitelnDict, followed by one to five words and
 * a Roman numeral, such as "König Ludwig II". The output holds the title, the words, an inflected
 * definite article and the spoken number with a capitalized first letter. The constructor stores
 * the dictionary in a static field that getGender reads, after stripping an "Ex-" prefix, to take
 * the gender of the first entry for the title. getContextMeta fixes singular and nominative, and
 * replace uses that meta for both the article and the number, so they agree.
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

public class GermanOrderRomanWithPersonTitelnApplier extends
        AbstractPatternApplierWithMeta<GermanMetaNumber> {

    public static final int FIRST_INDEX = 0;
    /**
     * Group 0 is the whole match, 1 the title, 2 the run of words and 3 the numeral. This holds
     * only while the start pattern opens no capturing group.
     */
    public static final int ENTITY_MATCHER_GROUP = 0;
    public static final int HEAD_WORD_GROUP = 1;
    public static final int BETWEEN_KEYWORDS_GROUP = 2;
    public static final int ROMAN_NUMBER_GROUP = 3;
    // ordinal numbers like this I,II,III,IV..... ...MCMXCIX,..CM, CD, C{0,3}, XC, XL, L{0,3}
    // X{0,3}, IX, IV, V?, I{0,3})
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
     * Static and shared by all instances; each construction replaces it with the latest context's
     * map.
     */
    public static Map<String, List<GermanNounMeta>> personTitelns;

    public final GermanVerbalizer germanVerbalizer;
    public final GermanDeterminerInflector articleInflector;

    public GermanOrderRomanWithPersonTitelnApplier(
            GermanVerbalizer germanVerbalizer,
            GermanDeterminerInflector articleInflector) {
        // buildRegex runs for both calls, so the title list is rebuilt and sorted twice.
        super(buildRegex(germanVerbalizer), ENTITY_MATCHER_GROUP);
        init(buildRegex(germanVerbalizer), ENTITY_MATCHER_GROUP);
        this.germanVerbalizer = Objects.requireNonNull(germanVerbalizer,
                "germanVerbalizer should not be null");
        this.articleInflector = Objects.requireNonNull(articleInflector,
                "articleInflector should not be null");

        personTitelns = ((GermanFrontendContext) germanVerbalizer
                .context()).personTitelnDict();
    }

    public static String buildRegex(GermanVerbalizer germanVerbalizer) {
        // Each repetition is whitespace, then one or more characters from allCharactersReg. The
        // run is greedy: for "König Ludwig II" it first also takes " II", then gives words back
        // until whitespace and a numeral can follow, leaving " Ludwig" in group 2 with its leading
        // space.
        String afterTitlesWords = StringHelper.newBuilder("(?:\\s+[")
                .append(germanVerbalizer.allCharactersReg())
                .append("]" + "+" + ")")
                .append("{1,5}")
                .toString();
        String roman = ROMAN_PATTERN_STRING
                + germanVerbalizer.ordinalSuffixReg() // endings
                + "?";
        String betweenKeywords = StringHelper.concat3("(", afterTitlesWords, ")");
        return StringHelper.appendPatternEnd(germanVerbalizer, new StringBuilder()
                .append(germanVerbalizer.standardPatternStart())
                .append(concatenateNames(germanVerbalizer.context()))
                .append(betweenKeywords)
                .append(roman)
        );
    }

    public static String concatenateNames(FrontendContext context) {
        Map<String, List<GermanNounMeta>> nouns =
                ((GermanFrontendContext) context).personTitelnDict();
        List<String> nounsSet = new ArrayList(nouns.keySet());
        Collections.sort(nounsSet, Utils.lengthComparator());
        Collections.reverse(nounsSet);
        Collections.sort(nounsSet, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
        // Keys are joined unescaped after a stable case-insensitive sort, which keeps
        // longest-first order only among keys equal ignoring case. The (?:Ex-)? text stands at the
        // very start of the joined alternation.
        return "((?:Ex-)?" + StringUtils.join("|", nounsSet) + ")";
    }

    /**
     * Group 1 without its "Ex-" prefix must be a dictionary key exactly; a case variant makes get
     * return null and throws.
     */
    private GenderEuropean getGender(Matcher entityMatcher) {
        String headWord = entityMatcher.group(HEAD_WORD_GROUP);
        // For "Ex-Kaiser" the lookup key becomes "Kaiser", while group 1, and so the output, keeps
        // the prefix.
        if (headWord.startsWith("Ex-")) {
            headWord = headWord.substring("Ex-".length());
        }
        // get(FIRST_INDEX) also throws when the title's list is empty.
        return personTitelns.get(headWord).get(FIRST_INDEX).gender();
    }

    @Override
    public GermanMetaNumber getContextMeta(TokenizedText text, Matcher entityMatcher) {
        return new GermanMetaNumber(
                false, GramNumberEuropean.SINGULAR, getGender(entityMatcher), CaseGerman.NOMINATIV);
    }

    @Override
    public String replace(Matcher entityMatcher, GermanMetaNumber meta) {
        String headWord = entityMatcher.group(HEAD_WORD_GROUP);
        String betweenKeywords = entityMatcher.group(BETWEEN_KEYWORDS_GROUP);
        String inflectedArticle = articleInflector.getDefiniteArticleInflectedForm(meta);
        String verbalizedNumber = new CommonRomanNumberEntity<>(germanVerbalizer,
                entityMatcher.group(ROMAN_NUMBER_GROUP)).verbalize(meta);
        StringBuilder result = new StringBuilder();
        // Group 2 already begins with whitespace, so the added space gives a double space before
        // the words, e.g. " König  Ludwig <article> <Number> ". substring(0, 1) requires a
        // non-empty verbalized number.
        return result.append(" ")
                .append(headWord)
                .append(" ")
                .append(betweenKeywords)
                .append(" ")
                .append(inflectedArticle)
                .append(" ")
                .append(GermanVerbalizer.toUpper(verbalizedNumber.substring(0, 1)))
                .append(verbalizedNumber.substring(1))
                .append(" ")
                .toString();

    }
}
