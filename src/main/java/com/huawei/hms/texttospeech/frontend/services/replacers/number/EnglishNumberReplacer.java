/*
 * Rewrites number-bearing patterns in English text into speakable words before the base class does
 * its generic number handling. replace runs one TokenizedText through a fixed sequence of regex
 * passes. Each pass reads doc.text, hands every match to a private helper through StringReplacer,
 * and writes the rewritten string back, so each later pass sees earlier output. The order matters
 * because several patterns overlap, for example coordinate ranges before single coordinates and
 * dotted addresses before the decimal pass. Patterns live in public fields and in a map filled by
 * the constructor, and the fraction and decimal helpers call the shared EnglishVerbalizer.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.number;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.tokens.EnglishMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * English number replacer
 */
public class EnglishNumberReplacer extends CommonNumberReplacer<EnglishVerbalizer> {
    /**
     * verbalizePhoneNumbers uses this object's europeanPhoneNumbersRegex to find spans and its
     * processMatch to rewrite them.
     */
    public final CommonPhoneNumberReplacer phoneNumberReplacer = new CommonPhoneNumberReplacer();

    /**
     * Supplies the second phone pass in verbalizePhoneNumbers, which runs on the text as already
     * rewritten by the pass of phoneNumberReplacer.
     */
    public final EnglishPhoneNumberReplacer englishPhoneNumberReplacer = new EnglishPhoneNumberReplacer();

    /**
     * A bare digit run with a non-word character on each side. Because of the lookbehind and
     * lookahead, a run at the very start or end of a string is never matched.
     */
    public Pattern numberInSentenceReg = Pattern.compile("(?<=\\W)\\d+(?=\\W)");

    /**
     * An operand, then one or more operator-operand pairs with optional brackets and an optional
     * leading minus, then a relation sign and a result, all without spaces, e.g. -2*3=-6. The
     * expression pass runs earlier and also accepts spaces and thousands commas; this one
     * additionally allows brackets and negative operands.
     */
    public Pattern arithmeticNumberReg = Pattern.compile("(?<=\\W)(\\-?\\d+)(\\.\\d*)?(\\)?[\\+\\-\\*\\/]\\(?(\\d+)(\\.\\d*)?)+[=<>\u2248\u2260\u2265\u2264](\\-?\\d+)(\\.\\d*)?(?=\\W)");

    /**
     * Needs a word ending in s after the range, e.g. 10-20 years or 1,000 - 2,000 new cars;
     * without that trailing plural word this pattern leaves the dash alone.
     */
    public Pattern rangeNumberReg = Pattern.compile("(?<=\\W)(\\-?\\d+(\\,\\d{3})*)(\\.\\d*)?\\s?\\-\\s?(\\-?\\d+(\\,\\d{3})*)(\\.\\d*)?\\s?([a-zA-Z]+\\s)?([a-zA-Z]+)(s\\b)(?=\\W)");

    /**
     * Accepts a hyphen, en dash or em dash and needs k or long right after the second number, e.g.
     * 5-10k. Unlike rangeNumberReg it has no lookahead at the end.
     */
    public Pattern specialRangeNumberReg = Pattern.compile("(?<=\\W)(\\-?\\d+(\\,\\d{3})*)(\\.\\d*)?\\s?(\u2014|-|\u2013)\\s?(\\-?\\d+(\\,\\d{3})*)(\\.\\d*)?\\s?(k|long)");

    /**
     * A token that begins and ends with digits and has at least one letter between them, such as
     * 4K60.
     */
    public Pattern numberLetterComposedReg = Pattern.compile("(?<=\\W)(\\d+)([a-zA-Z0-9]*)([a-zA-Z]+)([a-zA-Z0-9]*)(\\d+)(?=\\W)");

    /**
     * A token that ends in digits and starts with a letter, * or #, with at least one more such
     * character before the trailing digits, e.g. AB12 or A1B2 but not A12.
     */
    public Pattern numberLetterStartComposedReg = Pattern.compile("(?<=\\W)([a-zA-Z*#]+)([a-zA-Z0-9*#]*)([a-zA-Z*#]+)([a-zA-Z0-9*#]*)(\\d+)(?=\\W)");

    /**
     * A token with letters, * or # at both ends and at least one digit between them, e.g. MP3s or
     * A1B.
     */
    public Pattern numberLetterEndComposedReg = Pattern.compile("(?<=\\W)([a-zA-Z*#]+)([a-zA-Z0-9*#]*)([0-9]+)([a-zA-Z0-9*#]*)([a-zA-Z*#]+)(?=\\W)");

