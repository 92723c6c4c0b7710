/*
 * Finds two-digit clock times with a dot or colon separator, optionally led by saat and followed
 * by an apostrophe suffix. It verbalizes them as hour and minute only, through the inherited
 * processClock.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.regex.Matcher;

/**
 * Controls clock replacement with dot separator like <em>21.17</em>; <em>saat 10.15</em>
 */
public class ClockDotPatternApplier extends TimePatternApplier {

    public ClockDotPatternApplier(TurkishVerbalizer verbalizer) {
        // As with the colon applier, the init call in this constructor runs after the parent
        // constructor's own init call.
        super(verbalizer);
        StringBuilder beginningPattern = StringHelper.newBuilder("(?<=")
                .append("[^")
                .append(verbalizer.allCharactersReg())
                .append("\\d_.,:;/])");

        StringBuilder endMarkPattern = StringHelper.newBuilder("(?=")
                .append("[^")
                .append(verbalizer.allCharactersReg())
                .append("\\d_./]" + ")");

        StringBuilder possessiveEndingPattern = StringHelper.newBuilder("([\u2019'][")
                .append(verbalizer.allLowerCaseCharactersReg())
                .append("]+)?");

        // The hour must be two digits from 00 to 23 and the minutes 00 to 59, so 21.17 matches
        // while 9.15 and 24.00 do not. Groups are 1 saat, 2 hour, 3 minutes and 4 the suffix.
        StringBuilder commonPattern = new StringBuilder().append(beginningPattern)
                .append("([Ss]aat)?")
                .append("\\s?")
                .append("(2[0-3]|[01]{1}[0-9])[\\.:]([0-5][0-9])")
                .append(possessiveEndingPattern)
                .append(endMarkPattern);

        init(commonPattern.toString());
    }

    @Override
    public String replace(Matcher match, String lastTransformation) {
        final String clock = match.group(1);
        final Integer hour = StringHelper.parseGroup(match, 2);
        final Integer minute = StringHelper.parseGroup(match, 3);
        String possessiveWord = (null == match.group(4)) ? "" : match.group(4).substring(1);

        // Seconds are always passed as null, so processClock always chooses verbalizeClock; for
        // saat 10.15 that is verbalizeClock(10, 15), and the saat word is not used.
        return StringHelper.appendTwo(new StringBuilder(),
                processClock(match, hour, minute, null, clock),
                possessiveWord);
    }
}
