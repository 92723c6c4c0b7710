/*
 * Rewrites numbers and number-like notations in English text as speakable words and spaced-out
 * digits, before the shared number handling runs. replace applies a fixed chain of regex passes to
 * tokenizedText.text. Each pass gives StringReplacer one pattern and a callback, then stores the
 * returned text back, so every pass sees what the earlier ones produced. The patterns are compiled
 * once in the constructor, some into fields and some into a map keyed by sample strings; phone and
 * Roman numeral patterns, and their per-match handling, come from the injected replacers. Pass
 * order matters because several patterns read the same symbols ("x", "-", ".", "'", "\"") in
 * different ways, and the first pass to consume a symbol decides how it is read; the inherited
 * replace runs last on whatever remains.
 */
package com.huawei.texttospeech.frontend.services.replacers.number;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tokens.EnglishMetaNumber;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The verbalizer inherited from CommonNumberReplacer supplies verbalizeInteger and verbalizeFloat
 * for the fraction and decimal passes; the passes only read the fields below and write nothing but
 * tokenizedText.text.
 */
public class EnglishNumberReplacer extends CommonNumberReplacer<EnglishVerbalizer> {
    /**
     * Gives the first phone pass both its pattern, from europeanPhoneNumbersRegex, and the
     * replacement text for each match, from processMatch.
     */
    public final CommonPhoneNumberReplacer phoneNumberReplacer;
    /**
     * Works the same way as phoneNumberReplacer, through chinaPhoneNumbersRegex; its pass runs
     * right after the first phone pass.
     */
    public final EnglishPhoneNumberReplacer chinaMobilePhoneNumberReplacer;
    /**
     * Supplies the Roman numeral pattern and turns a match into an int, which replaceRomanNumber
     * prints as decimal digits.
     */
    public final CommonRomanNumberReplacer romanNumberReplacer;

    /**
     * Each pattern field drives one pass in replace, except numberInSentenceReg, which only
     * separateSpecialPhoneNumbers uses.
     */
    public Pattern numberInSentenceReg;
    public Pattern arithmeticNumberReg;
    public Pattern rangeNumberReg;
    public Pattern specialRangeNumberReg;
    public Pattern numberLetterComposedReg;
    public Pattern numberLetterStartComposedReg;
    public Pattern numberLetterEndComposedReg;
    public Pattern numberStartLetterEndComposedReg;
    public Pattern fractionNumberReg;
    public Pattern expresstionReg;
    public Pattern expresstionEqualReg;
    public Pattern noExpresstionReg;
    public Pattern latitudeLongitudeReg;
    public Pattern latitudeLongitudeRangeReg;
    public Pattern timeRangeReg;
    public Pattern ratioReg;
    public Pattern dotLinkReg;
    public Pattern specialLetterSlashReg;
    public Pattern specialFloatDigitalReg;
    public Pattern pixelsReg;

    /**
     * Keys are sample strings showing the shape each pattern targets; the passes fetch patterns by
     * these exact keys, so a key changed here must also be changed at its get call.
     */
    public Map<String, Pattern> numbersWithAdditionSeparatorsReg;