    /**
     * Digits followed by a run that ends in capital letters, e.g. 1080P. The last group is upper
     * case only, so 5km is not matched.
     */
    public Pattern numberStartLetterEndComposedReg = Pattern.compile("(?<=\\W)([0-9]+)([a-zA-Z0-9]*)([A-Z]+)(?=\\W)");

    /**
     * An optional minus, an optional whole part followed by one whitespace, then
     * numerator/denominator, e.g. -1 1/2. The three groups feed replaceFractionNumber.
     */
    public Pattern fractionNumberReg = Pattern.compile("(?<=\\W)-?(\\d+\\s)?(\\d+)/(\\d+)(?=\\W)");

    /**
     * One or more number-operator pairs, a last operand, a relation sign and a result, with
     * optional spaces and thousands commas, e.g. 12 + 3 = 15. There is no lookaround, so it can
     * also match inside a longer token.
     */
    public Pattern expresstionReg = Pattern.compile("((\\d+(\\,\\d{3})*(\\.\\d+)?)(\\s*)(\\+|-|\\*|\\/)(\\s*)){1,}(\\d+(\\,\\d{3})*(\\.\\d+)?)(\\s*)(\\=|\u2264|<|>|\u2265|>=|<=)(\\s*)(\\d+(\\,\\d{3})*(\\.\\d+)?)");

    public Pattern expresstionRegM = Pattern.compile("((\\d+(\\,\\d{3})*(\\.\\d+)?)(\\s*)(\\+|-|\\*|\\/)(\\s*)){1,}(\\d+(\\,\\d{3})*(\\.\\d+)?)(\\s*)(\\=|\u2264|<|>|\u2265|>=|<=)(\\s*)((\\d+(\\,\\d{3})*(\\.\\d+)?)(\\s*)(\\+|-|\\*|\\/|:)(\\s*)){1,}(\\d+(\\,\\d{3})*(\\.\\d+)?)");

    /**
     * The relation comes first and the operator second, e.g. 15 = 12 + 3, the reverse of
     * expresstionReg.
     */
    public Pattern expresstionEqualReg = Pattern.compile("(\\d+(\\,\\d{3})*(\\.\\d+)?)(\\s*)(\\=|\u2264|<|>|\u2265|>=|<=)(\\s*)(\\d+(\\,\\d{3})*(\\.\\d+)?)(\\s*)(\\+|-|\\*|\\/)(\\s*)(\\d+(\\,\\d{3})*(\\.\\d+)?)");

    /**
     * Words chained with >, such as File > Open; the > is dropped rather than read as a
     * comparison.
     */
    public Pattern noExpresstionReg = Pattern.compile("(?<=\\W)([A-Za-z]+)(\\s?>\\s?([A-Za-z]+))+(?=\\W)");

    /**
     * Degrees, minutes marked with ', seconds marked with " and one of N, S, E or W, e.g.
     * 30°15'20"N.
     */
    public Pattern latitudeLongitudeReg = Pattern.compile("(?<=\\W)(\\d+(\\.\\d+)?)\\s?\u00b0\\s?(\\d+(\\.\\d+)?)'(\\d+(\\.\\d+)?)\"\\s?(N|S|E|W)(?=\\W)");

    /**
     * Two such coordinates joined by a hyphen, en dash or em dash.
     */
    public Pattern latitudeLongitudeRangeReg = Pattern.compile("(?<=\\W)(\\d+(\\.\\d+)?)\\s?\u00b0\\s?(\\d+(\\.\\d+)?)'(\\d+(\\.\\d+)?)\"\\s?(N|S|E|W)\\s?(\u2014|-|\u2013)\\s?(\\d+(\\.\\d+)?)\\s?\u00b0\\s?(\\d+(\\.\\d+)?)'(\\d+(\\.\\d+)?)\"\\s?(N|S|E|W)(?=\\W)");

    /**
     * Two or more digit runs joined by colons with optional spaces, e.g. 3:2 or 1 : 2 : 3. There
     * is no lookaround.
     */
    public Pattern ratioReg = Pattern.compile("(\\d+)((\\s*):(\\s*)(\\d+))+");

    /**
     * A dot before one of a fixed set of domain endings, e.g. .com, with a non-word character
     * after it.
     */
    public Pattern dotLinkReg = Pattern.compile("\\.\\s?(com|cn|net|org|edu|uk)(?=\\W)");

    /**
     * One or more capital-slash pairs right after a letter, e.g. the P/ in TCP/IP.
     */
    public Pattern specialLetterSlashReg = Pattern.compile("(?<=[a-zA-Z])\\s?(([A-Z]\\s?\\/)+)");

    /**
     * Any digits.digits pair with no lookaround. It runs late in replace, after dotted addresses
     * and numbers have been split.
     */
    public Pattern specialFloatDigitalReg = Pattern.compile("(\\d+)\\.(\\d+)");

