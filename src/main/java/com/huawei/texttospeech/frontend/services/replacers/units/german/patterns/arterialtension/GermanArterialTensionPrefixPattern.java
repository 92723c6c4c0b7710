/*
 * Rewrites German blood-pressure readings that follow a keyword into spoken form. The constructor
 * builds one regex from the verbalizer's start and end fragments, a keyword run, and the systolic
 * and diastolic ranges. replace turns each match into the keyword text, the systolic number in
 * words, "zu", and the diastolic number in words.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german.patterns.arterialtension;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * German arterial tension pattern, where unit is affixed
 */
public class GermanArterialTensionPrefixPattern extends AbstractPatternApplier {

    /**
     * Accepts 90 to 249 through three alternatives, plus 250 exactly; for "120" the 9[0-9]
     * alternative fails and 1[0-9][0-9] matches.
     */
    public static final String SYSTOLIC_RANGE = "9[0-9]|1[0-9][0-9]|2[0-4][0-9]|250";
    /**
     * Accepts 60 to 139, plus 140 exactly, so "55" or "150" after the separator gives no match at
     * all.
     */
    public static final String DIASTOLIC_RANGE = "[6-9][0-9]|1[0-3][0-9]|140";
    public GermanVerbalizer verbalizer;
    public static final int PREFIX_GROUP = 1;
    /**
     * Group 2 is the optional "en" of Blutdruckwerten and group 4 is the separator; replace reads
     * neither.
     */
    public static final int SYSTOLIC_GROUP = 3;
    public static final int DIASTOLIC_GROUP = 5;

    /**
     * Constructor.
     * Creates regex pattern
     */
    public GermanArterialTensionPrefixPattern(GermanVerbalizer verbalizer) {
        super(verbalizer);
        // Group 1 starts at a keyword and takes a run of allCharactersReg characters, spaces,
        // digits, commas, colons and brackets. A single whitespace must then precede the systolic
        // value, so for "Blutdruck: 120/80" the greedy run backtracks to "Blutdruck:".
        init(String.format(Locale.ENGLISH,
                "%s((?:Blutdruck|Bluthochdruck|Blutdruckwert(en)?)[%s\\s\\d,:()]+)\\s(%s)\\s?([/:])\\s?(%s)%s",
                verbalizer.standardPatternStart(), verbalizer.allCharactersReg(), SYSTOLIC_RANGE, DIASTOLIC_RANGE,
                verbalizer.standardPatternEnd()));
        this.verbalizer = verbalizer;
    }

    @Override
    public String replace(Matcher match, String originalText) {
        Objects.requireNonNull(match);
        String systolicValue = match.group(SYSTOLIC_GROUP);
        String diastolicValue = match.group(DIASTOLIC_GROUP);
        // The separator and the spaces around it are dropped: "Blutdruck: 120/80" becomes
        // "Blutdruck:", a space, 120 in words, " zu ", and 80 in words.
        return match.group(PREFIX_GROUP) +
                " " +
                verbalizer.verbalizeInteger(systolicValue,
                        GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META) +
                " zu " +
                verbalizer.verbalizeInteger(diastolicValue,
                        GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META);
    }
}
