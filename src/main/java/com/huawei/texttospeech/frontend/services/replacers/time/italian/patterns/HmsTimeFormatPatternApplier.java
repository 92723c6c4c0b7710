/*
 * Verbalizes a colon time with hours, two-digit minutes and optional seconds, such as "14:30" or
 * "14:30:15", inside the verbalizer's standard start and end patterns.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.regex.Matcher;

public class HmsTimeFormatPatternApplier extends AbstractItalianTimePatternApplier {


    public static final int HOURS_GROUP = 1;
    public static final int MINUTES_GROUP = 2;
    public static final int SECONDS_GROUP = 3;


    public HmsTimeFormatPatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // The seconds are optional even after their colon, so "14:30:" matches with a null seconds
        // group.
        init(new StringBuilder().append(verbalizer.standardPatternStart())
            .append("(\\d{1,2}):(\\d{2})(?::\\s?(\\d{2})?)?")
            .append(verbalizer.standardPatternEnd()).toString());
    }

    @Override
    public String replace(Matcher m, String text) {
        Integer hour, minute, second;
        // Only groups that matched are parsed. A missing seconds group stays null, so processHms
        // leaves the seconds out.
        hour = m.group(HOURS_GROUP) != null? StringHelper.parseGroup(m, HOURS_GROUP):
                                                null;
        minute = m.group(MINUTES_GROUP) != null?StringHelper.parseGroup(m, MINUTES_GROUP):
                                                null;
        second = m.group(SECONDS_GROUP) != null?StringHelper.parseGroup(m, SECONDS_GROUP):
                                                null;
        return processHms(m, hour, minute, second, text);
    }


}
