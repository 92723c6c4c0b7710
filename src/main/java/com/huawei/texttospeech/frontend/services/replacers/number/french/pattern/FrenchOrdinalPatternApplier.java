package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class responsible for finding and replacing ordinals in French.
 */
public class FrenchOrdinalPatternApplier extends AbstractPatternApplierWithMeta<FrenchMetaNumber> {
    public static final int ENTITY_MATCHER_GROUP = 1;

    public static final GenderEuropean DEFAULT_GENDER = GenderEuropean.MASCULINE;

    public static final int INTEGER_GROUP = 2;

    public static final int SUFFIX_GROUP = 3;

    // This is used for the special accent of "1ère".
    public static final String FEMININE_SUFFIX_FIRST = "è"  + "re";

    public static final Pattern DETERMINANTS_MASCULINS = Pattern.compile("^(le|mon|ton|son|mon)$");

    public static final Pattern DETERMINANTS_FEMININS = Pattern.compile("^(la|ma|ta|sa|ma)$");

    public static final Pattern DETERMINANTS_PLURIELS = Pattern.compile("^(les|mes|tes|ses|mes)$");

    public final LinguisticContextFetcher contextFetcher;

    public final FrenchGenderAnnotator genderAnnotator;

    public final FrenchVerbalizer verbalizer;

    /**
     * Constructor of FrenchOrdinalPatternApplier class.
     *
     * @param verbalizer an instance of FrenchVerbalizer
     */
    public FrenchOrdinalPatternApplier(FrenchVerbalizer verbalizer, LinguisticContextFetcher contextFetcher,
        FrenchGenderAnnotator frenchGenderAnnotator) {
        super(
            "(?<=\\W)((\\d+)("
                + verbalizer.ordinalSuffixReg()
                + "))",
            ENTITY_MATCHER_GROUP
        );
        init(
            "(?<=\\W)((\\d+)("
                + verbalizer.ordinalSuffixReg()
                + "))",
            ENTITY_MATCHER_GROUP
        );

        this.verbalizer = verbalizer;
        this.contextFetcher = contextFetcher;
        this.genderAnnotator = frenchGenderAnnotator;
    }

    /**
     * Get context gender based on words that surround the ordinal int in the tokenized texte.
     *
     * @param input the tokenized text to be analyzed (not null)
     * @param match result of the previous regex matching (not null)
     * @param suffix  the list of suffix forms of ordinals.
     * @param integer  part from this ordinal int.
     * @return the gender detected in vicinity of the number in parameter
     * If no information is found, returns the default gender
     */
    public GenderEuropean getContextGender(TokenizedText input, Matcher match, String suffix, Long integer) {
        GenderEuropean gender = null;
        // An explicit "ère" suffix decides the gender before any context lookup.
        if (suffix.equals(FEMININE_SUFFIX_FIRST)) {
            gender = GenderEuropean.FEMININE;
        } else if (integer == 1L) { // We don't check the feminine 1ère form.
            // INTEGER_GROUP - 1 is the outer entity group, so the context words are taken around
            // the whole ordinal, suffix included.
            String previousWord = contextFetcher.fetchLeftContextWord(input, match, entityGroup(), INTEGER_GROUP - 1);
            if (previousWord != null) {
                if (DETERMINANTS_MASCULINS.matcher(previousWord).matches()) {
                    gender = GenderEuropean.MASCULINE;
                }
                // Both determiner checks run, and a feminine match wins over a masculine one.
                if (DETERMINANTS_FEMININS.matcher(previousWord).matches()) {
                    gender = GenderEuropean.FEMININE;
                }
            }
            // The following word is tried only when the preceding determiner gave no gender.
            if (gender == null) {
                String nextWord = contextFetcher.fetchRightContextWord(input, match, entityGroup(), INTEGER_GROUP - 1);
                if (nextWord != null) {
                    gender = genderAnnotator.getTag(nextWord);
                }
            }
        }
        // Numbers other than 1 with a non-"ère" suffix always land here and get the annotator's
        // default.
        if (gender == null) {
            gender = genderAnnotator.getDefaultTag();
        }
        if (gender != null) {
            return gender;
        }
        // Reached only when the annotator has no default tag either.
        return DEFAULT_GENDER;
    }

    /**
     * Get context gram-number based on words that precede the ordinal int in the tokenized texte.
     *
     * @param tokenizedText the tokenized text to be analyzed
     * @param match Matcher object result of find operation on entity
     * @param suffix  the list of suffix forms of ordinals.
     * @param integer  part from this ordinal int.
     * @return the GramNumber detected in vicinity of the number in parameter
     * If no information is found, returns singular
     */
    public GramNumberEuropean getContextGramNumber(
        TokenizedText tokenizedText, Matcher match, String suffix, Long integer
    ) {
        String previousWord = contextFetcher.fetchLeftContextWord(tokenizedText, match, entityGroup(), INTEGER_GROUP - 1);
        // Only a plural possessive or article directly before the ordinal gives plural; anything
        // else, including no word, gives singular.
        if (previousWord != null && DETERMINANTS_PLURIELS.matcher(previousWord).matches()) {
            return GramNumberEuropean.PLURAL;
        }
        return GramNumberEuropean.SINGULAR;
    }

    @Override
    public FrenchMetaNumber getContextMeta(TokenizedText input, Matcher ordinalMatcher) {
        // The match input is a complex regex with several groups.
        String suffixString = ordinalMatcher.group(SUFFIX_GROUP);
        // The digit group has no length limit, so a very long run makes valueOf throw
        // NumberFormatException.
        Long integer = Long.valueOf(ordinalMatcher.group(INTEGER_GROUP));
        GenderEuropean gender = getContextGender(input, ordinalMatcher, suffixString, integer);
        GramNumberEuropean gramNumber = getContextGramNumber(input, ordinalMatcher, suffixString, integer);
        // The meta asks the verbalizer for an ordinal form with the detected number and gender.
        return new FrenchMetaNumber(gramNumber, gender, true, true, false, false);
    }

    @Override
    public String replace(Matcher matcher, FrenchMetaNumber meta) {
        Long number;
        String suffix;
        number = Long.valueOf(matcher.group(INTEGER_GROUP));
        suffix = matcher.group(SUFFIX_GROUP);

        // The suffix is dropped and the output starts with a space, because the lookbehind left
        // the preceding non-word character outside the match.
        return StringHelper.concat(" ", verbalizer.numberToWords().convert(number, meta));
    }
}