    /**
     * The three helper replacers are stored as given and used only through their regex and
     * processMatch methods; every pattern is compiled here, so replace itself compiles nothing.
     */
    public EnglishNumberReplacer(EnglishVerbalizer verbalizer, CommonPhoneNumberReplacer phoneNumberReplacer,
                                 CommonRomanNumberReplacer romanNumberReplacer,
                                 EnglishPhoneNumberReplacer chinaMobilePhoneNumberReplacer) {
        super(verbalizer);

        this.phoneNumberReplacer = phoneNumberReplacer;
        this.chinaMobilePhoneNumberReplacer = chinaMobilePhoneNumberReplacer;
        this.romanNumberReplacer = romanNumberReplacer;

        // Needs a non-word character on each side of the digits, so digits at the very start or
        // end of a string do not match; separateSpecialPhoneNumbers pads its input with spaces for
        // that reason.
        numberInSentenceReg = Pattern.compile("(?<=\\W)\\d+(?=\\W)");
        // A signed number, then one or more steps of operator and number, where a step may carry
        // ")" before its operator and "(" after it, then "=" and a signed result; a decimal part
        // may end in a bare dot.
        arithmeticNumberReg = Pattern.compile(
                "(?<=\\W)(\\-?\\d+)(\\.\\d*)?" +

                        "(\\)?[\\+\\-\\*\\/]\\(?(\\d+)(\\.\\d*)?)+" +

                        "\\=(\\-?\\d+)(\\.\\d*)?(?=\\W)");
        // Two numbers joined by "-" with optional spaces, each allowing thousands groups and a
        // decimal part, then an optional word and a word ending in "s": "5-10 years" or
        // "1,000-2,000 square meters".
        rangeNumberReg = Pattern.compile(
                "(?<=\\W)(\\-?\\d+(\\,\\d{3})*)(\\.\\d*)?" + 

                        "\\s?\\-\\s?" + 

                        "(\\-?\\d+(\\,\\d{3})*)(\\.\\d*)?" + 

                        "\\s?([a-zA-Z]+\\s)?([a-zA-Z]+)(s\\b)(?=\\W)");

        // The same two-number shape, but the dash may also be an em or en dash, and the range must
        // be followed by "k" or "long", as in "5-10k".
        specialRangeNumberReg = Pattern.compile("(?<=\\W)(\\-?\\d+(\\,\\d{3})*)(\\.\\d*)?" + // \1 \2 \3

                "\\s?(—|-|–)\\s?" + // \4

                "(\\-?\\d+(\\,\\d{3})*)(\\.\\d*)?" + // \5 \6 \7

                "\\s?(k|long)"); // \8
        // The four composed patterns each need letters and digits in one token: "1A2" here, "AB3"
        // for the letter-start form, "B2B" for the letter-end form and "3D" for the form ending in
        // capitals.
        numberLetterComposedReg = Pattern.compile("(?<=\\W)(\\d+)([a-zA-Z0-9]*)([a-zA-Z]+)([a-zA-Z0-9]*)(\\d+)(?=\\W)"); // \1\2\3\4\5
        numberLetterStartComposedReg = Pattern.compile("(?<=\\W)([a-zA-Z]+)([a-zA-Z0-9]*)([a-zA-Z]+)([a-zA-Z0-9]*)(\\d+)(?=\\W)"); // \1\2\3\4\5
        numberLetterEndComposedReg = Pattern.compile("(?<=\\W)([a-zA-Z]+)([a-zA-Z0-9]*)([0-9]+)([a-zA-Z0-9]*)([a-zA-Z]+)(?=\\W)"); // \1\2\3\4\5
        numberStartLetterEndComposedReg = Pattern.compile("(?<=\\W)([0-9]+)([a-zA-Z0-9]*)([A-Z]+)(?=\\W)"); // \1\2\3
        // An optional minus, an optional whole part followed by exactly one whitespace character,
        // then numerator/denominator, as in "-1 2/3"; groups 1 to 3 feed replaceFractionNumber.
        fractionNumberReg = Pattern.compile("(?<=\\W)-?(\\d+\\s)?(\\d+)/(\\d+)(?=\\W)");
        expresstionReg = Pattern.compile("(\\d+(\\,\\d{3})*(\\.\\d+)?)(\\s*)(\\+|-|\\*|\\/)(\\s*)(\\d+(\\,\\d{3})*(\\.\\d+)?)(\\s*)(\\=)(\\s*)(\\d+(\\,\\d{3})*(\\.\\d+)?)"); // 42-21=21
        expresstionEqualReg = Pattern.compile("(\\d+(\\,\\d{3})*(\\.\\d+)?)(\\s*)(\\=)(\\s*)(\\d+(\\,\\d{3})*(\\.\\d+)?)(\\s*)(\\+|-|\\*|\\/)(\\s*)(\\d+(\\,\\d{3})*(\\.\\d+)?)"); // 42=32+10
        // Two or more letter-only words chained by ">" with optional spaces, as in "Settings >
        // Display".
        noExpresstionReg = Pattern.compile("(?<=\\W)([A-Za-z]+)(\\s?>\\s?([A-Za-z]+))+(?=\\W)");

        // Degrees, minutes and seconds with a compass letter, e.g. 40°26'46"N; the seconds mark
        // must be a plain double quote.
        latitudeLongitudeReg = Pattern.compile("(?<=\\W)(\\d+)\\s?°\\s?" + // \1
                "(\\d+)'" + // \2
                "(\\d+)\"\\s?" + // \3
                "(N|S|E|W)(?=\\W)"); // \4
        // Two coordinates of that shape joined by a hyphen, em dash or en dash.
        latitudeLongitudeRangeReg = Pattern.compile("(?<=\\W)(\\d+)\\s?°\\s?" + // \1
                "(\\d+)'" + // \2
                "(\\d+)\"\\s?" + // \3
                "(N|S|E|W)\\s?" + // \4
                "(—|-|–)\\s?" + // \5
                "(\\d+)\\s?°\\s?" + // \6
                "(\\d+)'" + // \7
                "(\\d+)\"\\s?" + // \8
                "(N|S|E|W)" + // \9
                "(?=\\W)");
        // Minutes and seconds written with ' and then a plain or a curly opening double quote,
        // e.g. 5'30".
        timeRangeReg = Pattern.compile("(?<=\\W)(\\d+)'\\s?" + // \1
                "(\\d+)(\"|“)\\s?(?=\\W)"); // \2 \3
        // Has no lookarounds, so it also matches digits inside longer tokens; "16:9" and "1:2:3"
        // each match as one chain.
        ratioReg = Pattern.compile("(\\d+)((\\s*):(\\s*)(\\d+))+");
        // A dot, optionally followed by a space, before one of six fixed endings, which must
        // itself be followed by a non-word character.
        dotLinkReg = Pattern.compile("\\.\\s?(com|cn|net|org|edu|uk)(?=\\W)");
        // One or more capital letters, each followed by "/", directly after a letter with an
        // optional space between, as "B/" in "AB/CD".
        specialLetterSlashReg = Pattern.compile("(?<=[a-zA-Z])\\s?(([A-Z]\\s?\\/)+)");
        // Also unbounded, so any digits.digits run inside the text matches; passes that need
        // dotted digit groups must run before it.
        specialFloatDigitalReg = Pattern.compile("(\\d+)\\.(\\d+)");
        // Digits, a lowercase "x" with optional spaces, digits, as in "1920x1080".
        pixelsReg = Pattern.compile("(\\d+)\\s?x\\s?(\\d+)");

        numbersWithAdditionSeparatorsReg = new HashMap<>();
        // Groups of three, three and four digits joined by dots.
        numbersWithAdditionSeparatorsReg.put("123.123.1234", Pattern.compile("(?<=\\W)\\d{3}\\.\\d{3}\\.\\d{4}(?=\\W)"));
        // A cue word, up to ten more letter-only words, then a dash range, as in "beat them 4-2";
        // the whole match, cue words included, is what separateRangeNumbers rewrites.
        numbersWithAdditionSeparatorsReg.put("4-18", Pattern.compile("(?<=\\W)(game|score|scores|requires|beat|beats)" +
                "\\s(([A-Za-z]+\\s){0,10})?(\\d+)" +
                "\\s?(—|-|–)\\s?" +
                "\\d+(?=\\W)"));
        // A range directly inside brackets; the match starts after "(" and includes the ")", which
        // the callback keeps.
        numbersWithAdditionSeparatorsReg.put("(4-18)", Pattern.compile("(?<=\\()\\s?(\\d+)\\s?(—|-|–)\\s?\\d+\\s?\\)"));
        // A number chain right after a letter and "-" or ":", as in "T-123-456", with groups
        // separated by spaces, dashes or brackets.
        numbersWithAdditionSeparatorsReg.put("T-123-123-123", Pattern.compile("(?<=[A-Za-z])[-|:](\\(?\\d+\\)?)" +
                "((\\s|-|\\s\\(|-\\(|\\(|\\s\\)|-\\)|\\))(\\d+))+\\)?(?=\\W)"));
        // The same separated chain with an optional "+" and brackets, as in "+(123)-456-789"; the
        // character before it must not be a digit, dot, comma, colon or semicolon.
        numbersWithAdditionSeparatorsReg.put("+(123)-123-123", Pattern.compile("(?<=[^\\.\\,\\:\\;\\d])\\+?(\\(?\\d+\\)?)" +
                "((\\s|-|\\s\\(|-\\(|\\(|\\s\\)|-\\)|\\))(\\d+))+\\)?(?=\\W)"));
        // Digits glued to a preceding letter and followed by a character that is not a letter,
        // digit, underscore or hyphen, as "23" in "T23 ".
        numbersWithAdditionSeparatorsReg.put("T23", Pattern.compile("(?<=[A-Za-z])(\\d+)(?=[^a-zA-Z0-9_\\-])"));
        // A call cue word, optionally up to three words and "on", then at least three digits:
        // "call 999" or "call them on 112".
        numbersWithAdditionSeparatorsReg.put("call 999", Pattern.compile("(?<=\\W)(dial|call|Call|CALL|calling|Calling|CALLING|code|Dallas)" +
                "\\s(([A-Za-z]+\\s){0,3}on\\s)?" +
                "(\\d{3,})(?=\\W)"));
        // "telephone" or "phone", up to three words, then at least three digits; unlike the call
        // pattern, no "on" is needed after the skipped words.
        numbersWithAdditionSeparatorsReg.put("telephone 999", Pattern.compile("(?<=\\W)(telephone|phone)" +
                "\\s(([A-Za-z]+\\s){0,3})?" +
                "(\\d{3,})(?=\\W)"));
        // Four dot-separated groups of one to three digits.
        numbersWithAdditionSeparatorsReg.put("192.168.0.1", Pattern.compile("(?<=\\W)\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}(?=\\W)"));
        // Digits before an "@"; the "@" and the optional spaces around it are part of the match.
        numbersWithAdditionSeparatorsReg.put("578465848@", Pattern.compile("(?<=\\W)(\\d+)\\s?@\\s?"));
        // An "@" right after a word character, its digits and one optional trailing space.
        numbersWithAdditionSeparatorsReg.put("@163", Pattern.compile("(?<=\\w)@(\\d+)\\s?"));
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // Runs first so "1920x1080" is read as a resolution; left for later,
        // numberLetterComposedReg would match it as a digit-letter-digit token and space out every
        // character.
        verbalizereplacepixelsReg(tokenizedText);
    	// Phone numbers are matched before any pass that splits or rewrites digits, so the phone
    	// handlers see each number whole.
    	verbalizePhoneNumbers(tokenizedText);
        verbalizeChinaMobilePhoneNumbers(tokenizedText);
        verbalizereplaceratioReg(tokenizedText);
        // The range pass only swaps the dash for " to " and leaves both coordinates intact for the
        // next pass to spell out; in the other order the symbols would already be words, and the
        // range pattern could no longer match.
        verbalizereplacelatitudeLongitudeRange(tokenizedText);
        verbalizereplacelatitudeLongitude(tokenizedText);
        verbalizenumberLetterComposed(tokenizedText);
        verbalizenumberStartLetterComposed(tokenizedText);
        verbalizenumberLetterEndComposed(tokenizedText);
        verbalizenumberStartLetterEndComposed(tokenizedText);
        // Expression passes run before the fraction, range and arithmetic passes: "42-21=21" has
        // to reach the expression pattern while its "-" still means minus, not "to".
        verbalizeexpresstionNumbers(tokenizedText);
        verbalizeFractionNumbers(tokenizedText);
        // Both range passes share replaceRangeNumberSymbol; the one requiring a "k" or "long"
        // ending runs first.
        verbalizeSpecialRangeNumbers(tokenizedText);
        verbalizeRangeNumbers(tokenizedText);
        verbalizeArithmeticNumbers(tokenizedText);
        verbalizeDigitAdditionSeparators(tokenizedText);
        verbalizeSpecialPhoneNumbers(tokenizedText);
        verbalizeRomanNumbers(tokenizedText);
        verbalizedotLinkReg(tokenizedText);
        verbalizespecialFloatDigitalReg(tokenizedText);
        verbalizespecialLetterSlashReg(tokenizedText);
        // Runs after the coordinate passes have consumed the ' and " of 40°26'46"N, whose 26'46"
        // part this pattern could otherwise match.
        verbalizereplacetimeRange(tokenizedText);
        // The shared handling runs last, on the text as the passes above left it; replace returns
        // the same TokenizedText it was given.
        super.replace(tokenizedText);
        return tokenizedText;
    }


