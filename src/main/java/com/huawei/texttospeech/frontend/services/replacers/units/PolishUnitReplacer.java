/*
 * Rewrites Polish number-plus-unit expressions into spoken words in two passes. The first pass
 * rewrites each non-standard unit spelling to the first form listed for it and keeps the number,
 * ordinal suffix and fraction. The second pass uses one compiled pattern to find a number, an
 * optional ordinal suffix and fraction, an optional additive, a unit key with optional power and
 * modifier, and optionally an operator followed by a second unit. For each match the number is
 * verbalized with features predicted from the surrounding text and a gender taken from the unit's
 * base form, and PolishUnitEntity verbalizes the unit from the match and that number metadata. All
 * patterns are built once in the constructor from the UNIT_SHORTENINGS, ADDITIVE, MODIFYING,
 * OPERATORS, POWER and NON_STANDARD maps of the context's units dictionary.
 */
package com.huawei.texttospeech.frontend.services.replacers.units;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.context.PolishFrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.LexemeFactory;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.polish.PolishUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PolishUnitReplacer extends AbstractUnitReplacer<PolishVerbalizer> {

    /**
     * The lookbehind rejects a number that directly follows a comma, period, apostrophe,
     * semicolon or digit, so the digits after a decimal or thousands separator are not read as a
     * new quantity.
     */
    public static final String UNIT_PATTERN_START = "(?<=[^,.';\\d]|^)";
    /**
     * The lookahead requires a non-word character or the end of text after the match, so a unit
     * key is not taken from the beginning of a longer word.
     */
    public static final String UNIT_PATTERN_END = "(?=\\W|$)";

    public static final String FORMAT_STRING_STRING_SLOT = "%s";
    public static final String FORMAT_STRING_NON_CATCHING_GROUP_TEMPLATE = "(?:%s)";

    public static final String UNIT_PATTERN_WHITESPACE = "\\s";
    public static final String UNIT_PATTERN_DIGIT = "\\d";
    public static final String UNIT_PATTERN_PLUS = "+";
    public static final String UNIT_PATTERN_ASTERISK = "*";
    public static final String UNIT_PATTERN_HYPHEN = "-";
    public static final String UNIT_PATTERN_QUESTION_MARK = "?";

    public static final String UNIT_S_IS_NOT_FOUND_IN_UNITS_DICT = "Unit %s is not found in unitsDict.";
    /**
     * Java rejects a pattern with two groups of the same name, which is why the first and second
     * unit parts use separate names such as unit1 and unit2 inside unitPattern.
     */
    public static final String UNIT_PATTERN_NAMED_GROUP_TEMPLATE = "(?<%s>%s)";

    public static final String INTEGER_PART_GROUP = "integerPart";
    public static final String FLOAT_PART_GROUP = "floatPart";
    public static final String ADDITIVE_1_GROUP = "additive1";
    public static final String ADDITIVE_2_GROUP = "additive2";
    public static final String UNIT_1_GROUP = "unit1";
    public static final String UNIT_2_GROUP = "unit2";
    public static final String MODIFIER_1_GROUP = "modifier1";
    public static final String MODIFIER_2_GROUP = "modifier2";
    public static final String OPERATOR_GROUP = "operator";
    public static final String POWER_1_GROUP = "power1";
    public static final String POWER_2_GROUP = "power2";
    public static final String UNIT_NON_STANDARD_GROUP = "unitToBeNormalized";
    public static final String ORDINAL_MARKER_GROUP = "ordinalMarker";
    /**
     * Polish ordinal endings, optionally after a hyphen, that may follow the integer digits before
     * the fraction or unit.
     */
    public static final String ORDINAL_SUFFIXES = "-?(?:szy|gi|ci|ty|my|ny|sze|gie|cie|te|me|ne|sza|ga|cia|ta|ma|na|go)";
    /**
     * Replacement for a non-standard unit: the matched number, ordinal marker and fraction are
     * copied back, and a group that did not match adds nothing. A space and the first listed form
     * of the unit are appended after the template, and any matched additive, power or modifier
     * text is not carried over.
     */
    public static final String NON_STANDARD_UNIT_REPLACEMENT_TEMPLATE = "${" + INTEGER_PART_GROUP + "}"
            + "${" + ORDINAL_MARKER_GROUP + "}"
            + "${" + FLOAT_PART_GROUP + "}"
            + " ";

    public static final String ADDITIVE = "ADDITIVE";
    public static final String UNIT_SHORTENINGS = "UNIT_SHORTENINGS";
    public static final String MODIFYING = "MODIFYING";
    public static final String POWER = "POWER";
    public static final String OPERATORS = "OPERATORS";
    public static final String NON_STANDARD_UNITS = "NON_STANDARD";

    public Pattern unitPattern;
    /**
     * Its keys supply the alternatives for both unit groups, and the first element of each value
     * is used as the unit's base form when choosing gender.
     */
    public Map<String, List<String>> unitsDict;
    public Map<String, List<String>> nonStandardUnitsDict;
    /**
     * Still holds the %s slot in its unit group, and normalizeNonStandardUnitNotation fills that
     * slot with each key through String.format.
     */
    public String nonStandardUnitsPatternTemplate;

    public PolishUnitReplacer(PolishVerbalizer verbalizer) {
        super(verbalizer);

        // This field must be assigned before the part builders run, because getUnit1Parts and
        // getUnit2Parts read it. Each category map must be present, since keySet is called on
        // every one of them.
        unitsDict = verbalizer.context().unitsDict().get(UNIT_SHORTENINGS);
        Map<String, List<String>> additives = verbalizer.context().unitsDict().get(ADDITIVE);
        Map<String, List<String>> modifiers = verbalizer.context().unitsDict().get(MODIFYING);
        Map<String, List<String>> operators = verbalizer.context().unitsDict().get(OPERATORS);
        Map<String, List<String>> powers = verbalizer.context().unitsDict().get(POWER);

        nonStandardUnitsDict = verbalizer.context().unitsDict().get(NON_STANDARD_UNITS);

        RegexGroupProperties[] unit1Parts = getUnit1Parts(verbalizer, additives, modifiers, powers);
        RegexGroupProperties[] nonStandardUnitParts = getNonStandardUnitParts(verbalizer, additives, modifiers, powers);
        RegexGroupProperties[] unit2Parts = getUnit2Parts(additives, modifiers, operators, powers);

        // Wrapping the second unit in a non-capturing group lets the trailing ? below make the
        // whole operator-plus-unit tail optional, and not only its last part.
        String unitFullPattern2 = String.format(Locale.ROOT, FORMAT_STRING_NON_CATCHING_GROUP_TEMPLATE, initializePatternPart(unit2Parts));
        nonStandardUnitsPatternTemplate = UNIT_PATTERN_START + initializePatternPart(nonStandardUnitParts) + UNIT_PATTERN_END;

        // The first quantity and unit must match, and the second unit may follow it. The
        // lookbehind and lookahead keep the match from starting inside a decimal or grouped number
        // or ending inside a word.
        unitPattern = Pattern.compile(
                UNIT_PATTERN_START
                + initializePatternPart(unit1Parts)
                + unitFullPattern2
                + UNIT_PATTERN_QUESTION_MARK
                + UNIT_PATTERN_END);
    }

    /**
     * Uses the same sequence as getUnit1Parts, except that the unit group is the %s placeholder
     * named unitToBeNormalized and may be preceded by optional whitespace.
     */
    private RegexGroupProperties[] getNonStandardUnitParts(PolishVerbalizer verbalizer,
                                                           Map<String, List<String>> additives,
                                                           Map<String, List<String>> modifiers,
                                                           Map<String, List<String>> powers) {
        return new RegexGroupProperties[] {
                new RegexGroupProperties(
                        false,
                        INTEGER_PART_GROUP,
                        UNIT_PATTERN_HYPHEN + UNIT_PATTERN_QUESTION_MARK + UNIT_PATTERN_DIGIT + UNIT_PATTERN_PLUS,
                        false),
                new RegexGroupProperties(
                        false,
                        ORDINAL_MARKER_GROUP,
                        ORDINAL_SUFFIXES,
                        true),
                new RegexGroupProperties(
                        false,
                        FLOAT_PART_GROUP,
                        verbalizer.floatingPointSymbolReg() + UNIT_PATTERN_DIGIT + UNIT_PATTERN_ASTERISK,
                        true),
                new RegexGroupProperties(
                        true,
                        ADDITIVE_1_GROUP,
                        StringUtils.join("|", additives.keySet()),
                        true),
                new RegexGroupProperties(
                        true,
                        UNIT_NON_STANDARD_GROUP,
                        FORMAT_STRING_STRING_SLOT,
                        false),
                new RegexGroupProperties(
                        false,
                        POWER_1_GROUP,
                        StringUtils.join("|", powers.keySet()),
                        true),
                new RegexGroupProperties(
                        true,
                        MODIFIER_1_GROUP,
                        StringUtils.join("|", modifiers.keySet()),
                        true),
        };
    }

    /**
     * Parts for the first quantity: a possibly negative integer, then an optional ordinal suffix,
     * an optional fraction starting with the verbalizer's separator pattern, an optional additive,
     * the required unit key, an optional power and an optional modifier. The \s? before the
     * additive stays in the pattern even when the additive is absent, and that is what allows a
     * space between the number and the unit.
     */
    private RegexGroupProperties[] getUnit1Parts(PolishVerbalizer verbalizer,
                                                 Map<String, List<String>> additives,
                                                 Map<String, List<String>> modifiers,
                                                 Map<String, List<String>> powers) {
        return new RegexGroupProperties[] {
                new RegexGroupProperties(
                        false,
                        INTEGER_PART_GROUP,
                        UNIT_PATTERN_HYPHEN + UNIT_PATTERN_QUESTION_MARK + UNIT_PATTERN_DIGIT + UNIT_PATTERN_PLUS,
                        false),
                new RegexGroupProperties(
                        false,
                        ORDINAL_MARKER_GROUP,
                        ORDINAL_SUFFIXES,
                        true),
                new RegexGroupProperties(
                        false,
                        FLOAT_PART_GROUP,
                        verbalizer.floatingPointSymbolReg() + UNIT_PATTERN_DIGIT + UNIT_PATTERN_ASTERISK,
                        true),
                new RegexGroupProperties(
                        true,
                        ADDITIVE_1_GROUP,
                        StringUtils.join("|", additives.keySet()),
                        true),
                new RegexGroupProperties(
                        false,
                        UNIT_1_GROUP,
                        StringUtils.join("|", unitsDict.keySet()),
                        false),
                new RegexGroupProperties(
                        false,
                        POWER_1_GROUP,
                        StringUtils.join("|", powers.keySet()),
                        true),
                new RegexGroupProperties(
                        true,
                        MODIFIER_1_GROUP,
                        StringUtils.join("|", modifiers.keySet()),
                        true),
        };
    }

    /**
     * Parts for the optional second unit: a required operator, then an optional additive, the unit
     * key, an optional power and an optional modifier. Only the modifier may follow whitespace, so
     * no space is allowed around the operator or before the second unit.
     */
    private RegexGroupProperties[] getUnit2Parts(Map<String, List<String>> additives,
                                                 Map<String, List<String>> modifiers,
                                                 Map<String, List<String>> operators,
                                                 Map<String, List<String>> powers) {
        return new RegexGroupProperties[] {
                new RegexGroupProperties(
                        false,
                        OPERATOR_GROUP,
                        StringUtils.join("|", operators.keySet()),
                        false),
                new RegexGroupProperties(
                        false,
                        ADDITIVE_2_GROUP,
                        StringUtils.join("|", additives.keySet()),
                        true),
                new RegexGroupProperties(
                        false,
                        UNIT_2_GROUP,
                        StringUtils.join("|", unitsDict.keySet()),
                        false),
                new RegexGroupProperties(
                        false,
                        POWER_2_GROUP,
                        StringUtils.join("|", powers.keySet()),
                        true),
                new RegexGroupProperties(
                        true,
                        MODIFIER_2_GROUP,
                        StringUtils.join("|", modifiers.keySet()),
                        true),
        };
    }

    /**
     * Concatenates the groups in array order. For example, (true, "additive1", "a|b", true) yields
     * \s?(?<additive1>a|b)?, with the alternation inside the group so that the ? applies to all of
     * it.
     */
    public static String initializePatternPart(RegexGroupProperties[] groups) {
        StringBuilder pattern = new StringBuilder();

        for (RegexGroupProperties group : groups) {
            if (group.hasOptionalSpaceBefore) {
                pattern.append(UNIT_PATTERN_WHITESPACE + UNIT_PATTERN_QUESTION_MARK);
            }

            pattern.append(
                    String.format(
                            Locale.ROOT,
                            UNIT_PATTERN_NAMED_GROUP_TEMPLATE,
                            group.groupName,
                            group.groupContents));

            if (group.isOptional) {
                pattern.append(UNIT_PATTERN_QUESTION_MARK);
            }
        }

        return pattern.toString();
    }

    /**
     * Runs one replaceAll per NON_STANDARD entry, in the map's iteration order, each over the text
     * left by the previous entry. Keys go into the pattern unquoted, so any regex syntax they
     * contain takes effect.
     */
    private String normalizeNonStandardUnitNotation(String text) {
        for (Map.Entry<String, List<String>> e : nonStandardUnitsDict.entrySet()) {
            String nonStandardUnitPatternString = String.format(Locale.ROOT, nonStandardUnitsPatternTemplate, e.getKey());
            String unitReplacementString = NON_STANDARD_UNIT_REPLACEMENT_TEMPLATE + e.getValue().get(0);
            text = text.replaceAll(nonStandardUnitPatternString, unitReplacementString);
        }

        return text;
    }

    private String replaceUnit(Matcher match, String text) {
        String integerPart = Utils.getMatcherGroup(match, INTEGER_PART_GROUP);
        String floatingPointPart = Utils.getMatcherGroup(match, FLOAT_PART_GROUP);
        // Drops the first character of the fraction group, where the floating-point separator
        // match begins, and leaves the fractional digits.
        String floatingPointDigits = floatingPointPart == null ? null : floatingPointPart.substring(1);
        String unit = Utils.getMatcherGroup(match, UNIT_1_GROUP);

        List<String> unitDictValue = unitsDict.get(unit);

        // A null here means the matched unit text is not itself a dictionary key, and the whole
        // match is then returned as it was.
        if (unitDictValue == null) {
            return match.group();
        }

        int startOfUnit = Utils.getMatcherStart(match, INTEGER_PART_GROUP);
        // The left context is everything before the integer, and the right context is everything
        // after the integer digits, so it still begins with the ordinal marker, fraction and unit.
        // Both are trimmed and stripped of commas and periods before the morphology analyzer
        // predicts from them. Because text is the input as it was before this pass, earlier
        // matches appear here still unverbalized.
        String surroundingTextOnTheLeft = text.substring(0, startOfUnit).trim().replaceAll("[,.]", "");

        int endOfUnit = Utils.getMatcherEnd(match, INTEGER_PART_GROUP);
        String surroundingTextOnTheRight = text.substring(endOfUnit).trim().replaceAll("[,.]", "");

        PolishMetaNumber metaNumber = verbalizer.morphologyAnalyzer().predictMetaForNumber(
                surroundingTextOnTheLeft,
                surroundingTextOnTheRight);
        String baseUnit = unitDictValue.get(0);
        // The number takes the gender of the unit's base form so that the verbalized number agrees
        // with the unit.
        LexemeFactory lexemeFactory = new LexemeFactory((PolishFrontendContext) verbalizer.context());
        metaNumber.setGender(lexemeFactory.createLexeme(baseUnit).getGender());

        String verbalizedNumber;

        if (floatingPointDigits == null) {
            // For an integer, the number is verbalized with the predicted meta, and that meta is
            // then replaced by the unit form predicted from the numeric value and the case already
            // chosen.
            verbalizedNumber = verbalizer.verbalizeInteger(integerPart, metaNumber);
            // parseInt throws on integers outside the int range, for example on very long digit
            // strings; the unit form then follows the last two digits, as it does above one hundred.
            int intNumber;
            try {
                intNumber = Integer.parseInt(integerPart);
            } catch (NumberFormatException e) {
                // For example, 12345678901 gives 100 + 1 = 101.
                intNumber = 100 + Integer.parseInt(integerPart.substring(integerPart.length() - 2));
            }
            metaNumber = verbalizer.morphologyAnalyzer().predictUnitFormByNumber(intNumber, metaNumber.getCase());
        } else {
            // For a fraction, the unit always takes the genitive, through a fresh meta that
            // carries only that case.
            verbalizedNumber = verbalizer.verbalizeFloat(integerPart, floatingPointDigits, metaNumber);
            metaNumber = new PolishMetaNumber();
            metaNumber.setCase(CaseEuropean.GEN);
        }

        // The unit words come from the match and the meta chosen above, so the unit form follows
        // the integer value or, for a fraction, the genitive.
        String verbalizedUnit = new PolishUnitEntity(
                verbalizer,
                match,
                metaNumber).verbalize();
        return StringHelper.concat3(verbalizedNumber, " ", verbalizedUnit);
    }

    @Override
    public TokenizedText replace(TokenizedText input) {
        // Normalization runs first so that rewritten non-standard units reach unitPattern already
        // in their listed first form.
        input.text = normalizeNonStandardUnitNotation(input.text);
        input.text = StringReplacer.replace(input.text, unitPattern, new StringReplacerCallback() {
            @Override
            public String replace(Matcher match) {
                // input.text is reassigned only after StringReplacer.replace returns, so the
                // callback sees the same text that is being searched and the match offsets index
                // into it.
                return replaceUnit(match, input.text);
            }
        });
        return input;
    }
}
