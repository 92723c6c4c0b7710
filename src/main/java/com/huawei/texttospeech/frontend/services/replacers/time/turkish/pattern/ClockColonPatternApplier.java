/*
 * Finds colon-separated clock times, optionally led by saat and followed by an apostrophe suffix.
 * It verbalizes them through the processClock inherited from TimePatternApplier and keeps the
 * suffix after the spoken time.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.regex.Matcher;

/**
 * Controls clock replacement with colon separator like <em>10:10</em>; <em>saat 10:09</em>;
 * <em>1:10</em>; <em>01:57:55</em>
 */
public class ClockColonPatternApplier extends TimePatternApplier {

    public ClockColonPatternApplier(TurkishVerbalizer verbalizer) {
        // The parent constructor already calls init with its abbreviation pattern; the init call
        // below passes this class's colon pattern after it.
        super(verbalizer);
        StringBuilder beginningPattern = StringHelper.newBuilder("(?<=")
                .append("[^")
                .append(verbalizer.allCharactersReg())
                .append("\\d_.,:;/])");

        StringBuilder endMarkPattern = StringHelper.newBuilder("(?=")
                .append("[^")
                .append(verbalizer.allCharactersReg())
                .append("\\d_./])");

        // Matches an optional suffix after a straight or typographic apostrophe, as in 10:30'da;
        // only lowercase letters are allowed in it.
        StringBuilder possessiveEndingPattern = StringHelper.newBuilder("([\u2019'][")
                .append(verbalizer.allLowerCaseCharactersReg())
                .append("]+)?");

        // Groups are 1 saat, 2 hour, 3 minutes, 4 the optional :ss part, 5 seconds and 6 the
        // suffix. Hours accept any one or two digits, so 99:99 matches and range checking is left
        // to the verbalizer.
        StringBuilder commonPattern = new StringBuilder()
                .append(beginningPattern).append("([Ss]aat)?")
                .append("\\s?")
                .append("(\\d{1,2}):(\\d{2})(:(\\d{2}))?")
                .append(possessiveEndingPattern)
                .append(endMarkPattern);

        init(commonPattern.toString());
    }

    @Override
    public String replace(Matcher match, String lastTransformation) {

        String clock = match.group(1);
        Integer hour = StringHelper.parseGroup(match, 2);
        Integer minute = StringHelper.parseGroup(match, 3);
        // Group 5 is null when there are no seconds, so it is parsed only if present; a null here
        // makes processClock choose verbalizeClock.
        Integer second = (null == match.group(5)) ? null : StringHelper.parseGroup(match, 5);
        // substring(1) drops the apostrophe: for saat 10:09'da this gives hour 10, minute 9, no
        // seconds and suffix da.
        String possessiveWord = (null == match.group(6)) ? "" : match.group(6).substring(1);

        return StringHelper.appendTwo(new StringBuilder(),
                processClock(match, hour, minute, second, clock),
                possessiveWord);
    }
}