    /**
     * Named patterns that the constructor fills and the verbalize methods fetch by exact key. The
     * keys serve only as lookup names, so renaming one means changing its get call too.
     */
    public Map<String, Pattern> numbersWithAdditionSeparatorsReg = new HashMap<>();

    @Override
    public TokenizedText replace(TokenizedText doc) {
        // Interval notation, ± and No. go first, before later passes could rewrite the commas and
        // signs inside them.
        verbalizereplaceRangeReg(doc);
        verbalizereplaceratioReg(doc);
        // The coordinate range must run before the single pattern. Once degree signs become words
        // the range pattern can no longer match, while after this pass each coordinate is still
        // intact for the next pass to spell out.
        verbalizereplacelatitudeLongitudeRange(doc);
        verbalizereplacelatitudeLongitude(doc);
        // Mixed letter-digit tokens are spaced out character by character before the fraction,
        // expression and range passes could read the digits inside them as numbers.
        verbalizenumberLetterComposed(doc);
        verbalizenumberStartLetterComposed(doc);
        verbalizenumberLetterEndComposed(doc);
        verbalizenumberStartLetterEndComposed(doc);
        verbalizeFractionNumbers(doc);
        // Expressions are handled before verbalizeArithmeticNumbers, which spells out the same
        // operators in unspaced and bracketed forms.
        verbalizeexpresstionNumbers(doc);
        // Special ranges run before rangeNumberReg, and both use replaceRangeNumberSymbol.
        verbalizeSpecialRangeNumbers(doc);
        verbalizeRangeNumbers(doc);
        verbalizeArithmeticNumbers(doc);
        verbalizeDigitAdditionSeparators(doc);
        verbalizePhoneNumbers(doc);
        verbalizedotLinkReg(doc);
        verbalizespecialFloatDigitalReg(doc);
        verbalizespecialLetterSlashReg(doc);

        // The base class then works on whatever text these passes leave behind.
        super.replace(doc);

        return doc;
    }

    /**
     * Registers the patterns that need a name or flags. The verbalizer goes to the base class, and
     * the fraction and decimal helpers reach it through the inherited verbalizer field. The first
     * entry matches a - or : right after a letter followed by bracket- or dash-separated digit
     * groups.
     */
    public EnglishNumberReplacer(EnglishVerbalizer verbalizer) {
        super(verbalizer);

        // digit with addition separators
        numbersWithAdditionSeparatorsReg.put("T-123-123-123",
                Pattern.compile("(?<=[A-Za-z])[-|:](\\(?\\d+\\)?)((\\s|-|\\s\\(|-\\(|\\(|\\s\\)|-\\)|\\))(\\d+))+\\)?(?=\\W)"));
        // Digit groups split by spaces, hyphens or brackets, with an optional leading +. The
        // lookbehind stops a match from beginning right after a dot, comma, colon, semicolon or
        // digit.
        numbersWithAdditionSeparatorsReg.put("+(123)-123-123",
                Pattern.compile("(?<=[^\\.\\,\\:\\;\\d])\\+?(\\(?\\d+\\)?)((\\s|-|\\s\\(|-\\(|\\(|\\s\\)|-\\)|\\))(\\d+))+\\)?(?=\\W)"));
        // Three digits, optionally bracketed, then two dot-separated groups of three or four
        // digits.
        numbersWithAdditionSeparatorsReg.put("800.732.9194",
                Pattern.compile("(?<=[^\\.\\,\\:\\;\\d])(\\(?\\d{3}\\)?)(\\.\\d{3,4}){2}\\)?(?=\\W)"));
        // Digits right after a letter, when the next character is not a letter, digit, underscore
        // or hyphen, e.g. the 23 in T23.
        numbersWithAdditionSeparatorsReg.put("T23", Pattern.compile(
                "(?<=[A-Za-z])(\\d+)(?=[^a-zA-Z0-9_\\-])"));
        // A keyword, any number of words, an optional colon, then at least three digits, matched
        // case-insensitively, e.g. call us at 123.
        numbersWithAdditionSeparatorsReg.put("call 999",
                Pattern.compile("(?<=\\W)(dial|call|calling|code|tel|phone number|telephone number)\\s*([A-Za-z]+\\s)*\\s*(:\\s*)?(\\d{3,})(?=\\W)",
                        Pattern.CASE_INSENSITIVE));
        // At least four digits after "ending in", separated from it by spaces or " : ".
        numbersWithAdditionSeparatorsReg.put("account ending in 5443",
                Pattern.compile("(?<=\\W)ending in(\\s+|(\\s:\\s))(\\d{4,})(?=\\W)", Pattern.CASE_INSENSITIVE));
        // Four dot-separated runs of one to three digits. The values are not range-checked.
        numbersWithAdditionSeparatorsReg.put("ipAddress",
                Pattern.compile("(?<=\\W)\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}(?=\\W)"));
        // Digits before @, with optional spaces around it.
        numbersWithAdditionSeparatorsReg.put("578465848@", Pattern.compile("(?<=\\W)(\\d+)\\s?@\\s?"));
        // An @ followed by digits, right after a word character.
        numbersWithAdditionSeparatorsReg.put("@163", Pattern.compile("(?<=\\w)@(\\d+)\\s?"));
        // Interval notation with ( or [ and ) or ], and a signed number or ∞ at each end, e.g. [0,
        // 1) or (-∞, 5].
        numbersWithAdditionSeparatorsReg.put("range[0,1]",
                Pattern.compile("(\\(|\\[)\\s?(-|\\+)?\\s?(\\d+(\\.d+)?|\u221e)\\s?,\\s?(-|\\+)?\\s?(\\d+(\\.d+)?|\u221e)\\s?(\\)|\\])"));
        // A number, ±, then another number, e.g. 90±5.
        numbersWithAdditionSeparatorsReg.put("90±5", Pattern.compile("(\\d+(\\.d+)?)\\s?\u00b1\\s?(\\d+(\\.d+)?)"));
        // Only the ± sign and one optional space are matched. The lookahead requires a digit or a
        // spelled number next, so the value itself is untouched.
        numbersWithAdditionSeparatorsReg.put("±5V",
                Pattern.compile("\u00b1\\s?(?=(\\d|one|two|three|five|six|seven|eight|nine|ten))"));
        // Only No. and an optional space are matched. The lookahead keeps the digit outside the
        // match.
        numbersWithAdditionSeparatorsReg.put("No.1", Pattern.compile("(No\\.|no\\.|no\\.)\\s?(?=[\\d])"));

    }

