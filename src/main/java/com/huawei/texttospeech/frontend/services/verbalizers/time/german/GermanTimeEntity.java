/*
 * Reads a clock time or a duration for German speech from up to three nullable parts. verbalize
 * picks verbalizeClock or verbalizeDuration by isDuration. Both collect words in a list and join
 * them with spaces, and every number goes through the verbalizer's numberToWords converter with a
 * meta chosen for each part. All fields are final, so an instance does not change after
 * construction.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.time.german;

import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.VerbalizableEntityWithMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A German time: a clock time ("10:30" as "zehn Uhr dreißig") or a duration ("1h30" as "eine Stunde
 * dreißig Minuten"). Hours, minutes and seconds may each be null when the text has no such part.
 */
public class GermanTimeEntity implements VerbalizableEntityWithMeta<GermanMetaNumber> {
    public static final String HOUR_CLOCK_WORD = "Uhr";
    public static final String AND_WORD = "und";
    /**
     * Index 0 is used only when the value is exactly 1, so zero takes the plural.
     */
    public static final String[] HOUR_WORDS = {"Stunde", "Stunden"};
    public static final String[] MINUTE_WORDS = {"Minute", "Minuten"};
    public static final String[] SECOND_WORDS = {"Sekunde", "Sekunden"};

    /**
     * Numbers before a feminine unit word: 1 is read "eine".
     */
    public static final GermanMetaNumber FEMININE_META = new GermanMetaNumber(true, GramNumberEuropean.SINGULAR,
        GenderEuropean.FEMININE, CaseGerman.NOMINATIV);

    public final GermanVerbalizer verbalizer;
    public final boolean isDuration;
    /**
     * Read only by addUnit, so it affects durations alone; clock reading always says "Uhr" and the
     * second words.
     */
    public final boolean withUnitWords;
    public final Integer hours;
    public final Integer minutes;
    public final Integer seconds;

    public GermanTimeEntity(GermanVerbalizer verbalizer, boolean isDuration, boolean withUnitWords, Integer hours,
        Integer minutes, Integer seconds) {
        // A missing verbalizer fails here with a NullPointerException rather than later in
        // verbalize.
        this.verbalizer = Objects.requireNonNull(verbalizer);
        this.isDuration = isDuration;
        this.withUnitWords = withUnitWords;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public String verbalize(GermanMetaNumber meta) {
        return isDuration ? verbalizeDuration() : verbalizeClock();
    }

    private String number(int value, GermanMetaNumber meta) {
        return verbalizer.numberToWords().convert(value, meta);
    }

    /**
     * "10:30" gives "zehn Uhr dreißig", "10:00" gives "zehn Uhr", "10:30:05" adds "und fünf Sekunden".
     */
    private String verbalizeClock() {
        List<String> words = new ArrayList<>();
        if (hours != null) {
            words.add(number(hours, GermanVerbalizer.DEFAULT_META_CARDINAL));
            words.add(HOUR_CLOCK_WORD);
        }
        // A zero minute is dropped after an hour, giving "zehn Uhr", but is kept when there is no
        // hour so that a lone minute value is still read.
        if (minutes != null && (minutes != 0 || hours == null)) {
            words.add(number(minutes, GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META));
        }
        // Seconds always come with "und" and a unit word, even when no hour or minute precedes
        // them.
        if (seconds != null && seconds != 0) {
            words.add(AND_WORD);
            words.add(number(seconds, FEMININE_META));
            words.add(seconds == 1 ? SECOND_WORDS[0] : SECOND_WORDS[1]);
        }
        return String.join(" ", words);
    }

    /**
     * Each part present is read with its unit word ("eine Stunde dreißig Minuten"); zero parts are
     * left out unless all parts are zero.
     */
    private String verbalizeDuration() {
        List<String> words = new ArrayList<>();
        // A zero or absent part is skipped, so 1h00 gives only the hour.
        if (hours != null && hours != 0) {
            addUnit(words, hours, HOUR_WORDS);
        }
        if (minutes != null && minutes != 0) {
            addUnit(words, minutes, MINUTE_WORDS);
        }
        if (seconds != null && seconds != 0) {
            // "und" goes only before the seconds, and only when an hour or minute was read before
            // them.
            if (!words.isEmpty()) {
                words.add(AND_WORD);
            }
            addUnit(words, seconds, SECOND_WORDS);
        }
        if (words.isEmpty()) {
            // When every part is zero or absent, zero is read with Minuten if minutes were given
            // or hours are absent, and with Stunden otherwise: hours 0 with no minutes gives zero
            // Stunden.
            addUnit(words, 0, minutes != null || hours == null ? MINUTE_WORDS : HOUR_WORDS);
        }
        return String.join(" ", words);
    }

    private void addUnit(List<String> words, int value, String[] unitWords) {
        // Every unit word here is feminine, so the number always uses FEMININE_META and 1 reads
        // "eine".
        words.add(number(value, FEMININE_META));
        if (withUnitWords) {
            words.add(value == 1 ? unitWords[0] : unitWords[1]);
        }
    }
}
