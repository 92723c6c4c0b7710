/*
 * Shared helpers for the Italian date appliers: regex building blocks, detection of an article
 * just before a match, and turning parsed day, month and year values into spoken text. processDmy
 * is the central step. It asks checkPreviousWordsForArticle whether the text already has "il" or
 * "l'" before the match, validates the parts with isDateValid and verbalizes them through the
 * ItalianVerbalizer. When allowed, it also prefixes an article chosen by applyArticle. Invalid
 * parts leave the matched text in place or only lightly cleaned. processRange handles year spans.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern;

import com.huawei.texttospeech.frontend.services.grammar.italian.ItalianArticleSynthesizer;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;

public abstract class AbstractItalianDatePatternApplier extends AbstractDatePatternApplier<ItalianVerbalizer> {
    /**
     * Filled by String.format with a minimum and maximum length, e.g. 1 and 2 give (\d{1,2}); the
     * parentheses make each use a capturing group.
     */
    public static final String DIGIT_PATTERN = "(\\d{%s,%s})";
    /**
     * A capturing group of one separator: period, hyphen or slash.
     */
    public static final String SEPARATORS = "([\\.\\-/])";
    /**
     * Day and month fields take one or two digits, years three or four.
     */
    public static final int MIN_MD_GROUP_LENGTH = 1;
    public static final int MAX_MD_GROUP_LENGTH = 2;
    public static final int MIN_Y_GROUP_LENGTH = 3;
    public static final int MAX_Y_GROUP_LENGTH = 4;
    /**
     * Year given to isDateValid when only a day and month are known.
     */
    public static final int ONE_THOUSAND_YEAR = 1000;

    public static final int BEFORE_LAST_IDX = -2;

    public static final String ARTICLE = "il";
    public static final String CONTRACTED_ARTICLE = "l'";

    /**
     * Lower-case only; applyArticle compares the first character of the verbalized text against
     * this list.
     */
    public static final String VOWELS = "aeiouéèùàìò";

    public static final String ARTICLE_SPACE = ARTICLE + " ";
    public static final String TEMPLATE_WITH_ARTICLE = ARTICLE_SPACE + "%s";
    public static final String TEMPLATE_WITH_CONTRACTED_ARTICLE = CONTRACTED_ARTICLE + "%s";

    public AbstractItalianDatePatternApplier(
            ItalianVerbalizer verbalizer, int twoDigitscurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitscurrentYear, calendar);
    }

    // words starting with a vowel take the elided article
    private String applyArticle(String verbalizedDate) {
        // verbalizedDate must be non-empty, since charAt(0) throws otherwise; e.g. text beginning
        // "otto" becomes "l'otto...", text beginning "primo" becomes "il primo...".
        if (VOWELS.indexOf(verbalizedDate.charAt(0)) != -1) {
            return String.format(Locale.ROOT, TEMPLATE_WITH_CONTRACTED_ARTICLE, verbalizedDate);
        }
        return String.format(Locale.ROOT, TEMPLATE_WITH_ARTICLE, verbalizedDate);
    }

    public String checkPreviousWordsForArticle(Matcher matcher, String input, String article) {
        // Only text before the match is inspected, and commas and periods are stripped so
        // punctuation such as "il, 05/03" does not hide the word.
        String preString = input.substring(0, matcher.start()).trim().replaceAll("[,.]", "");
        String previousWord = "";
        if (preString.length() > 0) {
            ItalianArticleSynthesizer articleSynthesizer = verbalizer.getArticleSynthesizer();
            // Split on single spaces after lower-casing, so the last element is the word right
            // before the match.
            String[] preWords = preString.trim().toLowerCase(Locale.ENGLISH).split(" ");
            if (preWords.length > 0) {
                previousWord = preWords[preWords.length - 1];
            }
            // When the last word is not an article and the caller passed none, look one word
            // further back: "il giorno 05/03" yields "giorno" first, then "il" if the synthesizer
            // counts it as an article.
            if (!articleSynthesizer.isArticle(previousWord) && (article.isEmpty())) {
                previousWord =
                    preWords.length > 1 && articleSynthesizer.isArticle(preWords[preWords.length - 2])
                        ? preWords[preWords.length - 2]
                        : previousWord;
            }
        }
        // Empty when nothing precedes the match.
        return previousWord;
    }

    /**
     * Same scan as checkPreviousWordsForArticle without the look-back: the last word before the
     * match, lower-cased, or empty.
     */
    public String getPreviousWord(Matcher matcher, String input) {
        String temp = input.substring(0, matcher.start()).trim().replaceAll("[,.]", "");
        String previousWord = "";
        if (temp.length() > 0) {
            String[] nextWords = temp.trim().toLowerCase(Locale.ENGLISH).split(" ");
            previousWord = nextWords.length > 0 ? nextWords[nextWords.length - 1] : "";
        }
        return previousWord;
    }

    public String processDmy(Matcher matcher, Integer day,
                             Integer month, Integer year, String input, boolean checkArticle) {
        // An "il" or "l'" already in the text overrides checkArticle, so the article is not
        // written twice.
        String article = checkPreviousWordsForArticle(matcher, input, "");
        boolean addArticle = checkArticle;
        if (article.equals(ARTICLE) || article.equals(CONTRACTED_ARTICLE)) {
            addArticle = false;
        }
        // Branches are tried by which parts are present; a two-digit year is widened with
        // twoDigit2foreDigitYear before validation.
        if (year != null && day != null) {
            int y = twoDigit2foreDigitYear(year);
            if (isDateValid(day, month, y)) {
                if (addArticle) {
                    return applyArticle(verbalizer.verbalizeDate(day, month, y));
                } else {
                    return verbalizer.verbalizeDate(day, month, y);
                }
            } else {
                // Invalid full date: the matched text is returned with "il " removed and periods
                // turned into spaces, e.g. "il 32.13.2020" becomes "32 13 2020".
                return matcher.group().replaceAll(ARTICLE_SPACE, "").replaceAll("\\.", " ");
            }
        } else if (day != null && month != null) {
            if (isDateValid(day, month, ONE_THOUSAND_YEAR)) {
                if (!addArticle) {
                    return verbalizer.verbalizeDay(day, month);
                } else {
                    return applyArticle(verbalizer.verbalizeDay(day, month));
                }

            } else {
                return matcher.group();
            }
        } else if (year != null && month != null) {
            // Month-year is checked as the first day of the month, and the year is used as given,
            // without two-digit widening.
            if (isDateValid(1, month, year)) {
                if (addArticle) {
                    return applyArticle(verbalizer.verbalizeMonthYear(month, year));
                } else {
                    return verbalizer.verbalizeMonthYear(month, year);
                }
            } else {
                return matcher.group();
            }
        } else if (year != null) {
            // A year alone is spoken without an article, whatever checkArticle says.
            int y = twoDigit2foreDigitYear(year);
            return verbalizer.verbalizeYear(y);
        } else {
            return matcher.group();
        }
    }

    public String processDmy(Matcher matcher, Integer day, Integer month, String input, boolean checkArticle) {
        return processDmy(matcher, day, month, null, input, checkArticle);
    }

    public String processRange(Matcher matcher, int startYear, int endYear) {
        // Equal or reversed spans, e.g. 2010-2005, stay as written; 2005-2010 is passed on as the
        // strings "2005" and "2010".
        if (startYear >= endYear) {
            return matcher.group();
        }
        return verbalizer.verbalizeRange(Integer.toString(startYear), Integer.toString(endYear));
    }
}
