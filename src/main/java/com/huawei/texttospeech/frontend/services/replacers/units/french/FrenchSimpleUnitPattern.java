/*
 * Finds a French number followed directly by a single unit from the simple-unit list and replaces
 * it with words. The match is split into sign, integer, decimal part and unit key, then handed to
 * a FrenchUnitEntity to verbalize. The result is rejoined with the captured previous word so that
 * the contraction processor can rework the two together.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.french;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchContractionProcessor;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.SimpleUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.french.FrenchUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * {@link SimpleUnitPattern} for french.
 */
public class FrenchSimpleUnitPattern extends SimpleUnitPattern {
    public static final int PREVIOUS_WORD_MATCHER_GROUP = 1;
    public static final String SIMPLE = "SIMPLE";
    /**
     * Group indexes assume the previous-word prefix opens two groups. The sign is group 3, the
     * integer 4 with thousands groups 5 and 6, the decimal part 7 with its comma and period forms
     * 8 and 9, and the unit 10.
     */
    public final int MINUS_GROUP = 3;
    public final int INTEGER_GROUP = 4;
    public final int FLOAT_PART_GROUP = 7;
    public final int UNIT_KEY_GROUP = 10;
    public final FrenchContractionProcessor frenchContractionProcessor;
    public final FrenchGenderAnnotator annotator;

    /**
     * Constructor.
     *
     * @param frenchVerbalizer         french verbalizer
     * @param frenchContractionService french contraction service
     */
    public FrenchSimpleUnitPattern(FrenchVerbalizer frenchVerbalizer, FrenchGenderAnnotator annotator,
                                   FrenchContractionProcessor frenchContractionService) {
        super(frenchVerbalizer);
        Objects.requireNonNull(frenchContractionService, "frenchContractionProcessor should not be null");
        this.frenchContractionProcessor = frenchContractionService;
        this.annotator = annotator;
    }

    @Override
    public String replace(Matcher matcher, String originalGroup) {
        //concat number, delete also '.' from raw_integer
        String number = StringHelper.newBuilder(matcher.group(MINUS_GROUP) != null ? "-" : "")
                .append(matcher.group(INTEGER_GROUP).replace(".", "")).toString();
        // The decimal group keeps its separator. For "3.5 kg" the integer is "3", because ".5" has
        // no three digits to form a thousands group, and this part is ".5"; for "2,75" it is
        // ",75".
        String raw_float_part = ((matcher.group(FLOAT_PART_GROUP) != null) ? matcher.group(FLOAT_PART_GROUP) : ""); //".85"
        FrenchUnitEntity frenchUnitEntity = initializeUnitEntity(matcher.group(UNIT_KEY_GROUP), number, raw_float_part);
        String verbal_replacement = frenchUnitEntity.verbalize();
        // Unlike in the composed pattern, the previous word is always rejoined, and the
        // contraction processor runs even when that word is empty.
        String previousWord = Objects.requireNonNull(matcher.group(PREVIOUS_WORD_MATCHER_GROUP));
        TokenizedText tokenizedText = new TokenizedText(StringHelper.concat3(previousWord, " ", verbal_replacement));
        return frenchContractionProcessor.replace(tokenizedText).text;
    }

    @Override
    public void setPatternString() {
        FrenchVerbalizer v = (FrenchVerbalizer) verbalizer;
        // The lookahead rejects a following letter or '/', so a unit that begins a longer word or
        // a slash expression is not taken here. The optional space or hyphen lets "5-kg" match,
        // and a following character is required.
        String base = StringHelper.newBuilder("(?<=[^\\,\\.';%s\\d])").append(v.previousWordPatternString()).append(
                "([-\u2212])?(\\d+((\\.\\d{3})+)?)((\\,\\d*)|(\\.\\d{1,2}))?[\\s-]?(%s)")
                .append("(?=[^%s\\/]|-)").toString();
        thisPatternString = String.format(Locale.ROOT, base, verbalizer.allCharactersReg(),
                StringUtils.join("|", simpleUnitsSortedReg),
                verbalizer.allCharactersReg());
    }

    @Override
    public FrenchUnitEntity initializeUnitEntity(String unitKey, String sign, String frac) {
        return new FrenchUnitEntity(verbalizer, unitKey, sign, frac, annotator, UnitType.SIMPLE);
    }
}
