/*
 * Shared base for the Chinese time appliers. It defines the am/pm regex and the range joiner, and
 * offers helpers that parse numeric groups from a Matcher and hand them to a ChineseVerbalizer
 * method. On a parse or verbalizer IllegalArgumentException, each helper returns the whole matched
 * text unchanged.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.regex.Matcher;

/**
 * 抽象类
 */
public abstract class AbstractChineseTimePatternApplier extends AbstractTimePatternApplier<ChineseVerbalizer> {
    /**
     * This is a single capture group, which counts as one index when subclasses number their
     * groups. It accepts lower- and upper-case forms, with or without dots.
     */
    public static final String PM_AM_REG = "(pm|am|PM|AM|p\\.m\\.|a\\.m\\.|P\\.M\\.|A\\.M\\.)";

    /**
     * Placed between the two verbalized ends of a range.
     */
    public static final String RANGE_WORD = "到";

    /**
     * constructor
     *
     * @param verbalizer verbalizer
     */
    public AbstractChineseTimePatternApplier(ChineseVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * A minuteId or secondId of -1 means that part does not exist. A group that did not match also
     * gives null.
     */
    public String processTimeMatchHourMinuteSecond(Matcher m, int hostId, int minuteId, int secondId) {
        try {
            Integer host = Integer.valueOf(m.group(hostId));
            Integer minute = null;
            Integer second = null;
            if (minuteId != -1 && m.group(minuteId) != null) {
                minute = Integer.valueOf(m.group(minuteId));
            }
            if (secondId != -1 && m.group(secondId) != null) {
                second = Integer.valueOf(m.group(secondId));
            }
            return verbalizer.verbalizeTime(host, minute, second);
        } catch (IllegalArgumentException e) {
            return m.group();
        }
    }

    /**
     * There is no -1 sentinel here, so minuteId must be a real group index. Only a group that did
     * not match yields a null minute.
     */
    public String processTime(Matcher m, int hostId, int minuteId) {
        try {
            Integer host = Integer.valueOf(m.group(hostId));
            Integer minute = m.group(minuteId) == null ? null : Integer.valueOf(m.group(minuteId));
            return verbalizer.verbalizeTimeNoAmPm(host, minute);
        } catch (IllegalArgumentException e) {
            return m.group();
        }
    }

    /**
     * The three groups go to verbalizeMinutes in order, so callers may pass minute, second and
     * fraction groups in the host, minute and second positions.
     */
    public String processMinTime(Matcher m, int hostId, int minuteId, int secondId) {
        try {
            Integer host = Integer.valueOf(m.group(hostId));
            Integer minute = m.group(minuteId) == null ? null : Integer.valueOf(m.group(minuteId));
            Integer second = m.group(secondId) == null ? null : Integer.valueOf(m.group(secondId));
            return verbalizer.verbalizeMinutes(host, minute, second);
        } catch (IllegalArgumentException e) {
            return m.group();
        }
    }

    public String processPmamTime(Matcher m, int hostId, int minuteId, int ampmId) {
        try {
            Integer host = Integer.valueOf(m.group(hostId));
            Integer minute = m.group(minuteId) == null ? null : Integer.valueOf(m.group(minuteId));
            // The am/pm text is passed on raw, for example "p.m.". It is null when an optional
            // am/pm group did not match.
            String ampm = m.group(ampmId);
            return verbalizer.verbalizeTimeAmPm(host, minute, ampm);
        } catch (IllegalArgumentException e) {
            return m.group();
        }
    }
}
