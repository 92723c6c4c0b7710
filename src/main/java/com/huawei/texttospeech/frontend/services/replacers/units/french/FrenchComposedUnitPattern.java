/*
 * Finds French amounts written as a number, an optional additive and a unit, optionally followed
 * by a slash or the letter p and a second unit, and turns them into words. The inherited
 * replacement logic reads matcher groups through the group getters, which this class shifts past
 * the groups opened by the previous-word prefix. replace then writes the captured previous word
 * back and lets the contraction processor rework it together with the verbalized unit.
 * setPatternString builds thisPatternString from the inherited sorted additive and universal-unit
 * lists.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.french;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchContractionProcessor;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.ComposedUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.french.FrenchUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Implements abstract CommonPattern methods for French language.
 */
public class FrenchComposedUnitPattern extends ComposedUnitPattern {
    /**
     * Number of capturing groups that come before the sign group in this pattern; every group
     * getter below adds it to the base index so that the inherited logic reads the right groups.
     */
    public static final int GROUP_MATCHER_OFFSET = 2;
    public static final int PREVIOUS_WORD_MATCHER_GROUP = 1;
    public final FrenchVerbalizer frenchVerbalizer;
    public final FrenchGenderAnnotator annotator;
    public final FrenchContractionProcessor frenchContractionProcessor;

    /**
     * Constructor.
     *
     * @param frenchVerbalizer         french verbalizer
     * @param frenchContractionService french contraction service
     */
    public FrenchComposedUnitPattern(FrenchVerbalizer frenchVerbalizer,
                                     FrenchGenderAnnotator annotatorFrench,
                                     FrenchContractionProcessor frenchContractionService) {
        super(frenchVerbalizer);
        this.frenchVerbalizer = frenchVerbalizer;
        this.annotator = annotatorFrench;
        this.frenchContractionProcessor = frenchContractionService;
    }

    @Override
    public int getAdditiveDenominatorGroup() {
        return super.getAdditiveDenominatorGroup() + GROUP_MATCHER_OFFSET;
    }

    @Override
    public int getAdditiveNumeratorGroup() {
        return super.getAdditiveNumeratorGroup() + GROUP_MATCHER_OFFSET;
    }

    @Override
    public int getDenominatorUnitKeyGroup() {
        return super.getDenominatorUnitKeyGroup() + GROUP_MATCHER_OFFSET;
    }

    @Override
    public int getFloatGroup() {
        return super.getFloatGroup() + GROUP_MATCHER_OFFSET;
    }

    @Override
    public int getIntegerGroup() {
        return super.getIntegerGroup() + GROUP_MATCHER_OFFSET;
    }

    @Override
    public int getMinusGroup() {
        return super.getMinusGroup() + GROUP_MATCHER_OFFSET;
    }

    @Override
    public int getNumeratorUnitKeyGroup() {
        return super.getNumeratorUnitKeyGroup() + GROUP_MATCHER_OFFSET;
    }

    @Override
    public String replace(Matcher matcher, String originalGroup) {
        String replacement = super.replace(matcher, originalGroup);
        // Group 1 holds the word captured before the number. requireNonNull throws if that group
        // did not take part in the match, so the prefix pattern must let it participate, even as
        // an empty string.
        String previousWord = Objects.requireNonNull(matcher.group(PREVIOUS_WORD_MATCHER_GROUP));
        // The match consumed the previous word, so it has to be written back in front of the
        // verbalized unit. With an empty word the plain replacement is returned and no contraction
        // is tried.
        if (!previousWord.equals("")) {
            TokenizedText tokenizedText = new TokenizedText(StringHelper.concat3(previousWord, " ", replacement));
            return frenchContractionProcessor.replace(tokenizedText).text;
        }
        return replacement;
    }

    @Override
    public void setPatternString() {
        FrenchVerbalizer v = (FrenchVerbalizer) verbalizer;
        // The lookbehind needs one character before the previous-word prefix that is not a comma,
        // period, apostrophe, semicolon, colon, letter, digit, hyphen or en dash, so text starting
        // right at the beginning of the input never matches.
        String patternStr = StringHelper.newBuilder(
                "(?<=[^\\,\\.';:%s\\d-\u2013])").append(v.previousWordPatternString())  // prefix
                .append("([-\u2212]\\s?)?(\\d+((\\.\\d{3})+)?)((\\,\\d*)|(\\.\\d{1,2}))?\\s?(%s)?(%s)\\.?((\\s?[/p]\\s?)(%s)?(%s))?").append(
                        "(?=[^%s\\d_]|-)").toString();
        // The six placeholders are filled in this order: the letter class in the lookbehind, the
        // additive and unit alternatives for the numerator, the same two for the denominator, and
        // the letter class in the lookahead. The lookahead needs a following character that is not
        // a letter, digit or underscore, or else a hyphen.
        thisPatternString = String.format(Locale.ROOT, patternStr,
                verbalizer.allCharactersReg(),
                StringUtils.join("|", additivesSortedReg),
                StringUtils.join("|", universalUnitsSortedReg),
                StringUtils.join("|", additivesSortedReg),
                StringUtils.join("|", universalUnitsSortedReg),
                verbalizer.allCharactersReg());
    }

    @Override
    public FrenchUnitEntity initializeUnitEntity(String firstAdditive, String secondAdditive, String numeratorUnitKey, String denominatorUnitKey, String firstUniversalUnit, String secondUniversalUnit) {
        // todo create builder
        String firstAdditiveFinal = firstAdditive;
        String secondAdditiveFinal = secondAdditive;
        String numeratorUnitKeyFinal = numeratorUnitKey;
        String denominatorUnitKeyFinal = denominatorUnitKey;
        // Merging is tried only when the numerator key, and the denominator key if there is one,
        // match the verbalizer's word pattern. When findComposed accepts an additive and key pair,
        // the two are joined into one key and the additive is cleared, so the entity receives it
        // only as part of the key.
        if (numeratorUnitKey.matches(frenchVerbalizer.wordReg()) &&
                (denominatorUnitKey == null || denominatorUnitKey.matches(frenchVerbalizer.wordReg()))) {
            if (findComposed(firstAdditive, numeratorUnitKey)) {
                numeratorUnitKeyFinal = StringHelper.concat(firstAdditive, numeratorUnitKey);
                firstAdditiveFinal = null;
            }
            if (findComposed(secondAdditive, denominatorUnitKey)) {
                denominatorUnitKeyFinal = StringHelper.concat(secondAdditive, denominatorUnitKey);
                secondAdditiveFinal = null;
            }
        }
        return new FrenchUnitEntity(verbalizer, firstAdditiveFinal, secondAdditiveFinal, numeratorUnitKeyFinal, denominatorUnitKeyFinal,
                firstUniversalUnit, secondUniversalUnit, annotator, UnitType.COMPOSED);
    }
}
