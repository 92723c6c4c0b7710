/*
 * Turns Thai digit strings into spoken words by running a fixed chain of regex rewrites over the
 * text, then hands the result to the shared CommonNumberReplacer logic. Telephone numbers go first
 * through ThaiTelephoneReplacer. Next come numbers joined to the verbalizer's left or right marker
 * words, then decimals with comma grouping, comma-grouped integers, other digit runs and finally
 * any bare digit run. Each step rewrites text.text on the same TokenizedText, so a later pattern
 * only sees digits an earlier one left behind. Every pattern here needs a character before the
 * number, so digits at the very start of the text are not matched by these patterns.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.thai;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.ThaiVerbalizer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThaiNumberReplacer extends CommonNumberReplacer<ThaiVerbalizer> {
    /**
     * Takes a whole comma-grouped number with a fractional part, e.g. "1,234.50", and runs before
     * COMMON_NUMBERS_PATTERN so that pattern cannot claim "1,234" and leave ".50" behind.
     */
    public static final Pattern ALL_DOT_NUMBERS_PATTERN = Pattern.compile("(?<=\\W)(\\d{1,3}(,\\d{3})*(\\.\\d+))(?=\\W)");
    /**
     * Needs at least one ",ddd" group, so "1,234" matches but a plain "1234" does not.
     */
    public static final Pattern COMMON_NUMBERS_PATTERN = Pattern.compile("(?<=\\W)(\\d{1,3}(,\\d{3})+)(?=\\W)");
    /**
     * Commas are optional and the neighbours may be anything but a digit or dot, so this also
     * takes plain runs such as "1234" (split as "1" then "234") but never the "2" inside "1.2.3".
     */
    public static final Pattern REAL_NUMBERS_PATTERN = Pattern.compile("(?<=[^0-9.])(\\d{1,3}(,?\\d{3})*(\\.\\d+)?)(?=[^0-9.])");
    /**
     * Last sweep: any digit run with non-word characters on both sides, including runs next to a
     * dot that REAL_NUMBERS_PATTERN refused.
     */
    public static final Pattern ALL_NUMBERS_THAT_NOT_STACKED_WITH_WORDS_PATTERN = Pattern.compile("(?<=\\W)(\\d+)(?=\\W)");

    /**
     * Built from the verbalizer's left-marker expression, with the digits after the marker and at
     * most one space between them.
     */
    public final Pattern dataNumberLeftReadReg;
    /**
     * Same idea with the marker after the digits; group 2 is the digits and group 4 the marker
     * text.
     */
    public final Pattern dataNumberRightReadReg;
    public final ThaiTelephoneReplacer thaiTelephoneReplacer;

    public ThaiNumberReplacer(ThaiTelephoneReplacer thaiTelephoneReplacer, ThaiVerbalizer thaiVerbalizer) {
        super(thaiVerbalizer);
        dataNumberLeftReadReg = Pattern.compile(StringHelper.newBuilder("(?<=\\W)((")
            .append(thaiVerbalizer.dataLeftReg())
            .append(")\\s?(\\d+))").toString());
        dataNumberRightReadReg = Pattern.compile(StringHelper.newBuilder("(?<=\\W)((\\d+)(\\s)?(")
            .append(thaiVerbalizer.dataRightReg())
            .append("))").toString());
        this.thaiTelephoneReplacer = thaiTelephoneReplacer;
    }

    /**
     * Rebuilds a marker-then-digits match as space, marker (group 2), space, then the digits in
     * group 4 read one by one through verbalizeIntegerAsSequence; if group 4 took no part in the
     * match, the match is kept unchanged.
     */
    private String handleDataNumberLeftRead(Matcher matcher) {
        if (matcher.group(4) != null) {
            return StringHelper.newBuilder(" ")
                .append(matcher.group(2) != null ? matcher.group(2) : " ")
                // a space keeps the marker a word of its own for the phonemizer's lookup
                .append(" ")
                .append(!matcher.group(4).equals("") ? verbalizer.verbalizeIntegerAsSequence(matcher.group(4)) : "")
                .toString();
        }
        return matcher.group(0);
    }

    /**
     * Reads the digits in group 2 as a whole number through verbalizeIntegerNoun and keeps the
     * marker from group 4 after them, so the spoken order stays number first, marker second.
     */
    private String handleDataNumberRightInter(Matcher matcher) {
        String dataNumber = matcher.group(2);
        if (dataNumber != null) {
            return StringHelper.newBuilder(" ")
                .append(!"".equals(dataNumber) ? verbalizer.verbalizeIntegerNoun(dataNumber) : "")
                .append(" ")
                .append(matcher.group(4) != null ? matcher.group(4) : " ")
                .toString();
        }
        return matcher.group(0);
    }

    @Override
    public TokenizedText replace(TokenizedText anInput) {
        // Telephone numbers are verbalized first so their digit groups are not read as ordinary
        // numbers by the patterns below.
        TokenizedText text = thaiTelephoneReplacer.replace(anInput);
        // Left-marker forms run before right-marker forms, so digits sitting between two markers
        // get the left-hand, digit-by-digit reading.
        text.text = StringReplacer.replace(text.text, dataNumberLeftReadReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return handleDataNumberLeftRead(m);
            }
        });
        text.text = StringReplacer.replace(text.text, dataNumberRightReadReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return handleDataNumberRightInter(m);
            }
        });
        // From here on every replacement puts a space before the words, keeping them apart from
        // neighbouring Thai text, which has no spaces between words.
        text.text = StringReplacer.replace(text.text, ALL_DOT_NUMBERS_PATTERN, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return StringHelper.newBuilder(" ")
                    .append(verbalizer.verbalizeIntegerNoun(m.group(1)))
                    .toString();
            }
        });
        text.text = StringReplacer.replace(text.text, COMMON_NUMBERS_PATTERN, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return StringHelper.newBuilder(" ")
                    .append(verbalizer.verbalizeIntegerNoun(m.group(1)))
                    .toString();
            }
        });
        text.text = StringReplacer.replace(text.text, REAL_NUMBERS_PATTERN, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                // Group 0 equals group 1 here because the lookarounds take no characters.
                return StringHelper.newBuilder(" ")
                    .append(verbalizer.verbalizeIntegerNoun(m.group(0)))
                    .toString();
            }
        });
        text.text = StringReplacer.replace(text.text, ALL_NUMBERS_THAT_NOT_STACKED_WITH_WORDS_PATTERN, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return StringHelper.newBuilder(" ")
                    .append(verbalizer.verbalizeIntegerNoun(m.group(1)))
                    .toString();
            }
        });
        // The shared number handling then runs on the text after all Thai rewrites.
        return super.replace(text);
    }
}
