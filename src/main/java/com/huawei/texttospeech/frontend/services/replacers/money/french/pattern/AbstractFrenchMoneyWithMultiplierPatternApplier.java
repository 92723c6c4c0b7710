/*
 * Verbalizes a regex match for a money amount written with a magnitude word, producing French
 * words for the number, the magnitude, an optional "de" and the currency. Subclasses choose the
 * pattern and report which capture groups hold the integer, fraction, multiplier and currency.
 * replace reads those groups and verbalizes the number as masculine, with grammatical number taken
 * from its value, then appends the remaining words in a fixed order. The magnitude word comes from
 * the FrenchNumberToWords higher-order table, and the currency word is the second entry of that
 * currency's list in the verbalizer's currency dictionary.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.french.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.FrenchNumberToWords;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

public abstract class AbstractFrenchMoneyWithMultiplierPatternApplier extends AbstractFrenchMoneyPatternApplier {
    public static final int THOUSAND = 1000;

    public final FrenchVerbalizer verbalizer;
    public final LinguisticContextFetcher contextFetcher;
    public final FrenchGenderAnnotator genderAnnotator;

    public AbstractFrenchMoneyWithMultiplierPatternApplier(FrenchVerbalizer verbalizer,
            LinguisticContextFetcher contextFetcher, FrenchGenderAnnotator genderAnnotator) {
        super(verbalizer, contextFetcher, genderAnnotator);
        this.verbalizer = verbalizer;
        this.contextFetcher = contextFetcher;
        this.genderAnnotator = genderAnnotator;
    }

    /**
     * Returns "" when getMultiplier yields null or the table has no word for that multiplier, so
     * replace appends nothing for it.
     */
    private String getMultiplierString(String match, Long number) {
        final Long multiplier = getMultiplier(match);

        if (multiplier == null) {
            return "";
        }

        String multiplierString = FrenchNumberToWords.NUM_DEC_HIGHER_ORDER.get(multiplier);

        if (multiplierString == null) {
            return "";
        }

        // multipliers above a thousand take the plural form for amounts greater than one
        if (multiplier > THOUSAND && number > 1L) {
            // Worked case: a multiplier of 1000000 with number 3 gains "s"; 1000 itself never
            // does, and no multiplier does when number is 0 or 1.
            multiplierString = StringHelper.concat(multiplierString, "s");
        }

        return multiplierString;
    }

    @Override
    public String replace(Matcher m, FrenchMetaNumber metaNumber) {
        // Thousands commas are stripped so "1,500" parses as 1500; any other non-digit, or a value
        // beyond long range, makes parseLong throw NumberFormatException.
        String rawNumber = m.group(mainNumberGroupIndex()).replace(",", "");

        long numberValue = Long.parseLong(rawNumber);

        var numberInFrench = GramNumberEuropean.fromInteger(numberValue);
        var genderInFrench = GenderEuropean.MASCULINE;

        var metaNumber2 = new FrenchMetaNumber(numberInFrench, genderInFrench, false, true, true, true);

        String floatNum = m.group(floatNumberGroupIndex());
        // Drops the first character of the fraction group, the separator, so ".75" becomes "75"; a
        // missing group stays null and selects verbalizeInteger below.
        String floatNumValue = floatNum == null ? null : floatNum.substring(1);

        String frenchMultiplier = m.group(multiplierGroupIndex());

        String currency = m.group(currencyGroupIndex());

        StringBuilder wording = new StringBuilder();
        if (floatNumValue != null) {
            wording.append(verbalizer.verbalizeFloat(rawNumber, floatNumValue, metaNumber2));
        } else {
            wording.append(verbalizer.verbalizeInteger(rawNumber, metaNumber2));
        }
        // The plural choice looks at the integer part only, so an amount with integer 1 keeps a
        // singular multiplier whatever its fraction.
        String multiplierString = getMultiplierString(frenchMultiplier, numberValue);
        if (!multiplierString.isEmpty()) {
            wording.append(" ").append(multiplierString);
        }

        // The preposition check sees only the number and multiplier words built so far, before the
        // currency is added.
        if (verbalizer.checkIfPrepositionRequired(wording)) {
            wording.append(" ").append("de");
        }

        // An unknown currency symbol fails here with a NullPointerException carrying this message;
        // the list must also hold at least two names for get(1).
        List<String> currencyNames = Objects.requireNonNull(verbalizer.context().currencyDict().get(currency),
                "Currency names list can't be null");
        String currencyWord = currencyNames.get(1);

        wording.append(" ").append(currencyWord);

        return wording.toString();
    }

}
