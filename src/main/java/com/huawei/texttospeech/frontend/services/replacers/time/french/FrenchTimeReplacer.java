package com.huawei.texttospeech.frontend.services.replacers.time.french;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.time.AbstractTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.DoubleDotPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.HourMinSecPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.french.patterns.DoubleDotHourMinutePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.french.patterns.DoubleDotSecondsWithPointPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.french.patterns.HourMinSecWithFloatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.french.patterns.MinSecWithFloatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.french.patterns.SecWithPointsPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the two French time regexes and hands time text to the verbalizer through an ordered chain
 * of pattern appliers.
 */
public class FrenchTimeReplacer extends AbstractTimeReplacer<FrenchVerbalizer> {
    public Map<String, Pattern> timePatterns;

    public String nonAlphanumGroupLookbehind;

    public String nonAlphanumGroupLookahead;

    public String nonAlphanumClass;

    /** List of patterns supported by the French time replacer. */
    public enum TimePatterns {
        SEPT_HEURES_TRENTES,
        HEURES_MINUTES_SECONDES_ELECTRONIC_CLOCK,
        HEURES_MINUTES_SECONDES_LETTERS
    }

    public static class TimeValueHolder {
        public int hourM;
        public int minuteM;
        public int secondM;
        public TimeValueHolder(int hourM, int minuteM, int secondM) {
            this.hourM = hourM;
            this.minuteM = minuteM;
            this.secondM = secondM;
        }
    }

    public FrenchTimeReplacer(FrenchVerbalizer verbalizer) {
        super(verbalizer);
        setAlphaNumRegex();
        setPatterns();
    }

    /**
     * Both lookarounds wrap every regex built in setPatterns, so that must run after this method.
     */
    private void setAlphaNumRegex() {
        // All chars except the verbalizer's letters and digits
        nonAlphanumClass = StringHelper.newBuilder("[^")
                .append(verbalizer.allCharactersReg())
                .append("0-9]").toString();

        // Lookbehind and lookahead are zero-width, so the neighbouring separator stays outside the
        // match and is not replaced.
        nonAlphanumGroupLookbehind = StringHelper.appendTwo(
                StringHelper.newBuilder("(?<="), nonAlphanumClass, ")"
        );
        nonAlphanumGroupLookahead = StringHelper.appendTwo(
                StringHelper.newBuilder("(?="), nonAlphanumClass, ")"
        );
    }

    private void setPatterns() {
        timePatterns = new HashMap<>();

        // Matches "7:30", "7: 30", "7:30:15" and "7:30." as well; the optional tail means a
        // trailing ':' or '.' can match with no seconds after it.
        timePatterns.put(
                TimePatterns.HEURES_MINUTES_SECONDES_ELECTRONIC_CLOCK.toString(),
                Pattern.compile(
                        nonAlphanumGroupLookbehind+
                                "(\\d{1,2}):\\s?(\\d{2})((:|\\.)\\s?(\\d{2})?)?"+
                                nonAlphanumGroupLookahead)
        );
        // Matches "7h", "7h30", "7 h 30 min" and "7h30min15s"; seconds are reachable only after
        // "min".
        timePatterns.put(
                TimePatterns.HEURES_MINUTES_SECONDES_LETTERS.toString(),
                Pattern.compile(
                        nonAlphanumGroupLookbehind+
                                "(\\d{1,2})\\s?h\\s?(\\d{1,2})?\\s?(min\\s?((\\d{1,2})\\s?s)?)?"+
                                nonAlphanumGroupLookahead)
        );
    }

    /**
     * Order matters: the first applier that matches rewrites the text, so the patterns with
     * seconds and fractions come before the shorter ones that would otherwise match just a prefix
     * of them.
     */
    @Override
    public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
        return Arrays.asList(
                new DoubleDotSecondsWithPointPatternApplier(verbalizer),
                new HourMinSecWithFloatPatternApplier(verbalizer),
                new DoubleDotHourMinutePatternApplier(verbalizer),
                new DoubleDotPatternApplier(verbalizer),
                new MinSecWithFloatPatternApplier(verbalizer),
                new SecWithPointsPatternApplier(verbalizer),
                new HourMinSecPatternApplier(verbalizer)
        );
    }

    /** Converts Java Matcher into a textual representation, with the proper tags used.
     *  @param m           - Java Matcher object with matched hours, mins and secs.
     *  @param hourM       - hours group index
     *  @param minuteM     - minutes group index
     *  @param secondM     - seconds group index
     *  @param metaNumber  - FrenchMetaNumber object, which points out the gender and number for
     *                       each matched element.
     *  @param lispStyle -  if true, the flag passed to the verbalizer is set only when group 3 matched.
     *  @return String containing readable time.
     *  */
    public String matchToString(Matcher m, int hourM, int minuteM, int secondM,
                                FrenchMetaNumber metaNumber, boolean lispStyle){
        // A group index of -1 means that the field is absent from the pattern, and a group that
        // did not take part in the match gives null; either way the field goes to the verbalizer
        // as null.
        try {
            Integer hour = Integer.valueOf(m.group(hourM));
            Integer minute = (minuteM != -1) &&(m.group(minuteM) != null) ?
                    Integer.valueOf(m.group(minuteM)) : null;
            Integer second = (secondM != -1) &&(m.group(secondM) != null) ?
                    Integer.valueOf(m.group(secondM)) : null;

            // Group 3 is the optional seconds tail in both time patterns, so with lispStyle set
            // the flag depends on whether any seconds separator was written.
            boolean isElectronicClock = !lispStyle || (m.group(3) != null);

            return verbalizer.verbalizeTime(hour, minute, second, metaNumber, isElectronicClock);
        } catch (IllegalArgumentException ex) {
            // NumberFormatException is an IllegalArgumentException, so a bad number or a rejection
            // by the verbalizer leaves the matched text unchanged.
            return m.group();
        }
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // Each applier works in place on the same text, so later appliers only see what earlier
        // ones left.
        for(AbstractTimePatternApplier timePatternApplier: timeReplacePipeline) {
            timePatternApplier.apply(tokenizedText);
        }

        return tokenizedText;
    }

    /** Converts Java Matcher into a textual representation, with the proper tags used.
     *  @param m            - Java Matcher object with matched hours, mins and secs.
     *  @param timeHolder   - triplet with information on the positions of the hour, min and sec
     *                        within Matcher object
     *  @param metaNumber   - FrenchMetaNumber object, which points out the gender and number for
     *                        each matched element.
     *  @param electronicClock - if true, the flag passed to the verbalizer is set only when group 3 matched.
     *  @return String containing readable time.
     *  */
    public String matchToString(Matcher m, TimeValueHolder timeHolder,
                                FrenchMetaNumber metaNumber, boolean electronicClock) {
        int hourM = timeHolder.hourM,
                minuteM = timeHolder.minuteM,
                secondM = timeHolder.secondM;

        try {
            Integer hour = Integer.valueOf(m.group(hourM));
            Integer minute = (minuteM != -1) &&(m.group(minuteM) != null) ?
                    Integer.valueOf(m.group(minuteM)) : null;
            Integer second = (secondM != -1) &&(m.group(secondM) != null) ?
                    Integer.valueOf(m.group(secondM)) : null;

            // Like the other overload, group 3 is read by fixed index, whatever the holder says.
            boolean useLispStyleTags = !electronicClock || (m.group(3) != null);

            return verbalizer.verbalizeTime(hour, minute, second, metaNumber,
                                            useLispStyleTags);
        } catch (IllegalArgumentException ex) {
            return m.group();
        }
    }
}
