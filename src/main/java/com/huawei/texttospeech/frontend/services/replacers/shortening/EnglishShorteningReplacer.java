/*
 * Resolves English shortenings whose meaning depends on context before the dictionary pass: feet
 * amounts, Dr as Doctor or Drive, and St as street or Saint. The passes run in a fixed order, each
 * through StringReplacer. Each pattern needs a non-word character before the match, so a
 * shortening at the very start of the text is left to the dictionary pass.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnglishShorteningReplacer extends CommonShorteningReplacer<EnglishVerbalizer> {
    public static final Pattern DOCTOR_PATTERN = Pattern.compile("(?<=\\W)(D[Rr])(\\.|\\s)(?=[A-Z])");
    public static final Pattern DRIVE_PATTERN = Pattern.compile("(?<=\\W)([A-Z][a-z]+\\s)(D[Rr]\\.?)(?=\\W)");
    public static final Pattern STREET_PATTERN = Pattern.compile("(?<=\\W)([A-Z][a-z]+\\s)([Ss])t\\.?(?=\\W)");
    public static final Pattern SAINT_PATTERN = Pattern.compile("(?<=\\W)([Ss])t(\\.\\s|\\.|\\s)(?=[A-Z])");
    /**
     * Joins a number and "ft" by deleting whitespace inside the match, e.g. "1,200.5 ft" becomes
     * "1,200.5ft".
     */
    public static final Pattern FT_PATTERN = Pattern.compile("(?<=\\W)(\\d+(\\,\\d{3})*)(\\.\\d*)?\\s?ft");

    public EnglishShorteningReplacer(final EnglishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public TokenizedText replaceAmbiguousShortenings(final TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(
                tokenizedText.text,
                FT_PATTERN,
                new StringReplacerCallback() {
                    @Override
                    public String replace(final Matcher matcher) {
                        return matcher.group(0).replaceAll("\\s", "");
                    }
                }
        );
        // Dr plus a dot or one whitespace before an uppercase letter reads as a title: "Dr. Smith"
        // becomes "Doctor Smith". This runs before the Drive rule, so in "Main Dr Smith" the title
        // reading wins.
        tokenizedText.text = StringReplacer.replace(
                tokenizedText.text,
                DOCTOR_PATTERN,
                "Doctor ");

        tokenizedText.text = StringReplacer.replace(
                tokenizedText.text,
                DRIVE_PATTERN,
                new StringReplacerCallback() {
                    @Override
                    public String replace(final Matcher matcher) {
                        return matcher.group(1) + " Drive";
                    }
                });

        // Runs before the Saint rule, so St after a capitalised word becomes street even when a
        // name follows, as in "Main St. Louis".
        tokenizedText.text = StringReplacer.replace(
                tokenizedText.text,
                STREET_PATTERN,
                new StringReplacerCallback() {
                    @Override
                    public String replace(final Matcher matcher) {
                        return matcher.group(1) + " street";
                    }
                });

        tokenizedText.text = StringReplacer.replace(
                tokenizedText.text,
                SAINT_PATTERN,
                new StringReplacerCallback() {
                    @Override
                    public String replace(final Matcher matcher) {
                        return "Saint ";
                    }
                });

        return tokenizedText;
    }
}
