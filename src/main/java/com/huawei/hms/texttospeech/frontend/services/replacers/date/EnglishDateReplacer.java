/*
 * Rewrites dates and years in English text into spoken words. The constructor compiles a keyed map
 * of regular expressions once. replace first runs the inherited standard date patterns twice, with
 * false and then true, and then applies the English-specific patterns in a fixed sequence. Each
 * pass rewrites text.text before the next pass sees it, so full dates are rewritten before the
 * partial month/day forms and the bare-year forms. Each match goes to a callback that reads
 * capture groups and builds the spoken form through the English verbalizer, with text.date passed
 * along to StringReplacer.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.date;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.tokens.EnglishMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date replacer for English text: replace the date-like substring of the
 * input text with its corresponding verbalization.
 *
 */
public class EnglishDateReplacer extends AbstractDateReplacer<EnglishVerbalizer> {
    /**
     * The two-digit decade that replaceDecade words specially instead of verbalizing it as a
     * number.
     */
    public static final String DOUBLE_ZERO = "00";
    /**
     * Keyed by a sample of the text each pattern matches; replaceEnglishPatterns looks patterns up
     * by these exact strings, so a key changed in only one place makes get return null.
     */
    public Map<String, Pattern> datePatternsEn;
    /**
     * The same object the constructor passes to super, kept with its English type so English-only
     * methods such as monthSrt2Idx can be called.
     */
    public EnglishVerbalizer verbalizerEn;

    public EnglishDateReplacer(EnglishVerbalizer verbalizer) {
        super(verbalizer);
        verbalizerEn = verbalizer;
        // Runs after the super call because the patterns are built from verbalizer and monthReg.
        setDatePatternsEn();
    }

    // ====================
    // Decades
    // ====================

    private String replaceDecade(Matcher m) {

        // One meta-number object is shared by every verbalizeInteger call in this method.
        EnglishMetaNumber englishMetaNumber = new EnglishMetaNumber(true);

        // Group 1 holds the optional two century digits and group 2 the decade ending in 0.
        // Without a century, "00s" gives "the thousands". For "80s" the number verbalized as
        // "eighty" has "ty" turned into "tie", which gives "eighties".
        if (m.group(1) == null) {
            if (m.group(2).equals(DOUBLE_ZERO)) {
                return "the thousands";
            } else {
                // 80s
                return verbalizerEn.verbalizeInteger(m.group(2), englishMetaNumber).replaceAll("ty", "tie") + "s";
            }
        }
            else {
                // With a century, "2000s" gives "thousands" and "1900s" gives "nineteen hundreds".
                // "1980s" gives "nineteen eighties", and there replaceAll changes every "ty" in
                // the decade words.
                if (m.group(1).equals("20") && m.group(2).equals(DOUBLE_ZERO)) {
                return "thousands";
            } else if (m.group(2).equals(DOUBLE_ZERO)) {
                return verbalizerEn.verbalizeInteger(m.group(1), englishMetaNumber) + " hundreds";
            } else {
                return verbalizerEn.verbalizeInteger(m.group(1), englishMetaNumber) + " "
                        + verbalizerEn.verbalizeInteger(m.group(2), englishMetaNumber).replaceAll("ty", "tie") + "s";
            }
        }
    }

    // ====================
    // Main methods
    // ====================

