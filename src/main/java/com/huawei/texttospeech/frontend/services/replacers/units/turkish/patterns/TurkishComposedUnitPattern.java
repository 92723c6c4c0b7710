/*
 * Verbalizes unit expressions that follow a digit: a unit with optional prefix and exponent,
 * optionally followed by '/' or 'p' and a second unit, then an apostrophe suffix. The constructor
 * builds one regex from the ADDITIVES and COMPOSED dictionary keys. replace maps its groups back
 * through the same dictionaries and joins numerator and denominator with the verbalizer's
 * per-word. verbalizeAffix then inflects the suffix against the spoken phrase.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.turkish.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TurkishComposedUnitPattern extends AbstractTurkishUnitPatternApplier {

    public TurkishComposedUnitPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        Set<String> units = verbalizer.context().unitsDict().get(COMPOSED).keySet();
        String[] units1 = units.toArray(new String[units.size()]);
        // Keys are sorted with Utils.lengthComparator before joining, because regex alternation
        // takes the first alternative that fits, so this order decides which of two overlapping
        // keys wins.
        Arrays.sort(units1, Utils.lengthComparator());

        List<String> quotedUnits = new ArrayList<>();
        for (String i : units1) {
            quotedUnits.add(Pattern.quote(i));
        }

        Set<String> unit2 = verbalizer.context().unitsDict().get(SIMPLE).keySet();
        String[] units2 = unit2.toArray(new String[unit2.size()]);
        Arrays.sort(units2, Utils.lengthComparator());
        List<String> quotedUnits2 = new ArrayList<>();
        for (String i : units2) {
            quotedUnits2.add(Pattern.quote(i));
        }

        Set<String> additive = verbalizer.context().unitsDict().get(ADDITIVES).keySet();
        String[] additives = additive.toArray(new String[additive.size()]);
        Arrays.sort(additives, Utils.lengthComparator());
        List<String> quotedAdditives = new ArrayList<>();
        for (String i : additives) {
            quotedAdditives.add(Pattern.quote(i));
        }

        // Optional straight or curly apostrophe followed by lowercase letters of the verbalizer's
        // alphabet; this becomes group 9.
        String allLetters = StringHelper.newBuilder("([’'][").append(verbalizer.allLowerCaseCharactersReg()).append("]+)?").toString();

        // Groups: 1 and 2 are the numerator prefix and unit, and 3 is its exponent. Group 4 is the
        // whole denominator part, with 5 its '/' or 'p', and 6 and 7 the denominator prefix and
        // unit. Group 8 is the trailing exponent and 9 the suffix. The look-behind needs a digit
        // just before, and the look-ahead needs a non-word character after.
        String pattern = StringHelper.newBuilder("(?<=[^\\D])\\s?(")
                .append(StringUtils.join("|", quotedAdditives))
                .append(")?(")
                .append(StringUtils.join("|", quotedUnits))
                .append(")(\\d|²|³)?\\.?(\\s?(\\/|p)\\s?(")
                .append(StringUtils.join("|", quotedAdditives))
                .append(")?(")
                .append(StringUtils.join("|", quotedUnits))
                .append("))?(\\d|²|³)?")
                .append(allLetters)
                .append("(?=\\W)")
                .toString();

        init(pattern);
    }

    @Override
    public String replace(Matcher m, String input) {
        String numeratorAdditive = m.group(1);
        String numeratorUnit = m.group(2);
        String numeratorCoefficient = m.group(3) != null ? m.group(3) : "";
        // NFKD turns '²' and '³' into '2' and '3', so both spellings reach the same POWER entry;
        // for example, a unit written with '²' gets "kare" appended directly after its spoken
        // form, with no space.
        String numeratorCoefficientNorm = Normalizer.normalize(numeratorCoefficient, Normalizer.Form.NFKD);
        String denominatorAdditive = m.group(6);
        String denominatorUnit = m.group(7);
        String denominatorCoefficient = m.group(8) != null ? m.group(8) : "";
        String denominatorCoefficientNorm = Normalizer.normalize(denominatorCoefficient, Normalizer.Form.NFKD);
        String numeratorCoefficientToWord = FileUtils.getOrDefault(POWER, numeratorCoefficientNorm, "");
        String denominatorCoefficientToWord = FileUtils.getOrDefault(POWER, denominatorCoefficientNorm, "");

        if (numeratorUnit == null && denominatorUnit == null) {
            return m.group(0);
        }

        StringBuilder curNum = new StringBuilder(" ");
        if (numeratorUnit != null) {
            if (numeratorAdditive != null) {
                // The regex alternatives come from these same key sets, so a matched prefix or
                // unit is a key of the dictionary the pattern was built from.
                curNum.append(verbalizer.context().unitsDict().get(ADDITIVES).get(numeratorAdditive).get(UNIT_INDEX));
            }
            curNum.append(verbalizer.context().unitsDict().get(COMPOSED).get(numeratorUnit).get(UNIT_INDEX));
            curNum.append(numeratorCoefficientToWord);
        }

        if (denominatorUnit != null) {
            // The denominator is read with per-word between spaces, so "a/b" becomes " <a> <per>
            // <b>"; the leading space comes from the builder's seed.
            curNum.append(" ").append(verbalizer.perWord()).append(" ");
            if (denominatorAdditive != null) {
                curNum.append(verbalizer.context().unitsDict().get(ADDITIVES).get(denominatorAdditive).get(UNIT_INDEX));
            }
            curNum.append(verbalizer.context().unitsDict().get(COMPOSED).get(denominatorUnit).get(UNIT_INDEX));
            curNum.append(denominatorCoefficientToWord);
        }

        String rest = "";

        if (m.group(9) != null) {
            // substring(1) drops the apostrophe. verbalizeAffix then inflects the bare letters
            // against the whole spoken phrase built so far.
            rest = m.group(9).substring(1);
        }

        rest = verbalizer.verbalizeAffix(curNum.toString(), rest);
        curNum.append(rest);

        return curNum.toString();
    }
}
