/*
 * Turns raw text into speakable text through a fixed pipeline in run: regex preprocessing, a chain
 * of replacers that each take and return a TokenizedText, collapsing of doubled punctuation, then
 * regex postprocessing. The constructor stores every replacer, asks the subclass for its
 * allowed-character class and fills the two ordered pattern maps, which subclasses extend by
 * overriding the setters and calling super first. normalize wraps run and falls back to the input
 * text when any step throws.
 */
package com.huawei.texttospeech.frontend.services.normalizers;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.CommonCapitalLettersReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.CommonLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.AbstractTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractTextNormalizer implements Normalizer {

    public static final String NO_BREAK_SPACE = "\u00a0";
    public static final String FIGURE_SPACE = "\u2007";
    public static final String NARROW_NO_BREAK_SPACE = "\u202F";
    public static final String WORD_JOINER = "\u2060";

    public static final String EM_DASH = "\u2014";
    public static final String FIGURE_DASH = "\u2012";
    public static final String HORIZONTAL_BAR = "\u2015";
    public static final String TWO_EM_DASH = "\u2E3A";
    public static final String THREE_EM_DASH = "\u2E3B";
    public static final String EN_DASH = "\u2013";
    public static final String NON_BREAKING_HYPHEN = "\u2011";
    public static final String MINUS_SIGN = "\u2212";
    public static final String HYPHEN_MINUS = "-";

    public static final String STANDARD_APOSTROPHE = "'";
    public static final String STANDARD_QUOTE = "\"";
    /**
     * Each entry becomes one alternative in a preprocessing regex, so every listed mark is
     * rewritten to the plain apostrophe.
     */
    public static final List<String> SINGLE_QUOTES_AND_APOSTROPHES = Arrays.asList("‚", "‘", "’", "‛", "❛", "❜", STANDARD_APOSTROPHE, "＇");
    public static final List<String> DOUBLE_QUOTES = Arrays.asList("„", "“", "”", "‟", "»", "«", "»", "❝","❞", "‹", "›", "＂", "〝", "〞", "〟");

    /**
     * Matches exactly two of . , ? ! with optional whitespace between them; the lookarounds reject
     * a pair inside a longer run, so in 'a!!!b' nothing matches while 'Yes?!' matches '?!'.
     */
    public static final Pattern DOUBLE_PUNCTUATION_REGEX
            = Pattern.compile("(?<=[^.,?!]|^)[\\.\\,\\?!]\\s*[\\.\\,\\?!](?=[^.,?!]|$)");

    /**
     * A LinkedHashMap iterates in insertion order, so each entry sees the output of those put
     * before it; Pattern uses identity equality, so compiling the same regex twice adds a second
     * key instead of overwriting the first.
     */
    public LinkedHashMap<Pattern, String> patternsPreprocessing = new LinkedHashMap<>();
    public LinkedHashMap<Pattern, String> patternsPostprocessing = new LinkedHashMap<>();

    public Verbalizer verbalizer;
    public AbstractDateReplacer dateReplacer;
    public AbstractUnitReplacer unitReplacer;
    public CommonMoneyReplacer moneyReplacer;
    public CommonNumberReplacer numberReplacer;
    public CommonShorteningReplacer shorteningReplacer;
    public CommonCapitalLettersReplacer capitalLettersReplacer;
    public AbstractTimeReplacer timeReplacer;
    public CommonLinkReplacer linkReplacer;
    public CommonForeignWordReplacer foreignerWordReplacer;
    public CommonSpecialSymbolReplacer specialSymbolReplacer;

    /**
     * Body of a character class, without brackets, naming the characters allowed to survive
     * postprocessing; set once from the subclass in the constructor.
     */
    public String allowedCharsRegex;
    public Pattern patternContainDigit;

    public AbstractTextNormalizer(
            Verbalizer verbalizer,
            AbstractDateReplacer dateReplacer,
            AbstractUnitReplacer unitReplacer,
            CommonMoneyReplacer moneyReplacer,
            CommonNumberReplacer numberReplacer,
            CommonShorteningReplacer shorteningReplacer,
            CommonCapitalLettersReplacer capitalLettersReplacer,
            AbstractTimeReplacer timeReplacer,
            CommonLinkReplacer linkReplacer,
            CommonForeignWordReplacer foreignerWordReplacer,
            CommonSpecialSymbolReplacer specialSymbolReplacer) {
            Objects.requireNonNull(verbalizer);
            Objects.requireNonNull(dateReplacer);
            Objects.requireNonNull(unitReplacer);
            Objects.requireNonNull(moneyReplacer);
            Objects.requireNonNull(numberReplacer);
            Objects.requireNonNull(shorteningReplacer);
            Objects.requireNonNull(capitalLettersReplacer);
            Objects.requireNonNull(timeReplacer);
            Objects.requireNonNull(linkReplacer);
            Objects.requireNonNull(foreignerWordReplacer);
            Objects.requireNonNull(specialSymbolReplacer);
            this.verbalizer = verbalizer;
            this.dateReplacer = dateReplacer;
            this.unitReplacer = unitReplacer;
            this.moneyReplacer = moneyReplacer;
            this.numberReplacer = numberReplacer;
            this.shorteningReplacer = shorteningReplacer;
            this.capitalLettersReplacer = capitalLettersReplacer;
            this.timeReplacer = timeReplacer;
            this.linkReplacer = linkReplacer;
            this.foreignerWordReplacer = foreignerWordReplacer;
            this.specialSymbolReplacer = specialSymbolReplacer;

            // Must come before setPostprocessingPatterns, which builds its [^...] filter from
            // allowedCharsRegex(); since it is called from this constructor, a subclass
            // implementation cannot rely on its own instance fields, which are not yet assigned.
            this.allowedCharsRegex = initializeAllowedCharsRegex();

            // These overridable setters dispatch to the subclass during construction, so subclass
            // entries are already in the maps when the constructor returns.
            setPreprocessingPatterns();
            setPostprocessingPatterns();

            patternContainDigit = Pattern.compile("\\D");
        }

        public abstract String initializeAllowedCharsRegex();


        /**
         * Reduces one matched pair to a single mark with precedence ? over ! over , over .; a
         * comma mixed with a period keeps whichever came last. For example '?.' and '.?' give '?',
         * '!,' gives '!', '.,' gives ',', ',.' gives '.', and '. .' gives '.'.
         */
        private String doublePunctuationReplacer(Matcher m) {
            String foundPunctuation = m.group(0);
            if (foundPunctuation.contains("?")) {
                return "?";
            } else if (foundPunctuation.contains("!")) {
                return "!";
            } else if (foundPunctuation.contains(",")) {
                if (foundPunctuation.contains(".")) {
                    return foundPunctuation.substring(foundPunctuation.length() - 1);
                } else {
                    return ",";
                }
            } else {
                return ".";
            }
        }

        @Override
        public String allowedCharsRegex() {
            return this.allowedCharsRegex;
        }

        @Override
        public final String normalize(String text) {
            // A null text throws inside the try and is handled like any other failure: the log
            // shows null and null is returned; any exception gives the caller the unchanged input
            // rather than a partial result.
            try {
                Objects.requireNonNull(text);
                TokenizedText tokenizedText = run(text);
                return tokenizedText.text;
            } catch (Exception e) {
                SmartLog.e("AbstractTextNormalizer", String.format(Locale.ENGLISH, "Failed to normalize text: %s", text), e);
                return text;
            }
        }

        /**
         * Applies patternsPostprocessing in map order and writes the result back into the same
         * TokenizedText it returns.
         */
        public TokenizedText postprocess(TokenizedText text) {
            text.text = StringReplacer.replaceMap(text.text, patternsPostprocessing);
            return text;
        }

        public TokenizedText preprocess(TokenizedText text) {
            // Padding with a space on each side gives boundary-dependent patterns and replacers a
            // space around the first and last word; the last base postprocessing entries collapse
            // and strip it again.
            text.text = StringHelper.concat3(" ", text.text, " ");
            text.text = StringReplacer.replaceMap(text.text, patternsPreprocessing);
            return text;
        }

        /**
         * Repeats until the current text has no pair left, building a fresh matcher each round
         * because the old one scans the string from before the replacement; each replacement turns
         * at least two characters into one, so the text shrinks on every round that finds a pair.
         */
        public TokenizedText replaceMultiplePunctuation(TokenizedText text) {
            Matcher m = DOUBLE_PUNCTUATION_REGEX.matcher(text.text);
            while (m.find()) {
                text.text = StringReplacer.replace(text.text, DOUBLE_PUNCTUATION_REGEX, new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return doublePunctuationReplacer(m);
                    }
                });
                m = DOUBLE_PUNCTUATION_REGEX.matcher(text.text);
            }
            return text;
        }

        /**
         * Replacer order matters: shortenings and links come before the digit-based replacers,
         * money, time and date before units, and units before plain numbers, so each later
         * replacer sees only what earlier ones left; doubled punctuation is collapsed after all
         * replacers, so it also covers marks they produced.
         */
        public TokenizedText run(String text) {
            TokenizedText tokenizedText = new TokenizedText(text);
            tokenizedText = preprocess(tokenizedText);
            tokenizedText = shorteningReplacer.replace(tokenizedText);
            tokenizedText = linkReplacer.replace(tokenizedText);
            // The matcher is built on the text as it stands after link replacement, so both find
            // calls below scan that string, not the output of the money, time, date or unit
            // replacers.
            Matcher patternContainDigitMatcher  = patternContainDigit.matcher(tokenizedText.text);
            if (patternContainDigitMatcher.find()) {
                tokenizedText = moneyReplacer.replace(tokenizedText);
                tokenizedText = timeReplacer.replace(tokenizedText);
                tokenizedText = dateReplacer.replace(tokenizedText);
            }
            tokenizedText = unitReplacer.replace(tokenizedText);
            // the same matcher continues searching after its previous match
            if (patternContainDigitMatcher.find()) {
                tokenizedText = numberReplacer.replace(tokenizedText);
            }
            tokenizedText = foreignerWordReplacer.replace(tokenizedText);
            tokenizedText = specialSymbolReplacer.replace(tokenizedText);
            tokenizedText = capitalLettersReplacer.replace(tokenizedText);
            tokenizedText = replaceMultiplePunctuation(tokenizedText);
            tokenizedText = postprocess(tokenizedText);
            return tokenizedText;
        }

        public void setPostprocessingPatterns() {
            // Runs of periods become one period and a space, and a period, question or exclamation
            // mark touching a comma absorbs it: 'end..' becomes 'end. ' and 'why ?,' becomes 'why
            // ? '.
            patternsPostprocessing.put(Pattern.compile("(\\.{2,})"), ". ");
            patternsPostprocessing.put(Pattern.compile("(\\.\\s?,)"), ". ");
            patternsPostprocessing.put(Pattern.compile("(,\\s?\\.)"), ". ");
            patternsPostprocessing.put(Pattern.compile("(\\?\\s?,)"), "? ");
            patternsPostprocessing.put(Pattern.compile("(,\\s?\\?)"), "? ");
            patternsPostprocessing.put(Pattern.compile("(!\\s?,)"), "! ");
            patternsPostprocessing.put(Pattern.compile("(,\\s?!)"), "! ");
            // Separates words glued after a period or comma when a capital follows, as 'end.Next'
            // becoming 'end. Next'.
            patternsPostprocessing.put(Pattern.compile("(?<=\\w)\\.(?=[A-Z])"), ". ");
            patternsPostprocessing.put(Pattern.compile("(?<=\\w),(?=[A-Z])"), ", ");
            // Dashes unified to EN_DASH during preprocessing come out here as a spaced hyphen.
            patternsPostprocessing.put(Pattern.compile(EN_DASH), " - ");
            // Any character outside the subclass's allowed class becomes a space, which the next
            // entry then collapses.
            patternsPostprocessing.put(Pattern.compile(StringHelper.newBuilder("[^").append(allowedCharsRegex()).append("]").toString()), " ");
            patternsPostprocessing.put(Pattern.compile("\\s{2,}"), " ");
            // Removes one whitespace character at each end, including the padding from preprocess
            // once longer runs have been collapsed.
            patternsPostprocessing.put(Pattern.compile("(^\\s|\\s$)"), "");
            // Each key of the verbalizer's diacritics dictionary is compiled as a regular
            // expression, not a literal, with its value as the replacement; these are the last
            // entries of the base list.
            Map<String, String> diacriticsDict = verbalizer.context().diacriticsDict();
            for (String replace : diacriticsDict.keySet()) {
                patternsPostprocessing.put(Pattern.compile(replace), diacriticsDict.get(replace));
            }
        }

        public void setPreprocessingPatterns() {
            // Unusual spaces become plain spaces, and dash variants become EN_DASH, before the
            // whitespace collapse, so a no-break space beside a space also collapses.
            patternsPreprocessing.put(Pattern.compile(String.format(Locale.ENGLISH, "[%s%s%s%s]", NO_BREAK_SPACE, FIGURE_SPACE, NARROW_NO_BREAK_SPACE, WORD_JOINER)), " ");
            patternsPreprocessing.put(Pattern.compile(String.format(Locale.ENGLISH, "[%s%s%s%s%s]", EM_DASH, FIGURE_DASH, HORIZONTAL_BAR, TWO_EM_DASH, THREE_EM_DASH)), EN_DASH);
            patternsPreprocessing.put(Pattern.compile(String.format(Locale.ENGLISH, "[%s%s]", NON_BREAKING_HYPHEN, MINUS_SIGN)), HYPHEN_MINUS);
            patternsPreprocessing.put(Pattern.compile("\\s{2,}"), " ");
            // Joining the quote lists into an alternation group maps every variant to the single
            // plain ASCII quote.
            patternsPreprocessing.put(Pattern.compile(StringHelper.newBuilder("(").append(StringUtils.join("|", SINGLE_QUOTES_AND_APOSTROPHES)).append(")").toString()), STANDARD_APOSTROPHE);
            patternsPreprocessing.put(Pattern.compile(StringHelper.newBuilder("(").append(StringUtils.join("|", DOUBLE_QUOTES)).append(")").toString()), STANDARD_QUOTE);
        }

}