    /**
     * replace arithmetic_symbol
     *
     * @param match Match
     * @return text with arithmetic symbols spelled out
     */
    private String replaceArithmeticSymbol(Matcher match) {
        // Each symbol is replaced across the whole match in turn, so a sign minus also becomes "
        // minus ". For example, -2*3=-6 gives " minus 2 multiply 3 equals  minus 6".
        String source = match.group(0);
        if (source == null) {
            return "";
        }

        return source.replaceAll("\\+",
                " plus ").replaceAll("\\-",
                " minus ").replaceAll("\\*",
                " multiply ").replaceAll("\\/",
                " divide ").replaceAll("\\(|\\)",
                " bracket ").replaceAll("\\=", " equals ");
    }

    /**
     * replace dotLink
     *
     * @param match Match
     * @return text with dots spoken as "dot"
     */
    private String replaceDotLink(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }

        // Each dot in the match becomes " dot ", so .com gives " dot com".
        return source.replaceAll("\\.", " dot ");
    }

    /**
     * replace expression symbol
     *
     * @param match Match
     * @return text with expression symbols spelled out
     */
    private String replaceExpressionSymbol(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }

        // The replaceAll calls run in sequence over the whole match, so a symbol is rewritten by
        // the first call whose regex finds it. For example, 12 + 3 = 15 becomes "12  plus  3
        // equals  15", and a : becomes " to ".
        return source.replaceAll("\\+",
                " plus ").replaceAll("\\-",
                " minus ").replaceAll("\\*",
                " multiply ").replaceAll("\\/",
                " divide ").replaceAll("\\:", " to ").replaceAll("\\(|\\)",
                " bracket ").replaceAll("\\=", " equals ").replaceAll("\\>",
                " greater than ").replaceAll("\\<",
                " less than ").replaceAll("\\<=",
                " is greater than or equal to ").replaceAll("\\≤",
                " is less than or equal to ").replaceAll("\\≥",
                " is greater than or equal to  ").replaceAll("\\>=",
                " is greater than or equal to ");
    }

    /**
     * replace fraction number
     *
     * @param match Match
     * @return verbalized fraction
     */
    private String replaceFractionNumber(Matcher match) {
        // group(1) holds the whole part with its trailing whitespace, or null when there is none.
        String quotient = match.group(1);
        String numerator = match.group(2);
        String denominator = match.group(3);

        if (numerator == null || denominator == null) {
            return match.group(0);
        }

        // The whole part and the numerator are verbalized with the meta built from true, and the
        // denominator with the one built from false. What each flag selects is decided by
        // EnglishVerbalizer.
        EnglishMetaNumber aboutOrdinal = new EnglishMetaNumber(true);
        EnglishMetaNumber aboutQuantity = new EnglishMetaNumber(false);

        StringBuilder strForRtn = new StringBuilder("");

        // The only - a fractionNumberReg match can hold is the leading sign, so this test detects
        // a negative fraction.
        if (match.group(0).contains("-")) {
            strForRtn.append("minus ");
        }

        if (quotient != null) {
            quotient = quotient.replaceAll("\\s", "");
            strForRtn.append(verbalizer.verbalizeInteger(quotient, aboutOrdinal));
            strForRtn.append(" and ");
        }

        // Worked cases: 1/2 gives "one half"; 2 1/2 gives the whole part, then " and ", then "a
        // half"; -1/2 gives "minus one half".
        if ("1".equals(numerator) && "2".equals(denominator)) {
            if (quotient != null) {
                strForRtn.append("a half");
            } else {
                strForRtn.append("one half");
            }

        } else {
            strForRtn.append(verbalizer.verbalizeInteger(numerator, aboutOrdinal));
            strForRtn.append(" ");

            // A denominator of 4 is always spoken as quarter, so 3/4 gives the numerator's words,
            // then " quarter", then "s".
            if ("4".equals(denominator)) {
                strForRtn.append("quarter");
            } else {
                strForRtn.append(verbalizer.verbalizeInteger(denominator, aboutQuantity));
            }

            // The plural s is added for any numerator other than the string 1, so 1/3 ends without
            // s while 2/3 ends with it.
            if (!"1".equals(numerator)) {
                strForRtn.append("s");
            }
        }

        return strForRtn.toString();
    }

    /**
     * remove the ">" between words
     *
     * @param match Match
     * @return text without ">"
     */
    private String replaceNoExpressionSymbol(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }

        // For example, File > Open becomes "File  Open", with the words and surrounding spaces
        // kept.
        return source.replaceAll("\\>", "");
    }

    /**
     * replace range number symbol
     *
     * @param match Match
     * @return text with "-" spoken as "to"
     */
    private String replaceRangeNumberSymbol(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }

        // A trailing lowercase "k" in the match is spaced out, so "5-10k" gives "5 to 10 k ".
        return source.replaceAll("—|-|–", " to ").replaceAll("k$", " k ");
    }

    /**
     * replace LatitudeLongitude symbol
     *
     * @param match Match
     * @return text with degrees, minutes, seconds and directions spelled out
     */
    private String replacelatitudeLongitude(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }

        // latitudeLongitudeReg allows only digits, dots, spaces, the three symbols and one
        // direction letter in a match, so each letter replacement hits only that letter. For
        // example, 30°15'20"N becomes "30 degrees 15 minutes 20 seconds   north ".
        return source.replaceAll("°", " degrees ").replaceAll("'",
                " minutes ").replaceAll("\"",
                " seconds  ").replaceAll("E",
                " east ").replaceAll("W",
                " west ").replaceAll("S",
                " south ").replaceAll("N", " north ");
    }

    /**
     * replace LatitudeLongitude range symbol
     *
     * @param match Match
     * @return text with dashes spoken as "to"
     */
    private String replacelatitudeLongitudeRange(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }
        // Only the dash is rewritten. The coordinates keep their symbols for the later
        // verbalizereplacelatitudeLongitude pass, and the spaces in " to " give each coordinate
        // the non-word neighbours its lookarounds need.
        return source.replaceAll("(—|-|–)", " to ");
    }

    /**
     * replace "No." with "number"
     *
     * @param match Match
     * @return text with "No." spoken as "number"
     */
    private String replacerNonumber(Matcher match) {
        String source = match.group(0);
        // The match never includes the digit, so the match "No. " becomes " number  " and No. 5
        // reads as number 5.
        return source.replaceAll("(No\\.|no\\.|no\\.)", " number ");
    }

    /**
     * replace plus-minus symbol
     *
     * @param match Match
     * @return text with "±" spoken as "plus minus"
     */
    private String replacerPlusMinus(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }
        // For example, 90±5 becomes "90 plus minus 5". For the lone ± match only the sign is
        // replaced.
        return source.replaceAll("±", " plus minus ");
    }

    /**
     * replace r range regex symbol
     *
     * @param match Match
     * @return text with interval notation spelled out
     */
    private String replacerRangeReg(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }
        // Trace for [0, 1): [ becomes " from ", the comma becomes " to ", and ) is removed, giving
        // " from 0 to  1". A + sign becomes "positive" with no spaces around it, and ∞ becomes
        // "infinity".
        return source.replaceAll("(\\[|\\()",
                " from ").replaceAll(",", " to ").replaceAll("-",
                " minus ").replaceAll("\\+",
                "positive").replaceAll("∞", "infinity").replaceAll("(\\]|\\))", "");
    }

    /**
     * replace ratio symbol
     *
     * @param match Match
     * @return text with ":" spoken as "to"
     */
    private String replaceratioReg(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }
        // For example, 3:2 becomes "3 to 2" and 1:2:3 becomes "1 to 2 to 3".
        return source.replaceAll("(:)", " to ");
    }

    /**
     * replace spicial float digital regex symbol
     *
     * @param match Match
     * @return verbalized float
     */
    private String replacespecialFloatDigital(Matcher match) {
        // Both parts come straight from specialFloatDigitalReg and go to verbalizeFloat with the
        // meta built from true. For example, 3.14 passes integerPart 3 and decimalPart 14.
        EnglishMetaNumber aboutOrdinal = new EnglishMetaNumber(true);
        String integerPart = match.group(1);
        String decimalPart = match.group(2);

        return verbalizer.verbalizeFloat(integerPart, decimalPart, aboutOrdinal);
    }

    /**
     * replace slashes after letters
     *
     * @param match Match
     * @return text with "/" replaced by a space
     */
    private String replacespecialLetterSlash(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }

        // For example, the matched "P/" in TCP/IP becomes "P ", giving TCP IP.
        return source.replaceAll("\\/", " ");
    }

    /**
     * Split ip number
     *
     * @param match Match
     * @return Split detail
     */
    private String separateIpNumbers(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }

        String[] splitItems = source.split("\\.");

        List<String> splitTempItems = new ArrayList<>();

        for (String item : splitItems) {
            splitTempItems.add(StringUtils.join(" ", item.split("")));
        }

        return StringUtils.join(" point ", splitTempItems);
    }

    /**
     * Split label number
     *
     * @param match Match
     * @return Split detail
     */
    private String separateLabelNumbers(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }

        // substring(1) drops the - or : that the T-123-123-123 pattern requires right after the
        // letter. The rest, with its brackets and separators, goes to a VerbalizerHelper builder
        // created with a single-space argument.
        return VerbalizerHelper.newBuilder(" ").append(source.substring(1)).toString();
    }

    /**
     * Split number
     *
     * @param match Match
     * @return Split detail
     */
    private String separateNumbers(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }

        // Every separator the phone patterns allow (whitespace, dot, hyphen, brackets and their
        // pairs) becomes a comma. In the alternation a lone hyphen is tried before -(, so that
        // pair yields two commas, which the next line collapses.
        String beforeSplit = source.replaceAll("\\s"
                + "|" + "\\." + "|-|" + "\\s\\(" + "|" + "-\\(" + "|\\(|\\s\\)|-\\)|\\)", ",");
        // After collapsing, the split yields the digit groups, with a leading + left as its own
        // item. String.split drops trailing empty items, so a trailing separator adds nothing.
        String[] splitItems = beforeSplit.replaceAll(",{2,}", ",").split(",");

        List<String> splitTempItems = new ArrayList<>();
        for (String item : splitItems) {
            // Splitting on the empty regex gives one element per character, so joining them with a
            // space spells the group digit by digit.
            splitTempItems.add(StringUtils.join(" ", item.split("")));
        }

        // Trace: +(123)-123-123 gives "+,123,,123,123", then "+,123,123,123", then "+, 1 2 3, 1 2
        // 3, 1 2 3". For T23 the match is only 23 and gives "2 3".
        return StringUtils.join(", ", splitTempItems);
    }

    /**
     * Replace range dashes with "to"
     *
     * @param match Match
     * @return Split detail
     */
    private String separateRangeNumbers(Matcher match) {
        String source = match.group(0);
        if (source == null) {
            return "";
        }

        // All three dash forms become " to ", so 10–20 gives "10 to 20".
        return source.replaceAll("—|-|–", " to ");
    }

    /**
     * Split the digits of the numbers in a special phone number phrase
     *
     * @param match Match
     * @return Split detail
     */
    private String separateSpecialPhoneNumbers(Matcher match) {
        if (match.group(0) == null) {
            return "";
        }

        // The match is padded with spaces because numberInSentenceReg needs a non-word character
        // on both sides; otherwise a number at the end of the match, as in call 123, would not be
        // found. Only digit runs are spaced, so "ending in 5443" becomes " ending in 5 4 4 3 ".
        return StringReplacer.replace(" " + match.group(0) + " ", numberInSentenceReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return StringUtils.join(" ", match.group(0).split(""));
                    }
                });
    }

    /**
     * Verbalize arithmetic numbers
     *
     * @param doc Document
     */
    private void verbalizeArithmeticNumbers(TokenizedText doc) {
        // Each arithmeticNumberReg match in doc.text is replaced by what replaceArithmeticSymbol
        // returns, and the new text is stored back.
        doc.text = StringReplacer.replace(doc.text, arithmeticNumberReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replaceArithmeticSymbol(match);
                    }
                });
    }

    /**
     * Verbalize phone numbers with addition separators.
     *
     * @param doc Document
     */
    private void verbalizeDigitAdditionSeparators(TokenizedText doc) {

        // The label pattern runs first so that in T-123-456 the separator after the letter is
        // consumed together with the digits. Otherwise the general pattern that follows could take
        // 123-456 alone and leave T- in place.
        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("T-123-123-123"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return separateLabelNumbers(match);
                    }
                });
        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("+(123)-123-123"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return separateNumbers(match);
                    }
                });
        // Dotted groups such as 800.732.9194 are split here, before
        // verbalizespecialFloatDigitalReg could read 800.732 as a decimal.
        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("800.732.9194"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return separateNumbers(match);
                    }
                });

        // The match is only the digits, so the letter before them stays and T23 becomes "T2 3".
        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("T23"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return separateNumbers(match);
                    }
                });

        // IP addresses go to separateIpNumbers, which joins the octets with " point " rather than
        // commas.
        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("ipAddress"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return separateIpNumbers(match);
                    }
                });

        // For example, "12@ " becomes "1 2 @". The @ stays because separateNumbers does not treat
        // it as a separator, and the space after it is dropped.
        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("578465848@"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return separateNumbers(match);
                    }
                });

        // For example, in x@163 the matched part becomes "@ 1 6 3".
        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("@163"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return separateNumbers(match);
                    }
                });
    }

    /**
     * Verbalize fraction numbers in doc
     *
     * @param doc Document
     */
    private void verbalizeFractionNumbers(TokenizedText doc) {
        doc.text = StringReplacer.replace(doc.text, fractionNumberReg,
                new StringReplacerCallback() {

                    @Override
                    public String replace(Matcher match) {
                        return replaceFractionNumber(match);
                    }
                });
    }

    /**
     * Verbalize phone numbers in doc
     *
     * @param doc Document
     */
    private void verbalizePhoneNumbers(TokenizedText doc) {
        // Each phone pass hands its matches to the processMatch of the object that supplied its
        // pattern.
        doc.text = StringReplacer.replace(doc.text, phoneNumberReplacer.europeanPhoneNumbersRegex(),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return phoneNumberReplacer.processMatch(match);
                    }
                });

        doc.text = StringReplacer.replace(doc.text, englishPhoneNumberReplacer.chinaPhoneNumbersRegex(),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return englishPhoneNumberReplacer.processMatch(match);
                    }
                });

        // Numbers after a keyword and after "ending in" are spaced digit by digit. The keyword
        // text is part of the match but stays as words.
        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("call 999"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return separateSpecialPhoneNumbers(match);
                    }
                });

        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("account ending in 5443"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return separateSpecialPhoneNumbers(match);
                    }
                });
    }

    /**
     * Verbalize Range numbers in doc
     *
     * @param doc Document
     */
    private void verbalizeRangeNumbers(TokenizedText doc) {
        doc.text = StringReplacer.replace(doc.text, rangeNumberReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replaceRangeNumberSymbol(match);
                    }
                });
    }

    /**
     * Verbalize special range numbers in doc
     *
     * @param doc Document
     */
    private void verbalizeSpecialRangeNumbers(TokenizedText doc) {
        // The trailing-k rule in replaceRangeNumberSymbol only comes into play through this pass,
        // since rangeNumberReg matches end in s.
        doc.text = StringReplacer.replace(doc.text, specialRangeNumberReg,
                new StringReplacerCallback() {

                    @Override
                    public String replace(Matcher match) {
                        return replaceRangeNumberSymbol(match);
                    }
                });
    }

    /**
     * Verbalize dot link in doc
     *
     * @param doc Document
     */
    private void verbalizedotLinkReg(TokenizedText doc) {
        doc.text = StringReplacer.replace(doc.text, dotLinkReg,
                new StringReplacerCallback() {

                    @Override
                    public String replace(Matcher match) {
                        return replaceDotLink(match);
                    }
                });
    }

    /**
     * Verbalize the expressions in doc
     *
     * @param doc Document
     */
    private void verbalizeexpresstionNumbers(TokenizedText doc) {
        // Three passes run in this order: operator-then-relation expressions,
        // relation-then-operator expressions, then word chains joined by >.
        doc.text = StringReplacer.replace(doc.text, expresstionReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replaceExpressionSymbol(match);
                    }
                });

        doc.text = StringReplacer.replace(doc.text, expresstionEqualReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replaceExpressionSymbol(match);
                    }
                });

        doc.text = StringReplacer.replace(doc.text, noExpresstionReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replaceNoExpressionSymbol(match);
                    }
                });
    }

    /**
     * Space out the characters of number-letter tokens in doc
     *
     * @param doc Document
     */
    private void verbalizenumberLetterComposed(TokenizedText doc) {
        doc.text = StringReplacer.replace(doc.text, numberLetterComposedReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        // Replacing the empty regex inserts a space at every position, including
                        // both ends, so 4K60 becomes " 4 K 6 0 ".
                        return match.group().replaceAll("",
                                " ");
                    }
                });
    }

    /**
     * Space out the characters of letter-number-letter tokens in doc
     *
     * @param doc Document
     */
    private void verbalizenumberLetterEndComposed(TokenizedText doc) {
        doc.text = StringReplacer.replace(doc.text, numberLetterEndComposedReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        // Same spacing as the other composed passes, so MP3s becomes " M P 3 s ".
                        return match.group().replaceAll("",
                                " ");
                    }
                });
    }

    /**
     * Space out the characters of letter-started tokens ending in digits in doc
     *
     * @param doc Document
     */
    private void verbalizenumberStartLetterComposed(TokenizedText doc) {
        doc.text = StringReplacer.replace(doc.text, numberLetterStartComposedReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        // For example, AB12 becomes " A B 1 2 ".
                        return match.group().replaceAll("",
                                " ");
                    }
                });
    }

    /**
     * Space out the characters of digit-started tokens ending in capitals in doc
     *
     * @param doc Document
     */
    private void verbalizenumberStartLetterEndComposed(TokenizedText doc) {
        doc.text = StringReplacer.replace(doc.text, numberStartLetterEndComposedReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        // For example, 1080P becomes " 1 0 8 0 P ".
                        return match.group().replaceAll("",
                                " ");
                    }
                });
    }

    /**
     * Verbalize ranges, plus-minus signs and "No." in doc
     *
     * @param doc Document
     */
    private void verbalizereplaceRangeReg(TokenizedText doc) {
        // Interval notation goes first, while its brackets and commas are still untouched.
        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("range[0,1]"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replacerRangeReg(match);
                    }
                });

        // 90±5 is handled before the lone ± pattern so that the number-to-number form is seen
        // whole. Both use replacerPlusMinus.
        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("90±5"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replacerPlusMinus(match);
                    }
                });

        doc.text = StringReplacer.replace(doc.text,
                numbersWithAdditionSeparatorsReg.get("±5V"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replacerPlusMinus(match);
                    }
                });

        // Only the prefix is rewritten here, and the number after it is left for later passes.
        doc.text = StringReplacer.replace(doc.text, numbersWithAdditionSeparatorsReg.get("No.1"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replacerNonumber(match);
                    }
                });
    }

    /**
     * Verbalize latitude and longitude in doc
     *
     * @param doc Document
     */
    private void verbalizereplacelatitudeLongitude(TokenizedText doc) {
        // Runs after the range pass has turned each coordinate pair's dash into " to ".
        doc.text = StringReplacer.replace(doc.text, latitudeLongitudeReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replacelatitudeLongitude(match);
                    }
                });
    }

    /**
     * Verbalize latitude and longitude ranges in doc
     *
     * @param doc Document
     */
    private void verbalizereplacelatitudeLongitudeRange(TokenizedText doc) {
        doc.text = StringReplacer.replace(doc.text, latitudeLongitudeRangeReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replacelatitudeLongitudeRange(match);
                    }
                });
    }

    /**
     * Verbalize ratios in doc
     *
     * @param doc Document
     */
    private void verbalizereplaceratioReg(TokenizedText doc) {
        doc.text = StringReplacer.replace(doc.text, ratioReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replaceratioReg(match);
                    }
                });
    }

    /**
     * Verbalize remaining decimal numbers in doc
     *
     * @param doc Document
     */
    private void verbalizespecialFloatDigitalReg(TokenizedText doc) {
        // Any digits.digits left by the earlier passes are verbalized here as decimals.
        doc.text = StringReplacer.replace(doc.text, specialFloatDigitalReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replacespecialFloatDigital(match);
                    }
                });
    }

    /**
     * Replace slashes between capital letters in doc
     *
     * @param doc Document
     */
    private void verbalizespecialLetterSlashReg(TokenizedText doc) {
        // This is the last local pass before replace hands the text to the base class.
        doc.text = StringReplacer.replace(doc.text, specialLetterSlashReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher match) {
                        return replacespecialLetterSlash(match);
                    }
                });
    }
}
