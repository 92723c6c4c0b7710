/*
 * Turns Italian "number unit / unit" expressions such as "90 km/h" or "3,5 g/m²" into spoken
 * words. The constructor builds one regex and hands it to init(). Each replace overload then pulls
 * the integer, fraction, numerator unit and denominator parts from fixed capture-group numbers. It
 * passes them to the inherited initializeUnitEntity and speaks the result. The two overloads
 * differ only in the Matcher type they accept, so any change to one must be mirrored in the other.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

import android.text.TextUtils;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.google.code.regexp.Matcher;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.text.Normalizer;
import java.util.Objects;

/**
 * Group numbers count every opening parenthesis in the constructor's regex. Groups 2, 5 and 6 are
 * the inner thousands block and the two halves of the numerator, which are not read directly.
 */
public class ItalianPerUnitPattern extends AbstractItalianUnitPattern {
    public static final int INTEGER_PART_GROUP = 1;
    public static final int FLOAT_PART_GROUP = 3;

    /**
     * Group 4 wraps an optional word plus space and an optional letters-and-dots token, so it may
     * match empty text.
     */
    public static final int NUMERATOR_UNIT_GROUP = 4;
    public static final int DENOMINATOR_ADDITIVE_GROUP = 7;
    public static final int DENOMINATOR_UNIT_GROUP = 8;
    public static final int DENOMINATOR_POWER_GROUP = 9;

    public ItalianPerUnitPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // The lookbehind needs one preceding character that is not a dot, comma, colon, semicolon
        // or digit. This stops matches that start inside another number, and a number at the very
        // start of the text cannot match. The power group accepts one digit or ², ³. The lookahead
        // requires a following non-word character.
        init(StringHelper.newBuilder("(?<=[^\\.\\,\\:\\;\\d])(\\-?\\d+(\\.\\d{3})*)")
                .append("(").append(this.verbalizer.floatingPointSymbolReg()).append("\\d*)?")
                .append("\\s?((\\b[A-Za-z]+\\b\\s)?(\\b[a-zA-Z.]+)?)")
                .append("\\s?\\/\\s?(").append(StringUtils.join("|", additivesSortedReg)).append(")?")
                .append("(").append(StringUtils.join("|", universalUnitsSortedReg)).append(")")
                .append("\\^?(\\d|²|³)?(?=\\W)").toString());
    }

    /**
     * The step of replacing.
     *
     * @param m    the fitting Match
     * @param text the sub-token text
     * @return the verbalized string
     */
    @Override
    public String replace(Matcher m, String text) {
        Objects.requireNonNull(m);

        // Digit separators, floating point symbols and spaces are all stripped from group 1, so
        // thousands blocks such as ".000" are joined into one run of digits.
        String intPart =
                m.group(INTEGER_PART_GROUP).replaceAll(StringUtils
                        .join("|", verbalizer.digitSeparatorReg(), verbalizer.floatingPointSymbolReg(), " "), "");

        // If stripping leaves nothing, "0" is used so the verbalizer still gets a number.
        if (TextUtils.isEmpty(intPart)) {
            intPart = "0";
        }

        // substring(1) drops the leading floating point symbol. A symbol followed by no digits
        // yields an empty fraction.
        String floatPart = m.group(FLOAT_PART_GROUP) == null ? "" : m.group(FLOAT_PART_GROUP).substring(1);

        // This pattern never has a numerator prefix, so it stays empty.
        String numPref = "";
        String numUnit = m.group(NUMERATOR_UNIT_GROUP) == null ? "" : m.group(NUMERATOR_UNIT_GROUP);

        String denAdditive = m.group(DENOMINATOR_ADDITIVE_GROUP) == null ? "" : m.group(DENOMINATOR_ADDITIVE_GROUP);
        String denUnit = m.group(DENOMINATOR_UNIT_GROUP) == null ? "" : m.group(DENOMINATOR_UNIT_GROUP);
        String denDegree = m.group(DENOMINATOR_POWER_GROUP) == null ? "" : m.group(DENOMINATOR_POWER_GROUP);

        // NFKD maps the superscripts ² and ³ to the digits 2 and 3, so "m²" and "m^2" reach the
        // entity with the same degree.
        denDegree = Normalizer.normalize(denDegree, Normalizer.Form.NFKD);

        // The number metadata is derived from the match and the surrounding text and is handed to
        // the unit entity along with the parts.
        ItalianMetaNumber numberMeta = verbalizer.getNumberMeta(m, text);

        return initializeUnitEntity(verbalizer, numPref, numUnit, "", 
            denAdditive, denUnit, denDegree, intPart, floatPart, numberMeta)
            .verbalize();
    }

    /**
     * The step of replacing.
     *
     * @param m    the fitting Match
     * @param text the sub-token text
     * @return the verbalized string
     */
    @Override
    public String replace(java.util.regex.Matcher m, String text) {
        // Same steps as the other overload, for java.util.regex.Matcher.
        Objects.requireNonNull(m);

        String intPart =
                m.group(INTEGER_PART_GROUP).replaceAll(StringUtils
                        .join("|", verbalizer.digitSeparatorReg(), verbalizer.floatingPointSymbolReg(), " "), "");

        if (TextUtils.isEmpty(intPart)) {
            intPart = "0";
        }

        String floatPart = m.group(FLOAT_PART_GROUP) == null ? "" : m.group(FLOAT_PART_GROUP).substring(1);

        String numPref = "";
        String numUnit = m.group(NUMERATOR_UNIT_GROUP) == null ? "" : m.group(NUMERATOR_UNIT_GROUP);

        String denAdditive = m.group(DENOMINATOR_ADDITIVE_GROUP) == null ? "" : m.group(DENOMINATOR_ADDITIVE_GROUP);
        String denUnit = m.group(DENOMINATOR_UNIT_GROUP) == null ? "" : m.group(DENOMINATOR_UNIT_GROUP);
        String denDegree = m.group(DENOMINATOR_POWER_GROUP) == null ? "" : m.group(DENOMINATOR_POWER_GROUP);

        denDegree = Normalizer.normalize(denDegree, Normalizer.Form.NFKD);

        ItalianMetaNumber numberMeta = verbalizer.getNumberMeta(m, text);

        return initializeUnitEntity(verbalizer, numPref, numUnit, "", 
            denAdditive, denUnit, denDegree, intPart, floatPart, numberMeta)
            .verbalize();
    }
}
