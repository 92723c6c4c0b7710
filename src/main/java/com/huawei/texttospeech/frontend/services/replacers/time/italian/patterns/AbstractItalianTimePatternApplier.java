/*
 * Shared logic for Italian time appliers: deciding whether matched numbers are a clock time or a
 * duration, rejecting invalid times, and adding the definite article "le" when the context lacks
 * one. processDuration checks the word before the match and either verbalizes a duration or hands
 * off to processHms. processHms reads up to two words before a chosen group and drops the article
 * when those words already carry one. It returns the original match when the time is invalid, and
 * otherwise the verbalizer's words.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.texttospeech.frontend.services.grammar.italian.ItalianArticleSynthesizer;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;

public abstract class AbstractItalianTimePatternApplier extends AbstractTimePatternApplier<ItalianVerbalizer> {
    public final ItalianArticleSynthesizer synthesizer;
    public static final String ARTICLE = "le";
    public static final String TEMLATE_WITH_ARTICLE = ARTICLE + " %s";
    /**
     * Equals the length of ARTICLE plus its following space, as in "le ".
     */
    public static final int ARTICLE_LENGTH = 3;
    public static final int SECOND_PREVIOUS_WORD = 2;

    public static final String[] NON_HMS_PREPOSITIONS = new String[] {"tra"};

    /**
     * A last preceding word in this set, here only "tra", makes processDuration read the numbers
     * as a duration rather than a clock time.
     */
    public static final Set<String> NOT_HMS_TRIGGER =
        new HashSet<>(Arrays.asList(NON_HMS_PREPOSITIONS));

    public AbstractItalianTimePatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        synthesizer = verbalizer.getArticleSynthesizer();
    }

    //for patterns with only one match group
    public String processDuration(Matcher m, Integer hour, Integer minute, Integer second, String text, boolean forceHms){

        // The context is everything before the whole match, with commas and periods removed so
        // that "tra," still counts as "tra". Only the last space-separated word is checked.
        String pseudoTrigger = text.substring(0, m.start(0)).trim();
        String lastPrevWord = "";
        pseudoTrigger = pseudoTrigger.replaceAll("[,.]", "");
        if (pseudoTrigger.length() > 0) {
            String[] wordsBefore = pseudoTrigger.trim().toLowerCase(Locale.ITALIAN).split(" ");
            lastPrevWord = wordsBefore.length > 0? wordsBefore[wordsBefore.length-1]: "";
        }
        if (NOT_HMS_TRIGGER.contains(lastPrevWord)){
            return verbalizer.verbalizeArbitraryTimex(hour, minute, second);
        }
        // Example: hour 2 with minute 30 after "alle" goes to processHms as a clock time. Hour 2
        // with no minute and forceHms false falls through to verbalizeArbitraryTimex.
        if ((hour != null && minute != null && !NOT_HMS_TRIGGER.contains(lastPrevWord)) || forceHms) {
            return processHms(m, hour, minute, second, text);
        } else {
            return verbalizer.verbalizeArbitraryTimex(hour, minute, second);
        }
    }

    public String processDuration(Matcher m, Integer hour, Integer minute, String text, boolean forceHms) {
        return processDuration(m, hour, minute, null, text, forceHms);
    }

    public String processDuration(Matcher m, Integer hour, String text, boolean forceHms) {
        return processDuration(m, hour, null, null, text, forceHms);
    }

    public String processHms(Matcher m, Integer hour, Integer minute, Integer second, String text) {
        return processHms(m, hour, minute, second, text, 1);
    }

    public String processHms(com.google.code.regexp.Matcher m,
                                Integer hour,
                                Integer minute, Integer second, String text) {
        return processHms(m, hour, minute, second, text, 1);
    }

    /**
     * Has the same body as the java.util.regex overload below; a change to one must be made to
     * both.
     */
    public String processHms(com.google.code.regexp.Matcher m,
                                Integer hour, Integer minute, Integer second, String text, Integer m_id) {
        // The context is measured from the start of group m_id, which is 1 by default, so any
        // matched text before that group counts as preceding words.
        String pseudoTrigger = text.substring(0, m.start(m_id)).trim();
        String lastPrevWord = "", preLastPrevWord = "";
        pseudoTrigger = pseudoTrigger.replaceAll("[,.]", "");
        // Only a non-null hour other than 1 starts out with "le".
        boolean withDefArticle = !Integer.valueOf(1).equals(hour) && hour != null;
        if (pseudoTrigger.length() > 0) {
            String[] wordsBefore = pseudoTrigger.trim().toLowerCase(Locale.ITALIAN).split(" ");
            lastPrevWord = wordsBefore.length > 0? wordsBefore[wordsBefore.length-1].toLowerCase(Locale.ITALIAN): "";
            preLastPrevWord = wordsBefore.length > 1? wordsBefore[wordsBefore.length-2].toLowerCase(Locale.ITALIAN): "";
            // A preceding word ending in "le", such as "alle", already carries the article, so
            // adding "le" would double it. The synthesizer can also reject the article for other
            // word pairs.
            if (
                lastPrevWord.endsWith("le")
                    || preLastPrevWord.endsWith("le")
                    || synthesizer.isArticleRejected(lastPrevWord, preLastPrevWord)
            ) {
                withDefArticle = false;
            }
        }
        // An out-of-range value returns the match unchanged. For example, "25:10" fails
        // isTimeValid(25, 10, 0) and stays as written. A minute-second pair is checked with hour
        // 0.
        if (second != null && hour != null && !isTimeValid(hour, minute, second)) {
            return m.group(0);
        } else if (hour != null && minute != null
            && !isTimeValid(hour, minute, 0)) {
            return m.group(0);
        } else if (minute != null && second != null
            && !isTimeValid(0, minute, second)) {
            return m.group(0);
        }
        if (withDefArticle) {
            // Example: "ore 14:30" with no rejection gives "le " followed by verbalizeTime(14, 30,
            // null).
            return String.format(Locale.ROOT, "%s %s", ARTICLE,
                verbalizer.verbalizeTime(hour, minute, second));
        }
        return verbalizer.verbalizeTime(hour, minute, second);
    }

    /**
     * processDuration reaches processHms through this java.util.regex overload.
     */
    public String processHms(Matcher m, Integer hour, Integer minute, Integer second, String text, Integer m_id) {
        String pseudoTrigger = text.substring(0, m.start(m_id)).trim();
        String lastPrevWord = "", preLastPrevWord = "";
        pseudoTrigger = pseudoTrigger.replaceAll("[,.]", "");
        boolean withDefArticle = !Integer.valueOf(1).equals(hour) && hour != null;
        if (pseudoTrigger.length() > 0) {
            String[] wordsBefore = pseudoTrigger.trim().toLowerCase(Locale.ITALIAN).split(" ");
            lastPrevWord = wordsBefore.length > 0? wordsBefore[wordsBefore.length-1].toLowerCase(Locale.ITALIAN): "";
            preLastPrevWord = wordsBefore.length > 1? wordsBefore[wordsBefore.length-2].toLowerCase(Locale.ITALIAN): "";
            if (
                lastPrevWord.endsWith("le")
                    || preLastPrevWord.endsWith("le")
                    || synthesizer.isArticleRejected(lastPrevWord, preLastPrevWord)
            ) {
                withDefArticle = false;
            }
        }
        if (second != null && hour != null && !isTimeValid(hour, minute, second)) {
            return m.group(0);
        } else if (hour != null && minute != null
            && !isTimeValid(hour, minute, 0)) {
            return m.group(0);
        } else if (minute != null && second != null
            && !isTimeValid(0, minute, second)) {
            return m.group(0);
        }
        if (withDefArticle) {
            return String.format(Locale.ROOT, "%s %s", ARTICLE,
                verbalizer.verbalizeTime(hour, minute, second));
        }
        return verbalizer.verbalizeTime(hour, minute, second);
    }

}