    private TokenizedText replaceEnglishPatterns(TokenizedText text) {

        // Month is group 1, day group 2 and year group 4. These indices assume that monthReg and
        // ordinalSufixReg each add exactly one capturing group.
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("January 31, 2019"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return verbalizerEn.verbalizeDateMonthFirst(Integer.parseInt(m.group(2)),
                                verbalizerEn.monthSrt2Idx(m.group(1)), Integer.parseInt(m.group(4)));
                    }
                }, text.date);

        // Day is group 1 and the month group 4, after the ordinal suffix group and the optional
        // "of " group 3; the year is group 5.
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("31 January, 2019"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return verbalizerEn.verbalizeDateDayFirst(Integer.parseInt(m.group(1)),
                                verbalizerEn.monthSrt2Idx(m.group(4)), Integer.parseInt(m.group(5)));
                    }
                }, text.date);


        // 2018-2019
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("2018-2019"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // Uses the inherited range verbalization. The pattern's lookbehind skips
                        // years right after a parenthesized 3-4 digit number, a word character or
                        // a hyphen.
                        return replaceRange(m, new EnglishMetaNumber(true));
                    }
                }, text.date
        );

        // January, 2019
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("January, 2019"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // monthSrt2Idx is 1-based, hence the minus one when indexing monthNames.
                        // Group 1 wraps the whole match, so the month is group 2 and the year
                        // group 3.
                        return verbalizer.monthNames()[verbalizerEn.monthSrt2Idx(m.group(2)) - 1] + " "
                                + verbalizer.verbalizeYear(m.group(3));
                    }
                }, text.date
        );

        // 31 January
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("31 January"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // Runs after both full-date passes, so a day and month that had a year
                        // attached are already gone by now.
                        return verbalizerEn.verbalizeDayDayFirst(Integer.parseInt(m.group(1)),
                                verbalizerEn.monthSrt2Idx(m.group(3)));
                    }
                }, text.date
        );

        // January 31
        text.text = StringReplacer.replace(text.text,  datePatternsEn.get("January 31"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // Month is group 1 and day group 2, the reverse of the day-first pass
                        // above.
                        return verbalizerEn.verbalizeDayMonthFirst(Integer.parseInt(m.group(2)),
                                verbalizerEn.monthSrt2Idx(m.group(1)));
                    }
                }, text.date
        );

        // 2019s
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("2019s"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // Despite the key, the pattern only matches decades ending in 0, such as
                        // "'80s" or "1990s".
                        return replaceDecade(m);
                    }
                }, text.date);

        // 411'
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("411's"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // The lookahead only checks for the trailing s and does not consume it, so
                        // "1990's" becomes the spoken year followed by "s".
                        return verbalizer.verbalizeYear(m.group(1));
                    }
                }, text.date);


        // in 2019 and 2020
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("in 2019 and 2020"), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // Keeps the leading word (group 1) and the conjunction (group 3) verbatim
                        // and verbalizes both years; for example, "in 1990 and 2000" becomes "in",
                        // year, "and", year.
                        return m.group(1) + " " + verbalizer.verbalizeYear(m.group(2)) + " "
                                + m.group(3) + " " + verbalizer.verbalizeYear(m.group(4));
                    }
                }, text.date);

        // since 2019
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("since 2019"), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // After the year, whitespace followed by "x" blocks the match, so "for
                        // 1920 x 1080" is left alone.
                        return m.group(1) + " " + verbalizer.verbalizeYear(m.group(2));
                    }
                }, text.date);

        // 2019 BC
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("2019 BC"), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // The lookahead leaves the AD or BC marker in the text; only the number is
                        // replaced, followed by a space.
                        return verbalizer.verbalizeYear(m.group(1)) + " ";
                    }
                }, text.date);

        // Ken (1985)
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("Ken (1985)"), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // Group 1 is a capitalized word and group 2 the separator, kept verbatim.
                        // The closing parenthesis is only looked ahead at, so it stays. For
                        // example, "Ken (1985)" becomes "Ken (" plus a space, the spoken year and
                        // ")".
                        return m.group(1) + m.group(2) + " " + verbalizer.verbalizeYear(m.group(3));
                    }
                }, text.date);

        // 1985 Game
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("1985 Game"), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // Group 2 keeps up to two words plus the game, championship or champion
                        // noun that follow the year.
                        return verbalizer.verbalizeYear(m.group(1)) + m.group(2);
                    }
                }, text.date);

        // (1985)
        text.text = StringReplacer.replace(text.text, datePatternsEn.get("(1985)"), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // The parentheses sit in lookarounds, so m.group() is only the year. Its
                        // first digit must be 1-9, so "(0123)" is not matched.
                        return VerbalizerHelper.newBuilder(" ").append(verbalizer.verbalizeYear(m.group())).toString();
                    }
                }, text.date);

        // The same TokenizedText is returned, with text.text rebuilt after each pass.
        return text;
    }

    private void setDatePatternsEn() {

        // Each call builds a fresh map and replaces any earlier one.
        datePatternsEn = new HashMap<>();

        // January 31, 2019
        datePatternsEn.put("January 31, 2019",
                Pattern.compile(VerbalizerHelper.newBuilder("(?<=\\W)").append(monthReg).append("\\s(\\d{1,2})")
                        .append(verbalizer.ordinalSufixReg()).append("?\\,?\\s(\\d{3,4})(?=\\W)").toString()));


        // 31 January, 2019
        datePatternsEn.put("31 January, 2019",
                Pattern.compile(VerbalizerHelper.newBuilder("(?<=\\W)(\\d{1,2})\\-?")
                        .append(verbalizer.ordinalSufixReg()).append("?\\s(of\\s)?")
                        .append(monthReg).append("\\,?\\s(\\d{3,4})(?=\\W)").toString()));


        // 2018 - 2019
        datePatternsEn.put("2018-2019",
                Pattern.compile("(?<!\\(\\d{3}\\)\\s|\\(\\d{4}\\)\\s|\\(" +
                        "\\d{3}\\)|\\(\\d{4}\\)|\\w|\\-)(\\d{3,4})\\s?(\\-{1,2}|\u2013)\\s?(\\d{3,4})(?=[^a-zA-Z0-9_\\-])"));


        // January, 2019
        datePatternsEn.put("January, 2019",
                Pattern.compile(VerbalizerHelper.newBuilder("(?<=\\W)(")
                        .append(monthReg).append("\\,?\\s(\\d{3,4}))(?=\\W)").toString()));

        // 31 January
        datePatternsEn.put("31 January",
                Pattern.compile(VerbalizerHelper.newBuilder("(?<=\\W)(\\d{1,2})\\-?")
                        .append(verbalizer.ordinalSufixReg()).append("?\\s")
                        .append(monthReg).append("(?=\\W)").toString()));


        // January 31
        datePatternsEn.put("January 31",
                Pattern.compile(VerbalizerHelper.newBuilder("(?<=\\W)").append(monthReg).append("\\s(\\d{1,2})\\-?")
                        .append(verbalizer.ordinalSufixReg()).append("?(?=\\W)").toString()));

        // 2019s
        datePatternsEn.put("2019s",
                Pattern.compile("(?<=\\W)\\'?(\\d{2})?(\\d0)\\'?s(?=\\W)"));


        // 411'
        datePatternsEn.put("411's",
                Pattern.compile("(?<=\\W)(\\d{3,4})'(?=s)"));


        // in 2019 and 2020
        datePatternsEn.put("in 2019 and 2020", Pattern.compile("(?<=\\W)"
                + "(\\,|\\'|\\\"|through|early|until|Until|Through|From|from|Since|since|In|in|of|Before|before|born|Born|between)"
                + "\\s(\\d{3,4})\\s(and|or|to)\\s(\\d{3,4})"
                + "(?=\\W{2}|\\s)"));


        // since 2019
        datePatternsEn.put("since 2019", Pattern.compile("(?<=\\W)"
                + "(\\,|\\'|\\\"|through|early|until|Until|Through|From|from|Since|since|In|in|for|of|Before|before|born|Born)"
                + "\\s(\\d{3,4})"
                + "(?=\\W{2}|\\s(?=[^x]|\\B))"));


        // 2019 BC
        datePatternsEn.put("2019 BC", Pattern.compile("(?<=\\W)"
                + "(\\d{1,4})"
                + "(?=\\s(AD|BC)\\W)"));


        // Ken (1985)
        datePatternsEn.put("Ken (1985)", Pattern.compile("(?<=\\W)"
                + "(\\b[A-Z][A-Za-z]*\\b)"
                + "(\\.\\,\\s|\\s|\\s\\(\\s|\\s\\(|\\.\\s\\(|\\.\\s\\(\\s)"
                + "(\\d{3,4})"
                + "\\s?(?=\\))"));

        // 2009 game
        datePatternsEn.put("1985 Game", Pattern.compile(
                "(?<=\\W)(\\d{3,4})((\\s[A-Za-z]+){0,2}" +
                        "\\s(" +
                        "([Gg]ames?)" +
                        "|" +
                        "(GAMES?)" +
                        "|" +
                        "([Cc]hampionships?)" +
                        "|" +
                        "(CHAMPIONSHIPS?)" +
                        "|" +
                        "([Cc]hampions?)" +
                        "|" +
                        "(CHAMPIONS?)))" +
                        "(?=\\W)"
        ));

        // (1985)
        datePatternsEn.put("(1985)",
                Pattern.compile("((?<=\\D\\()|(?<=\\D\\(\\s))" +
                        "([1-9]\\d{2,3})" +
                        "(?=\\s\\)\\D|\\)\\D)"));
    }

    @Override
    public TokenizedText replace(TokenizedText text) {

        // The inherited standard patterns run with false and then true. The English-specific
        // passes only see the text these two calls have already rewritten.
        text = super.replaceStandardPatterns(text, false);

        text = super.replaceStandardPatterns(text, true);

        return replaceEnglishPatterns(text);
    }

    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {
        // The English replacer builds no pipeline; replace calls its pattern passes directly.
        return null;
    }

}
