package com.huawei.hms.texttospeech.frontend.services.replacers.mathsymbols;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mathsymbol Replace include math symbol and repeatSymbol symbol
 *
 * @param <TVerbalizer> verbalizer class define
 */
public class MathSymbolReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {
    /**
     * Key of the sub-dictionary in the math symbol dictionary whose entries become
     * repeatSymbolPatterns.
     */
    public static final String REPEATSYMBOL = "repeatSymbol";

    /**
     * Key of the sub-dictionary whose entries become mathSymbolPatterns, applied only inside
     * number expressions found by handleNum.
     */
    public static final String MATHSYMBOL = "mathSymbol";

    // patterns built from the dictionaries
    public Map<Pattern, String> repeatSymbolPatterns = new HashMap<>();

    public Map<Pattern, String> mathSymbolPatterns = new HashMap<>();

    /**
     * Matches expressions with at least one operator on each side of a comparison sign, such as
     * "2+3=1+4"; operands are numbers with optional thousands group and decimals, or single
     * letters.
     */
    public Pattern expresstionRegM;

    public Pattern numWithEquals;

    public Pattern numWithOutEquals;

    /**
     * Mathsymbol Replace constructor
     *
     * @param verbalizer verbalizer class
     */
    public MathSymbolReplacer(TVerbalizer verbalizer) {
        // The superclass must set verbalizer before setPatterns runs, because setPatterns reads
        // the dictionaries through it.
        super(verbalizer);
        setPatterns();
    }

    /**
     * combination num expression number handle
     *
     * @param numMatcher Matcher instance for match the string
     * @param normTxt to do replace string
     * @return replaced String.
     */
    private String handleNum(Matcher numMatcher, String normTxt) {
        StringBuilder bld = new StringBuilder();
        int end = 0;
        while (numMatcher.find()) {
            // Every match, including one starting at index 0, is rewritten and moves end.
            // Text between the previous match and this one is copied as is; only the matched
            // span gets the math symbol replacements.
            bld.append(normTxt.substring(end, numMatcher.start()));
            bld.append(StringReplacer.replaceMap(normTxt.substring(numMatcher.start(), numMatcher.end()),
                    mathSymbolPatterns));
            end = numMatcher.end();
        }
        // Copies the tail after the last rewritten match; when nothing matched, end is 0 and the
        // whole input is copied.
        if (end < normTxt.length()) {
            bld.append(VerbalizerHelper.newBuilder("").append(normTxt.substring(end, normTxt.length())).toString());
        }
        return bld.toString();
    }

    /**
     * replace expression symbol string
     *
     * @param matcher Matcher instance for replace
     * @return replaced String.
     */
    private String replaceExpressionSymbol(Matcher matcher) {
        // Group 0 is the whole matched expression; the null check returns an empty string so the
        // callback never yields null.
        String result = matcher.group(0);
        if (result == null) {
            return "";
        }
        // Order matters: single "<" and ">" are replaced before "<=" and ">=", so those
        // two-character forms are already split by the time their own replacements run.
        result = result.replaceAll("\\+", " plus ").replaceAll("\\-", " minus ").replaceAll("\\*", " multiply ")
                .replaceAll("\\/", " divide ").replaceAll("\\:", " to ").replaceAll("\\(|\\)", " bracket ")
                .replaceAll("\\=", " equals ").replaceAll("\\>", " greater than ").replaceAll("\\<", " less than ")
                .replaceAll("\\<=", " is greater than or equal to ").replaceAll("\\\u2264", " is less than or equal to ")
                .replaceAll("\\\u2265", " is greater than or equal to  ").replaceAll("\\>=",
                        " is greater than or equal to ");
        return result;
    }

    // set pattern
    private void setPatterns() {
        // arithmetic expressions followed by an equals or comparison sign need to be converted into text
        numWithEquals =
                Pattern.compile(
                        "(?!^\\d+$)(?![^=><\u2248\u2260\u2265\u2264]+$)(?<![-+*/%\\w])(?<![-:]\\d)([-+]?\\d+(?:\\.\\d+)?%?(?:\\s*[-+*/%xX]\\s*\\d+(?:\\.\\d+)?%?)+\\s*[=<>\u2248\u2260\u2265\u2264]\\s*\\d+(?:\\.\\d+)?%?)(?![-+*/%\\w=<>])(?!:\\d)");
        // numbers joined by + or *, need to be converted into text
        numWithOutEquals =
                Pattern.compile(
                        "(?!^\\d+$)(?<![\\d\\(\\)+\\-*/])(?:\\(*[+-]?\\d+(?:\\.\\d+)?(?:\\(*\\s*[+\\*]\\s*\\d+(?:\\.\\d+)?\\)*)+)(?![\\d\\(\\)+\\-*/])");

        // Both sub-dictionaries must be present; a missing key gives null and the loop below
        // throws a NullPointerException.
        Map<String, String> repeatSymbolDict = (Map) verbalizer.context().mathSymbolDict().get(REPEATSYMBOL);
        Map<String, String> mathSymbolDict = (Map) verbalizer.context().mathSymbolDict().get(MATHSYMBOL);
        for (Map.Entry<String, String> i : repeatSymbolDict.entrySet()) {
            // Keys are compiled as regexes, and each replacement is padded with spaces so the
            // spoken word does not merge with neighbouring text.
            repeatSymbolPatterns.put(Pattern.compile(i.getKey()),
                    VerbalizerHelper.newBuilder(" ").append(i.getValue()).append(" ").toString());
        }
        for (Map.Entry<String, String> i : mathSymbolDict.entrySet()) {
            mathSymbolPatterns.put(Pattern.compile(i.getKey()),
                    VerbalizerHelper.newBuilder(" ").append(i.getValue()).append(" ").toString());
        }
        // match expression M
        expresstionRegM =
                Pattern.compile(
                        "(((\\d+(\\,\\d{3})?(\\.\\d+)?)|[a-zA-Z])\\s?(\\+|-|\\*|\\/|\\:)){1,}((\\d+(\\,\\d{3})?(\\.\\d+)?)|[a-zA-Z])\\s?(\\=|\u2264|<|>|\u2265|>=|<=)\\s?(((\\d+(\\,\\d{3})?(\\.\\d+)?)|[a-zA-Z])\\s?(\\+|-|\\*|\\/|\\:)\\s?){1,}((\\d+(\\,\\d{3})?(\\.\\d+)?)|[a-zA-Z])");
    }

    /**
     * verbalize input text
     *
     * @inheritDoc
     */
    @Override
    public TokenizedText replace(TokenizedText text) {
        // Full expressions are verbalized first, so the later number passes see words instead of
        // the operators they would otherwise match again.
        text.text =
                StringReplacer.replace(text.text, expresstionRegM, new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceExpressionSymbol(m);
                    }
                });
        text.text = StringReplacer.replaceMap(text.text, repeatSymbolPatterns);
        // The expression with a comparison sign runs before the plain + and * pass, so its
        // operators are replaced while the full match is still intact.
        text.text = handleNum(numWithEquals.matcher(text.text), text.text);
        text.text = handleNum(numWithOutEquals.matcher(text.text), text.text);
        return text;
    }
}
