/*
 * Finds runs of two or more numbers divided by a separator and rewrites each separator into a
 * fixed marker so later stages can tell the numbers apart. The constructors chain down to the
 * six-argument one, which builds the pattern from a look-behind, the main entity regex and a
 * look-ahead; the seven-argument one then also sets the inserted start text and the verbalizer.
 * The verbalizer supplies the decimal mark and the set of letters that must not touch a match,
 * while replace uses only the separator regex, the output marker and the start text.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithFixedMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.regex.Matcher;

public class CommonNumberSequenceSeparatorApplier<TMeta extends TokenMetaNumber>
    extends AbstractPatternApplierWithFixedMeta<TMeta> {

    public static final String DEFAULT_SEQUENCE_SEPARATOR_REGEX = "\\s+";
    public static final String DEFAULT_OUTPUT_NUMBER_SEQUENCE_SEPARATOR = " |__NSS__| ";

    public static final boolean DEFAULT_ALLOW_FLOAT_NUMBERS = false;

    public static final Integer ENTITY_GROUP = 1;

    public String inputSequenceSeparatorRegex;
    public String outputNumberSequenceSeparator;
    public boolean allowFloatNumbers = DEFAULT_ALLOW_FLOAT_NUMBERS;
    public String startSequenceStringToBeInserted = "";
    /**
     * Assigned only by the seven-argument constructor; replace here does not read it, subclasses
     * do.
     */
    public Verbalizer verbalizer;

    public CommonNumberSequenceSeparatorApplier(TMeta meta, Verbalizer verbalizer, boolean allowFloatNumbers) {
        this(DEFAULT_SEQUENCE_SEPARATOR_REGEX, DEFAULT_OUTPUT_NUMBER_SEQUENCE_SEPARATOR, meta, verbalizer, allowFloatNumbers);
    }

    public CommonNumberSequenceSeparatorApplier(String inputSequenceSeparatorRegex, TMeta meta, Verbalizer verbalizer,
        boolean allowFloatNumbers) {
        this(inputSequenceSeparatorRegex, DEFAULT_OUTPUT_NUMBER_SEQUENCE_SEPARATOR, meta, verbalizer, allowFloatNumbers);
    }

    public CommonNumberSequenceSeparatorApplier(String inputSequenceSeparatorRegex, String outputNumberSequenceSeparator,
        TMeta meta, Verbalizer verbalizer,
        boolean allowFloatNumbers) {
        this(inputSequenceSeparatorRegex, outputNumberSequenceSeparator, meta, verbalizer, "",
            allowFloatNumbers);
    }

    public CommonNumberSequenceSeparatorApplier(String inputSequenceSeparatorRegex, String outputNumberSequenceSeparator,
        TMeta meta, Verbalizer verbalizer, String prefixRegex, boolean allowFloatNumbers) {
        super((getLookBehind(inputSequenceSeparatorRegex, verbalizer)
                + getMainEntityRegex(prefixRegex, inputSequenceSeparatorRegex, allowFloatNumbers,
                verbalizer.floatingPointSymbolReg())
                + getLookAhead(inputSequenceSeparatorRegex, verbalizer)),
            ENTITY_GROUP, meta);
        this.inputSequenceSeparatorRegex = inputSequenceSeparatorRegex;
        // Wraps the marker in spaces, so the default becomes "  |__NSS__|  " with two spaces on
        // each side.
        this.outputNumberSequenceSeparator = " " + outputNumberSequenceSeparator + " ";
    }

    public CommonNumberSequenceSeparatorApplier(String inputSequenceSeparatorRegex, String outputNumberSequenceSeparator,
        TMeta meta, Verbalizer verbalizer, String prefixRegex,
        String startSequenceStringToBeInserted, boolean allowFloatNumbers) {
        this(inputSequenceSeparatorRegex, outputNumberSequenceSeparator, meta, verbalizer, prefixRegex, allowFloatNumbers);
        this.startSequenceStringToBeInserted = startSequenceStringToBeInserted;
        this.verbalizer = verbalizer;
    }

    /**
     * Builds "(" + prefix + "(" + number + "((\s*" + separator + "\s*)" + number + ")+))"; with an
     * empty prefix, "\\s+" and no floats that is "(((\d+)((\s*\s+\s*)(\d+))+))", which needs at
     * least two numbers, and group 1 spans the prefix text too.
     */
    public static String getMainEntityRegex(String prefixRegex, String inputSequenceSeparatorRegex, boolean allowFloatNumbers,
        String floatingPointSymbolReg) {
        StringBuilder mainRegex = new StringBuilder();
        mainRegex.append("(");

        String numberRegex;

        if (allowFloatNumbers) {
            // With floats allowed each number may carry one decimal mark followed by digits, such
            // as "3,5" when the mark is a comma.
            numberRegex = StringHelper.concat3("(\\d+(", floatingPointSymbolReg, "\\d+)?)");
        } else {
            numberRegex = "(\\d+)";
        }

        mainRegex.append(prefixRegex);

        mainRegex.append("("
            + numberRegex + "((");

        mainRegex.append("\\s*");
        mainRegex.append(inputSequenceSeparatorRegex);
        mainRegex.append("\\s*");

        String multipleNumberSequenceRegex = ")"
            + numberRegex + ")+" + ")";
        mainRegex.append(multipleNumberSequenceRegex);
        mainRegex.append(")");

        return mainRegex.toString();
    }

    public static String getLookAhead(String inputSequenceSeparatorRegex, Verbalizer verbalizer) {
        StringBuilder lookAheadRegex = new StringBuilder();
        // allCharactersReg is pasted between "[^" and "]", so it must be valid inside a character
        // class; the match also needs a real following character, so a sequence at the very end of
        // the text is not taken.
        lookAheadRegex.append("(?=");

        lookAheadRegex.append("[^");
        lookAheadRegex.append("\\d"); // to be sure we don't have 7 7; 76;
        lookAheadRegex.append(verbalizer.allCharactersReg()); // to be sure we don't have 7 zil; 76-y; 8DG zil
        lookAheadRegex.append("])");

        return lookAheadRegex.toString();
    }

    public static String getLookBehind(String inputSequenceSeparatorRegex, Verbalizer verbalizer) {
        StringBuilder lookBehindRegex = new StringBuilder();
        // Likewise a character must precede the match, so a sequence at the very start of the text
        // is not taken.
        lookBehindRegex.append("(?<=");

        lookBehindRegex.append("[^");
        lookBehindRegex.append("\\d"); // to be sure we don't have 7 7; 76;
        lookBehindRegex.append(verbalizer.allCharactersReg()); // to be sure we don't have 7 zil; 76-y; 8DG zil
        lookBehindRegex.append("])");

        return lookBehindRegex.toString();
    }

    public String getOutputNumberSequenceSeparator() {
        return outputNumberSequenceSeparator;
    }

    @Override
    public String replace(Matcher matcher, TMeta meta) {
        String initialStr = matcher.group(entityGroup());
        // Every separator match is replaced by the wrapped marker, and replaceAll reads "$" and
        // "\" in it as special; with defaults "7 8 9" becomes "7  |__NSS__|  8  |__NSS__|  9".
        // Spaces matched by the \s* around a non-whitespace separator such as "-" stay around the
        // marker.
        String multipleNumberSequence = initialStr.replaceAll(inputSequenceSeparatorRegex, outputNumberSequenceSeparator);

        return startSequenceStringToBeInserted + multipleNumberSequence;
    }
}
