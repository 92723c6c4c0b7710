package com.huawei.texttospeech.frontend.services.normalizers;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.CommonCapitalLettersReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.ItalianDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.CommonLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.ItalianNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.ItalianTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.ItalianUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Italian normalizer: uses only the base replacers and, after postprocessing, adds a blocker
 * before a standalone "u".
 */
public class ItalianTextNormalizer extends AbstractTextNormalizer {

    public static final String UN_WORD = "un' ";
    public static final String UN_WORD_CONTRACTED = "un'";

    /**
     * Inserts a comma and a space, then writes the captured vowel twice, e.g. "la u" becomes "la,
     * uu".
     */
    public static final String VOWELS_CONTRACTION_BLOCKER = ", $1$1";
    public static final String VOWELS_CONTRACTION_TRIGGER = "u";
    /**
     * A match needs two vowels before it, or a non-word character and a vowel, then optional comma
     * and spaces, then a one-letter word, not followed by a comma or dot.
     */
    public static final String VOWELS_PATTERN =
            "(?<=[%s]{2}|\\W[%s])(?:,?\\s+)([%s]){1}(?=\\W|$)(?![,.])";
    /**
     * The third format argument is the trigger "u", so only a standalone "u" is blocked.
     */
    public static final Pattern VOWELS_REGEX = Pattern.compile(
            String.format(Locale.ITALIAN, VOWELS_PATTERN, ItalianVerbalizer.getVowels(),
                    ItalianVerbalizer.getVowels(),
                    VOWELS_CONTRACTION_TRIGGER));

    public static final String L_POL_L = "\u0142";
    public static final String L_POL_U = "\u0141";

    public static final String L_L_R = "l";
    public static final String L_U_R = "L";

    public static final String U_UMLAUT_L = "\u00fc";
    public static final String O_UMLAUT_L = "\u00f6";
    public static final String A_UMLAUT_L = "\u00e4";

    public static final String U_UMLAUT_U = "\u00dc";
    public static final String O_UMLAUT_U = "\u00d6";
    public static final String A_UMLAUT_U = "\u00c4";

    public static final String U_UMLAUT_L_R = "u";
    public static final String U_UMLAUT_U_R = "U";
    public static final String O_UMLAUT_L_R = "o";
    public static final String O_UMLAUT_U_R = "O";
    public static final String A_UMLAUT_L_R = "e";
    public static final String A_UMLAUT_U_R = "E";

    public static final String ESZET = "\u00df";
    public static final String ESZET_R = "ss";


    /**
     * TextNormalizer constructor
     *
     * @param verbalizer text verbalization
     * @param dateReplacer date replacer for given language
     * @param unitReplacer unit replacer for given language
     * @param moneyReplacer money replacer for given language
     * @param numberReplacer number replacer for given language
     * @param shorteningReplacer shortening replacer for given language
     * @param capitalLettersReplacer capital letters replacer for given language
     * @param timeReplacer time replacer for given language
     * @param linkReplacer link replacer for given language
     * @param foreignWordReplacer foreign words replacer
     * @param specialSymbolReplacer special symbol replacer
     */
    public ItalianTextNormalizer(Verbalizer verbalizer,
                                 ItalianDateReplacer dateReplacer,
                                 ItalianUnitReplacer unitReplacer,
                                 CommonMoneyReplacer moneyReplacer,
                                 ItalianNumberReplacer numberReplacer,
                                 CommonShorteningReplacer shorteningReplacer,
                                 CommonCapitalLettersReplacer capitalLettersReplacer,
                                 ItalianTimeReplacer timeReplacer,
                                 CommonLinkReplacer linkReplacer,
                                 CommonForeignWordReplacer foreignWordReplacer,
                                 CommonSpecialSymbolReplacer specialSymbolReplacer) {
        super(verbalizer, dateReplacer, unitReplacer, moneyReplacer, numberReplacer,
                shorteningReplacer, capitalLettersReplacer, timeReplacer, linkReplacer,
                foreignWordReplacer, specialSymbolReplacer);
    }

    /**
     * Blocks a standalone "u" from being contracted with the preceding vowel
     * by putting a comma before it and doubling it
     *
     * @param text text
     * @return text with disabled contraction
     */
    private TokenizedText blockVowelsContraction(TokenizedText text) {
        text.text = VOWELS_REGEX.matcher(text.text).replaceAll(VOWELS_CONTRACTION_BLOCKER);
        return text;
    }

    /**
     * @see AbstractTextNormalizer#postprocess(TokenizedText)
     * <p>
     * Postprocessing text after normalize
     */
    @Override
    public TokenizedText postprocess(TokenizedText normalizedText) {
        // The blocker is applied after the generic postprocessing, so its comma and doubled vowel
        // are not cleaned up again.
        return blockVowelsContraction(super.postprocess(normalizedText));
    }

    @Override
    public void setPreprocessingPatterns() {
        super.setPreprocessingPatterns();
        // These go into the postprocessing map, not the preprocessing one, though registered from
        // setPreprocessingPatterns.
        patternsPostprocessing.put(Pattern.compile(A_UMLAUT_L), A_UMLAUT_L_R);
        patternsPostprocessing.put(Pattern.compile(O_UMLAUT_L), O_UMLAUT_L_R);
        patternsPostprocessing.put(Pattern.compile(U_UMLAUT_L), U_UMLAUT_L_R);

        patternsPostprocessing.put(Pattern.compile(A_UMLAUT_U), A_UMLAUT_U_R);
        patternsPostprocessing.put(Pattern.compile(O_UMLAUT_U), O_UMLAUT_U_R);
        patternsPostprocessing.put(Pattern.compile(U_UMLAUT_U), U_UMLAUT_U_R);

        patternsPostprocessing.put(Pattern.compile(ESZET), ESZET_R);
        // "un' " -> "un'"
        patternsPostprocessing.put(Pattern.compile(UN_WORD), UN_WORD_CONTRACTED);
        patternsPostprocessing.put(Pattern.compile(L_POL_U), L_U_R);
        patternsPostprocessing.put(Pattern.compile(L_POL_L), L_L_R);
    }

    /**
     * Fills the allowedCharsRegex() with all allowed chars
     *
     * @return regex that defines which chars are treated as allowed
     */
    @Override
    public String initializeAllowedCharsRegex() {
        // A fixed list, not built from the verbalizer: ASCII letters, the accented vowels shown,
        // one symbol, punctuation and whitespace.
        return "A-Za-z\u00c0\u00e0\u00c8\u00e8\u00c9\u00e9\u00cc\u00ec\u00d2\u00f2\u00d9\u00f9\u2260!\\'\\\"\\(\\)\\,-\\.:;\\?\\s";
    }
}
