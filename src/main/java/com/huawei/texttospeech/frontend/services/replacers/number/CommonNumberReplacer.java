/*
 * Rewrites every digit sequence in a TokenizedText as words through the verbalizer, using a fixed
 * chain of regex replacements over input.text. setPatterns builds four patterns from the
 * verbalizer's ordinal-suffix, digit-separator and decimal-symbol regexes. replace then applies
 * the passes from the most specific shape to the least: ordinals, grouped thousands, decimals,
 * punctuation-joined runs, and finally three generic integer passes. Each pass sees text already
 * rewritten by the earlier ones, so digits consumed early are no longer there for later passes.
 */
package com.huawei.texttospeech.frontend.services.replacers.number;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.tokens.EnglishMetaNumber;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Common Number Replacer
 */
public class CommonNumberReplacer<TVerbalizer extends Verbalizer>
        extends AbstractReplacer<TVerbalizer> {

    public Pattern numbersWithPunctuationsReg;

    public Pattern numbersWithSeparatorsReg;

    public Pattern floatingPointReg;

    public Pattern ordinalNumberReg;

    public Map<String, Pattern> patterns = new HashMap<String, Pattern>();

    public CommonNumberReplacer(TVerbalizer verbalizer) {
        super(verbalizer);
        setPatterns();
    }

    private String handleFloatingPoints(Matcher m) {
        EnglishMetaNumber metaCardinal = new EnglishMetaNumber(true);
        String leftPart = m.group(1);
        String rightPart = m.group(2);

        return verbalizer.verbalizeFloat(leftPart, rightPart, metaCardinal);
    }

    /**
     * Splits a run such as 12-34 at each punctuation character and reads every piece as a separate
     * cardinal, joined by single spaces.
     */
    private String handlePunctuationMixup(String numberString) {
        EnglishMetaNumber metaCardinal = new EnglishMetaNumber(true);
        String number = "";

        for (String ns : numberString.split("[\\,\\.\\`\\:\\-\\|\\(\\)]")) {
            number = StringHelper.newBuilder(number).append(
                    verbalizer.verbalizeInteger(ns, metaCardinal)).append(" ").toString();
        }

        // Each piece was followed by a space, so the last character is dropped. The calling
        // pattern ensures at least two digit groups, so the string is never empty here.
        return number.substring(0, number.length() - 1);
    }

    @Override
    public TokenizedText replace(TokenizedText input) {
        final EnglishMetaNumber metaCardinal = new EnglishMetaNumber(true);
        final EnglishMetaNumber metaOrdianl = new EnglishMetaNumber(false);

        // This pass runs first so that forms like 21st are spoken as ordinals before the cardinal
        // passes claim their digits. The suffix is dropped and a space is prepended.
        input.text = StringReplacer.replace(input.text, ordinalNumberReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return StringHelper.newBuilder(" ").append(
                        verbalizer.numberToWords().convert(Long.valueOf(m.group(2)).longValue(), metaOrdianl)).toString();
            }
        });

        // Strips the separators before verbalizing, so with a comma separator -1,234,567 becomes
        // -1234567.
        input.text = StringReplacer.replace(input.text, numbersWithSeparatorsReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return verbalizer.verbalizeInteger(m.group(1).replaceAll(verbalizer.digitSeparatorReg(), ""), metaCardinal);
            }
        });

        input.text = StringReplacer.replace(input.text, floatingPointReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return handleFloatingPoints(m);
            }
        });

        input.text = StringReplacer.replace(input.text, numbersWithPunctuationsReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return handlePunctuationMixup(m.group(1));
            }
        });

        // A number attached to a preceding word character by '-', '|' or ':', as in A-12, loses
        // that character and gets a space, so it is read apart from the word.
        input.text = StringReplacer.replace(input.text, Pattern.compile("(?<=\\w)[-|:](\\d+)(?=\\W)"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {

                return StringHelper.newBuilder(" ").append(
                        verbalizer.verbalizeInteger(m.group(1), metaCardinal)).toString();
            }
        });

        input.text = StringReplacer.replace(input.text, Pattern.compile("(?<=\\W)(-?\\d+)(?=\\W)"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {

                return StringHelper.newBuilder(" ").append(
                        verbalizer.verbalizeInteger(m.group(1), metaCardinal)).toString();
            }
        });

        // Catches digits the lookaround passes miss, such as those at the very start or end of the
        // text. The spaces on both sides keep the words from fusing with neighbouring letters.
        input.text = StringReplacer.replace(input.text, Pattern.compile("(\\d+)"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {

                return StringHelper.newBuilder(" ").append(
                        verbalizer.verbalizeInteger(m.group(1), metaCardinal)).append(" ").toString();
            }
        });

        return input;
    }

    public void setPatterns() {
        ordinalNumberReg = Pattern.compile(StringHelper.newBuilder("(?<=\\W)((\\d+)(\\s|-)?(").append(verbalizer.ordinalSuffixReg()).append("))(?=\\W)").toString());
        // Grouped thousands are one to three digits, then one or more blocks of a separator plus
        // three digits. A preceding digit or any of . , : ; is rejected, and after the number
        // there must be whitespace, or one of those marks followed by a non-digit, so 1,234.5 is
        // not matched here.
        numbersWithSeparatorsReg = Pattern.compile(StringHelper.newBuilder("(?<=[^\\.\\,\\:\\;\\d])(-?\\d{1,3}(").append(verbalizer.digitSeparatorReg()).append("\\d{3})+)(?=([\\.\\,\\:\\;\\s]\\D|\\s))").toString());
        // Group 1 is an optional minus and integer part, which may be empty as in .5. Group 2
        // holds the fractional digits, with the same boundary rules as the thousands pattern.
        floatingPointReg = Pattern.compile(StringHelper.newBuilder("(?<=[^\\.\\,\\:\\;\\d])(-?\\d*)").append(verbalizer.floatingPointSymbolReg()).append("(\\d+)(?=([\\.\\,\\:\\;\\s]\\D|\\s))").toString());
        numbersWithPunctuationsReg = Pattern.compile("(?<=\\D)((\\d+[\\,\\.\\`\\:\\-\\|\\(\\)]{1,2})+\\d+)(?=\\W)");
    }
}
