/*
 * Reads an hour and a half written as a decimal 5 followed by h, such as "2,5h" or "2.5 h", and
 * speaks the hour followed by " e mezzo".
 */
package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Objects;
import java.util.regex.Matcher;

public class HalfHourPatternApplier extends AbstractItalianTimePatternApplier {

    public static final String HALF_WORD = " e mezzo";

    public static final int HOUR_GROUP = 1;


    public HalfHourPatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        init(StringUtils.join(
            "",
            verbalizer.standardPatternStart(),
            "(\\d{1,2})\\s?(?:[,.])\\s?5\\s?h",
            verbalizer.standardPatternEnd()
            )
        );
    }

    @Override
    public String replace(Matcher m, String text) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(text);
        Integer hours;
        hours = Utils.matcherGetOrDefault(m, HOUR_GROUP, Utils.PARSE_INT, 0);
        // With no minute and forceHms false, both branches of processDuration end in
        // verbalizeArbitraryTimex(hours, null, null), so the hour is always spoken as a duration.
        String result = processDuration(m, hours, text, false);
        return StringUtils.join(" ", result, HALF_WORD);
    }
}
