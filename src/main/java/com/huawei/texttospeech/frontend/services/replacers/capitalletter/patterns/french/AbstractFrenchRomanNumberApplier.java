/*
 * Base for French roman-numeral appliers. A subclass picks the roman keys to look for, and the
 * constructor joins them into a regex followed by the verbalizer's ordinal suffix, which is either
 * required or optional. replace turns a match into its integer value and verbalizes it with
 * ordinal metadata taken from the suffix.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.french;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.constants.RomanNumbers;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;

public abstract class AbstractFrenchRomanNumberApplier extends AbstractPatternApplier<FrenchVerbalizer> {
    public static final int ROMAN_NUMBER_GROUP_INDEX = 1;
    public static final int ORDINAL_GROUP_INDEX = 2;
    /**
     * Shared metadata used when no suffix was matched.
     */
    public static final FrenchMetaNumber DEFAULT_META = new FrenchMetaNumber();

    /**
     * Filled by initRomanKeys, which runs inside this constructor before the subclass's own field
     * initializers, so subclasses must set it there.
     */
    public Set<String> romanKeys;

    public abstract void initRomanKeys();

    public AbstractFrenchRomanNumberApplier(FrenchVerbalizer verbalizer, boolean ordinalSuffixOptionality) {
        super(verbalizer);
        initRomanKeys();
        // The format adds only group 1, so group 2 must come from the ordinal suffix regex; the
        // "?" variant makes that suffix optional.
        String format = ordinalSuffixOptionality ? "%s(%s)%s?%s" : "%s(%s)%s%s";
        this.init(String.format(Locale.ENGLISH,
                format,
                verbalizer.standardPatternStart(),
                StringUtils.join("|", romanKeys),
                verbalizer.ordinalSuffixReg(),
                verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher m, String text) {
        String currentRomanValue = m.group(ROMAN_NUMBER_GROUP_INDEX);
        FrenchMetaNumber meta = m.group(ORDINAL_GROUP_INDEX) == null ? DEFAULT_META : verbalizer.getMetaFromOrdinalSuffix(m.group(ORDINAL_GROUP_INDEX));
        // If the map gives 10 for "X", the string "10" is verbalized; a key missing from the map
        // returns the match unchanged.
        if (currentRomanValue != null && RomanNumbers.COMMON_ROMAN_NUMBERS.get(currentRomanValue) != null)
            currentRomanValue = RomanNumbers.COMMON_ROMAN_NUMBERS.get(currentRomanValue).toString();
        else
            return m.group(0);

        return verbalizer.verbalizeInteger(currentRomanValue, meta);
    }
}
