/*
 * Spells out a count of seconds written with optional '.' thousands separators and an optional
 * comma fraction, such as "1.500,25 s". The result is the number, the verbalizer's decimal-point
 * word, the fraction digits, then "seconde" or "secondes". The integer part is parsed so the
 * word's number follows its value, and every number is read as feminine.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.french.patterns;

import android.util.Log;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class SecWithPointsPatternApplier extends AbstractFrenchTimePatternApplier {

    public static final int SECONDS_GROUP = 1;
    public static final int SECONDS_FLOAT_GROUP = 3;

    public final FrenchVerbalizer frenchVerbalizer;

    public SecWithPointsPatternApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer);
        frenchVerbalizer = verbalizer;
        // Group 1 is the whole integer with its dots; group 3 is the fraction including its comma.
        init(String.format(Locale.ENGLISH,
                "%s(\\d{1,3}(\\.?\\d{3})*)(,\\d{1,3})?\\s?s%s",
                frenchVerbalizer.standardPatternStart(),
                frenchVerbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String sentenceCase) {
        String integerPartStr = matcher.group(SECONDS_GROUP);

        if (integerPartStr != null) {
            // Dots are removed before parsing, so "1.500" gives 1500 and "007" gives 7. That value
            // is also what is spoken, since it is turned back into a string.
            long secondValue = Long.parseLong(integerPartStr.replaceAll("\\.", ""));
            // Only the integer part decides the singular: "1 s" and "1,5 s" take "seconde", while
            // "0 s" takes "secondes".
            String secondsWord = (secondValue == 1) ? SECONDE : SECONDES;

            GramNumberEuropean number =
                    (secondValue == 1) ? GramNumberEuropean.SINGULAR: GramNumberEuropean.PLURAL;

            FrenchMetaNumber metaNumber = new FrenchMetaNumber(number, GenderEuropean.FEMININE);

            String fractionalPartStr = matcher.group(SECONDS_FLOAT_GROUP);

            String secondsPart = frenchVerbalizer.verbalizeInteger(String.valueOf(secondValue), metaNumber);

            if (fractionalPartStr == null) {
                return StringHelper.concat3(
                    secondsPart,
                    " ",
                    secondsWord);
            } else {
                // substring(1) drops the leading ','. Leading zeros of the fraction are read one by
                // one before the rest, so ",05" gives "zero" then "5".
                String fractionDigits = fractionalPartStr.substring(1);
                int leadingZeros = 0;
                // The loop stops one short of the end, so at least one digit always remains.
                // ",000" gives two leading zeros and a remaining "0", read as three zeros, and
                // ",0" is read as a single zero.
                while (leadingZeros < fractionDigits.length() - 1 && fractionDigits.charAt(leadingZeros) == '0') {
                    leadingZeros++;
                }
                String fractionSecondsPart = frenchVerbalizer.verbalizeInteger(fractionDigits.substring(leadingZeros),
                        metaNumber);
                for (int i = 0; i < leadingZeros; i++) {
                    fractionSecondsPart = frenchVerbalizer.verbalizeInteger("0", metaNumber) + " " + fractionSecondsPart;
                }

                return secondsPart
                    + " "
                    + frenchVerbalizer.floatingPointWord()
                    + " "
                    + fractionSecondsPart
                    + " "
                    + secondsWord;
            }
        }

        Log.w("SecWithPoints", String.format(Locale.ENGLISH, "Failed to convert string '%s'.", matcher.group(0)));

        return "";
    }
}