    /**
     * One StringReplacer call per pass; the returned text is stored back, so the next pass in
     * replace works on it.
     */
    private void verbalizePhoneNumbers(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, phoneNumberReplacer.europeanPhoneNumbersRegex(), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return phoneNumberReplacer.processMatch(m);
            }
        });
    }


    private void verbalizeChinaMobilePhoneNumbers(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, chinaMobilePhoneNumberReplacer.chinaPhoneNumbersRegex(), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return chinaMobilePhoneNumberReplacer.processMatch(m);
            }
        });
    }


    /**
     * Order inside matters: both range patterns go first, so their dashes become " to " before the
     * "+(123)-123-123" pattern, which also accepts "-" as a separator, can read a range like
     * "4-18" as a digit chain.
     */
    private void verbalizeDigitAdditionSeparators(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numbersWithAdditionSeparatorsReg.get("4-18"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separateRangeNumbers(m);
            }
        });


        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numbersWithAdditionSeparatorsReg.get("(4-18)"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separateRangeNumbers(m);
            }
        });


        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numbersWithAdditionSeparatorsReg.get("123.123.1234"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separatePhoneNumbers(m);
            }
        });

        // Leaves a space where the leading "-" or ":" was; the "+(123)-123-123" pass that follows
        // accepts that space in its lookbehind and then spells out the digit groups.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numbersWithAdditionSeparatorsReg.get("T-123-123-123"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separateLabelNumbers(m);
            }
        });

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numbersWithAdditionSeparatorsReg.get("+(123)-123-123"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separateNumbers(m);
            }
        });

        // Only the digits are replaced, so "T23 " becomes "T2 3 ".
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numbersWithAdditionSeparatorsReg.get("T23"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separateNumbers(m);
            }
        });

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numbersWithAdditionSeparatorsReg.get("192.168.0.1"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separateIpNumbers(m);
            }
        });


        // The "@" passes: "12@" becomes "1 2 @", and a match "@163" becomes "@ 1 6 3".
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numbersWithAdditionSeparatorsReg.get("578465848@"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separateNumbers(m);
            }
        });

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numbersWithAdditionSeparatorsReg.get("@163"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separateNumbers(m);
            }
        });

    }

    /**
     * Each match includes its cue word, which separateSpecialPhoneNumbers keeps while spacing out
     * only the digits.
     */
    private void verbalizeSpecialPhoneNumbers(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numbersWithAdditionSeparatorsReg.get("call 999"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separateSpecialPhoneNumbers(m);
            }
        });

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numbersWithAdditionSeparatorsReg.get("telephone 999"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separateSpecialPhoneNumbers(m);
            }
        });
    }

    private void verbalizeRangeNumbers(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, rangeNumberReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replaceRangeNumberSymbol(m);
            }
        });
    }

    private void verbalizeSpecialRangeNumbers(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, specialRangeNumberReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replaceRangeNumberSymbol(m);
            }
        });
    }

    private void verbalizeRomanNumbers(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, romanNumberReplacer.romanNumberRegex(), new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replaceRomanNumber(m);
            }
        });
    }

    private void verbalizeArithmeticNumbers(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, arithmeticNumberReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replaceArithmeticSymbol(m);
            }
        });
    }

    private void verbalizeFractionNumbers(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, fractionNumberReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replaceFractionNumber(m);
            }
        });
    }

    /**
     * Turns every space, dash or bracket into a comma, collapses comma runs, spells each piece
     * digit by digit and joins the pieces with " ,": "+(123)-456-789" gives "+,123,,456,789", then
     * "+,123,456,789", then "+ ,1 2 3 ,4 5 6 ,7 8 9".
     */
    private String separateNumbers(Matcher m) {
        String matchedGroup = m.group(0);
        if (matchedGroup == null) {
            return "";
        }
        // Single-character alternatives come first in the alternation, so a pair like ")-" yields
        // two commas; the next line collapses such runs into one.
        matchedGroup = matchedGroup.replaceAll("\\s|-|\\s\\(|-\\(|\\(|\\s\\)|-\\)|\\)", ",");
        matchedGroup = matchedGroup.replaceAll(",{2,}", ",");
        List<String> sb = new ArrayList<>();
        for (String digit : matchedGroup.split(",")) {
            // String.split("") yields one element per character, so "123" becomes "1 2 3".
            sb.add(StringUtils.join(" ", digit.split("")));
        }
        return StringUtils.join(" ,", sb);
    }

    /**
     * Used for the dotted three-three-four shape: "123.456.7890" becomes "1 2 3, 4 5 6, 7 8 9 0",
     * each group spelled digit by digit and groups joined with ", ".
     */
    private String separatePhoneNumbers(Matcher m) {
        String matchedGroup = m.group(0);
        if (matchedGroup == null) {
            return "";
        }
        matchedGroup = matchedGroup.replaceAll("\\.", ",");
        List<String> sb = new ArrayList<>();
        for (String digit : matchedGroup.split(",")) {
            sb.add(StringUtils.join(" ", digit.split("")));
        }
        return StringUtils.join(", ", sb);
    }

    private String separateEmailNumbers(Matcher m) {
        String dotTranslation = verbalizer.context().dotLinkTranslation();
        String matchedGroup = m.group(2);
        if (matchedGroup == null) {
            return "";
        }
        List<String> sb = new ArrayList<>();
        for (String digit : matchedGroup.split("")) {
            sb.add(StringUtils.join(" ", digit.split("")));
        }
        String spelledDigits = StringUtils.join(" ", sb);
        return m.group(1) + dotTranslation + spelledDigits + dotTranslation + m.group(3);
    }

    /**
     * The match starts with the "-" or ":" that followed the letter; substring(1) drops it and a
     * space takes its place, so "T-123-456" becomes "T 123-456" for the next pass to split.
     */
    private String separateLabelNumbers(Matcher m) {

        String matchedGroup = m.group(0);
        if (matchedGroup == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" ");
        sb.append(matchedGroup.substring(1));
        return sb.toString();

    }

    private String separateIpNumbers(Matcher m) {

        String matchedGroup = m.group(0);
        if (matchedGroup == null) {
            return "";
        }

        List<String> sb = new ArrayList<>();
        for (String ipdigit : matchedGroup.split("\\.")) {
            sb.add(StringUtils.join(" ", ipdigit.split("")));
        }

        return (StringUtils.join(" point ", sb));

    }

    /**
     * The match still holds the cue word, so numberInSentenceReg picks out the digits, and the
     * added spaces give its lookarounds a non-word character at both ends; "call 999" becomes "
     * call 9 9 9 ", with the padding kept.
     */
    private String separateSpecialPhoneNumbers(Matcher m) {
        String matchedDigits = m.group(0);
        if (matchedDigits == null) {
            return "";
        }
        return StringReplacer.replace(" " + matchedDigits + " ", numberInSentenceReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return StringUtils.join(" ", m.group(0).split(""));
            }
        });
    }

    /**
     * Every dash form in the match becomes " to ", with cue words and brackets kept: "score 4-18"
     * becomes "score 4 to 18".
     */
    private String separateRangeNumbers(Matcher m) {
        String matchedGroup = m.group(0);
        if (matchedGroup == null) {
            return "";
        }
        return matchedGroup.replaceAll("—|-|–", " to ");
    }

    /**
     * "5-10 years" becomes "5 to 10 years"; "5-10k" becomes "5 to 10k" here and "5 to 10 k " after
     * the next step.
     */
    private String replaceRangeNumberSymbol(Matcher m) {
        String matchedGroup = m.group(0);
        if (matchedGroup == null) {
            return "";
        }
        matchedGroup = matchedGroup.replaceAll("\\-", " to ");
        // A lowercase "k" ending the match is spaced out; letters of a word after the range are
        // left as they are, and a "long" ending has no "k" and stays as it is.
        return matchedGroup.replaceAll("k$", " k ");
    }

    /**
     * A single-letter match other than "X" or "V", such as "I", is returned unchanged; longer
     * matches and those two letters are converted by the Roman replacer and printed as decimal
     * digits.
     */
    private String replaceRomanNumber(Matcher m) {
        String matchedDigits = m.group(0);
        if (matchedDigits == null) {
            return "";
        }

        if (matchedDigits.length() > 1 || "X".equals(matchedDigits) || "V".equals(matchedDigits)) {
            return Integer.toString(romanNumberReplacer.processMatch(m));
        } else {
            return matchedDigits;
        }
    }

    /**
     * Each symbol becomes a word padded with spaces; the inserted words contain no symbols, so the
     * order of the six replacements does not change the result, and both bracket kinds become "
     * bracket ".
     */
    private String replaceArithmeticSymbol(Matcher m) {
        String matchedDigits = m.group(0);
        if (matchedDigits == null) {
            return "";
        }

        matchedDigits = matchedDigits.replaceAll("\\+", " plus ");
        matchedDigits = matchedDigits.replaceAll("\\-", " minus ");
        matchedDigits = matchedDigits.replaceAll("\\*", " multiply ");
        matchedDigits = matchedDigits.replaceAll("\\/", " divide ");
        matchedDigits = matchedDigits.replaceAll("\\(|\\)", " bracket ");
        matchedDigits = matchedDigits.replaceAll("\\=", " equals ");
        return matchedDigits;
    }

    /**
     * Serves both expression patterns: "42=32+10" becomes "42 equals 32 plus 10", and commas of
     * thousands groups are left for later passes.
     */
    private String replaceExpressionSymbol(Matcher m) {
        String matchedDigits = m.group(0);
        if (matchedDigits == null) {
            return "";
        }

        matchedDigits = matchedDigits.replaceAll("\\+", " plus ");
        matchedDigits = matchedDigits.replaceAll("\\-", " minus ");
        matchedDigits = matchedDigits.replaceAll("\\*", " multiply ");
        matchedDigits = matchedDigits.replaceAll("\\/", " divide ");
        matchedDigits = matchedDigits.replaceAll("\\(|\\)", " bracket ");
        matchedDigits = matchedDigits.replaceAll("\\=", " equals ");
        return matchedDigits;
    }

    /**
     * ".com" becomes " dot com"; a space already after the dot is kept, giving two spaces.
     */
    private String replaceDotLink(Matcher m) {
        String matchedDigits = m.group(0);
        if (matchedDigits == null) {
            return "";
        }
        return matchedDigits.replaceAll("\\.", " dot ");
    }

    /**
     * Removes only the ">" marks, so "Settings > Display" becomes "Settings  Display", with the
     * words and both spaces kept.
     */
    private String replaceNoExpressionSymbol(Matcher m) {
        String matchedDigits = m.group(0);
        if (matchedDigits == null) {
            return "";
        }
        return matchedDigits.replaceAll("\\>", "");
    }

    /**
     * Builds an optional "minus ", then the whole part and " and ", then the fraction; the whole
     * part and numerator use a meta number built with true, the denominator one built with false.
     */
    private String replaceFractionNumber(Matcher m) {
        String integerPart = m.group(1);
        String numerator = m.group(2);
        String denominator = m.group(3);
        // Groups 2 and 3 are required by the pattern, so this fallback, which returns the match
        // unchanged, only guards against null.
        if (numerator == null || denominator == null) {
            return m.group(0);
        }

        EnglishMetaNumber implicitPlurality = new EnglishMetaNumber(true);
        EnglishMetaNumber explicitPlurality = new EnglishMetaNumber(false);
        StringBuilder sb = new StringBuilder("");
        // The pattern allows "-" only at its start, so any "-" in the match marks a negative
        // fraction.
        if (m.group(0).contains("-")) {
            sb.append("minus ");
        }
        if (integerPart != null) {
            // The whole part was captured with its trailing whitespace, which is stripped before
            // verbalizing.
            integerPart = integerPart.replaceAll("\\s", ""); // 1 2/3
            sb.append(verbalizer.verbalizeInteger(integerPart, implicitPlurality));
            sb.append(" and ");
        }
        // A half is a fixed phrase and returns early: "1/2" gives "one half", while "3 1/2" gives
        // the verbalized 3 followed by " and a half".
        if ("1".equals(numerator) && "2".equals(denominator)) {
            if (integerPart != null) {
                sb.append("a half");
            } else {
                sb.append("one half");
            }
            return sb.toString();
        }
        sb.append(verbalizer.verbalizeInteger(numerator, implicitPlurality));
        sb.append(" ");
        // A denominator of 4 is spoken as "quarter" instead of being verbalized.
        if ("4".equals(denominator)) {
            sb.append("quarter");
        } else {
            sb.append(verbalizer.verbalizeInteger(denominator, explicitPlurality));
        }
        // Any numerator other than "1" adds "s", so "3/4" ends in "quarters" and "1/4" in
        // "quarter".
        if (!"1".equals(numerator)) {
            sb.append("s");
        }
        return sb.toString();
    }

    private void verbalizespecialLetterSlashReg(TokenizedText tokenizedText) {

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, specialLetterSlashReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replacespecialLetterSlash(m);
            }
        });
    }

    private void verbalizenumberLetterComposed(TokenizedText tokenizedText) {

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numberLetterComposedReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
            	// replaceAll with an empty regex matches at every position, so a space goes before
            	// each character and after the last: "1A2" becomes " 1 A 2 ".
            	String matchedDigits = m.group();
                return matchedDigits.replaceAll("", " ");
            }
        });
    }

    private void verbalizenumberLetterEndComposed(TokenizedText tokenizedText) {

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numberLetterEndComposedReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
            	// Same spacing: "B2B" becomes " B 2 B ".
            	String matchedDigits = m.group();
                return matchedDigits.replaceAll("", " ");
            }
        });
    }

    private void verbalizenumberStartLetterComposed(TokenizedText tokenizedText) {

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numberLetterStartComposedReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
            	// Same spacing: "AB3" becomes " A B 3 ".
            	String matchedDigits = m.group();
                return matchedDigits.replaceAll("", " ");
            }
        });
    }

    private void verbalizenumberStartLetterEndComposed(TokenizedText tokenizedText) {

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, numberStartLetterEndComposedReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
            	// Same spacing: "3D" becomes " 3 D ".
            	String matchedDigits = m.group();
                return matchedDigits.replaceAll("", " ");
            }
        });
    }

    /**
     * Each "/" becomes a space: in "AB/CD" the match is "B/", and the text becomes "AB CD".
     */
    private String replacespecialLetterSlash(Matcher m) {

        String matchedDigits = m.group(0);
        if (matchedDigits == null) {
            return "";
        }

        matchedDigits = matchedDigits.replaceAll("\\/", " ");
        return matchedDigits;
    }

    /**
     * Both groups are required by specialFloatDigitalReg, so neither is null; "3.14" is passed on
     * as "3" and "14".
     */
    private String replacespecialFloatDigital(Matcher m) {

        EnglishMetaNumber implicitPlurality = new EnglishMetaNumber(true);
        String integerPart = m.group(1);
        String fractionalPart = m.group(2);

        return verbalizer.verbalizeFloat(integerPart, fractionalPart, implicitPlurality);
    }

    private void verbalizereplacelatitudeLongitude(TokenizedText tokenizedText) {

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, latitudeLongitudeReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replacelatitudeLongitude(m);
            }
        });
    }

    private void verbalizereplacelatitudeLongitudeRange(TokenizedText tokenizedText) {

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, latitudeLongitudeRangeReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replacelatitudeLongitudeRange(m);
            }
        });
    }

    private String replacelatitudeLongitude(Matcher m) {

        String matchedDigits = m.group(0);
        if (matchedDigits == null) {
            return "";
        }

        // Unit symbols go first, and the words they add are lowercase, so the case-sensitive
        // compass replacements below touch only the final letter: 40°26'46"N becomes "40 degrees
        // 26 minutes 46 seconds   north ".
        matchedDigits = matchedDigits.replaceAll("°", " degrees ");
        matchedDigits = matchedDigits.replaceAll("'", " minutes ");
        matchedDigits = matchedDigits.replaceAll("\"", " seconds  ");
        matchedDigits = matchedDigits.replaceAll("E", " east ");
        matchedDigits = matchedDigits.replaceAll("W", " west ");
        matchedDigits = matchedDigits.replaceAll("S", " south ");
        matchedDigits = matchedDigits.replaceAll("N", " north ");
        return matchedDigits;
    }

    private String replacelatitudeLongitudeRange(Matcher m) {

        String matchedDigits = m.group(0);
        if (matchedDigits == null) {
            return "";
        }

        // Only the dash is replaced; the coordinates are left for the single-coordinate pass that
        // runs next.
        matchedDigits = matchedDigits.replaceAll("(—|-|–)", " to ");
        return matchedDigits;
    }

    private void verbalizereplacepixelsReg(TokenizedText tokenizedText) {

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, pixelsReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return separatepixelsReg(m);
            }
        });
    }

    /**
     * Both numbers are copied as digits, not verbalized; only the joining word and the trailing
     * words are added.
     */
    private String separatepixelsReg(Matcher m) {

        String int1 = m.group(1);
        String int2 = m.group(2);

        StringBuilder sb = new StringBuilder();
        sb.append(int1);
        sb.append(" by ");
        sb.append(int2);
        // A space goes before "pixels", so the second number stays apart from the word: "1920x1080"
        // becomes "1920 by 1080 pixels resolution".
        sb.append(" pixels resolution");
        return (sb.toString());
    }


    private void verbalizespecialFloatDigitalReg(TokenizedText tokenizedText) {


        tokenizedText.text = StringReplacer.replace(tokenizedText.text, specialFloatDigitalReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replacespecialFloatDigital(m);
            }
        });
    }

    private void verbalizereplacetimeRange(TokenizedText tokenizedText) {


        tokenizedText.text = StringReplacer.replace(tokenizedText.text, timeRangeReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replacetimeRange(m);
            }
        });
    }

    /**
     * The curly quote is replaced before the plain one; either way 5'30" becomes "5 minutes 30
     * seconds  ", padding included.
     */
    private String replacetimeRange(Matcher m) {

        String matchedDigits = m.group(0);
        if (matchedDigits == null) {
            return "";
        }

        matchedDigits = matchedDigits.replaceAll("'", " minutes ");
        matchedDigits = matchedDigits.replaceAll("“", " seconds ");
        matchedDigits = matchedDigits.replaceAll("\"", " seconds  ");
        return matchedDigits;
    }


    private void verbalizereplaceratioReg(TokenizedText tokenizedText) {


        tokenizedText.text = StringReplacer.replace(tokenizedText.text, ratioReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replaceratioReg(m);
            }
        });
    }

    /**
     * Every colon in the chain becomes " to ": "1:2:3" becomes "1 to 2 to 3", and any spaces
     * already around a colon are kept.
     */
    private String replaceratioReg(Matcher m) {

        String matchedDigits = m.group(0);
        if (matchedDigits == null) {
            return "";
        }
        matchedDigits = matchedDigits.replaceAll("(:)", " to ");
        return matchedDigits;
    }

    private void verbalizedotLinkReg(TokenizedText tokenizedText) {


        tokenizedText.text = StringReplacer.replace(tokenizedText.text, dotLinkReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replaceDotLink(m);
            }
        });
    }

    /**
     * Runs the two expression shapes, with the result after or before the operator, then the ">"
     * chain pass; the expression patterns have no word-boundary lookarounds, so digits inside a
     * longer token can still match.
     */
    private void verbalizeexpresstionNumbers(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, expresstionReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replaceExpressionSymbol(m);
            }
        });

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, expresstionEqualReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replaceExpressionSymbol(m);
            }
        });

        tokenizedText.text = StringReplacer.replace(tokenizedText.text, noExpresstionReg, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return replaceNoExpressionSymbol(m);
            }
        });
    }

}
