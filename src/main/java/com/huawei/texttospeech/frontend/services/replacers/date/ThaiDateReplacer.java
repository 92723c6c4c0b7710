package com.huawei.texttospeech.frontend.services.replacers.date;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.ThaiVerbalizer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThaiDateReplacer extends AbstractDateReplacer<ThaiVerbalizer> {

    public static final int MIN_YEAR = 999;
    public static final int MAX_YEAR = 3000;

    /**
     * Date patterns specific to Thai
     */
    public Map<String, Pattern> datePatternsThai;

    /**
     * General initialization from language package
     *
     * @param verbalizer verbalizer for current language
     */
    public ThaiDateReplacer(ThaiVerbalizer verbalizer) {

        super(verbalizer);
        setDatePatternsThai();
    }

    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {
        return new LinkedList<>();
    }

    private String replaceRange(Matcher matcher) {

        if (matcher.group(1) != null && matcher.group(3) != null) {
            int year1 = Integer.parseInt(matcher.group(1));
            int year2 = Integer.parseInt(matcher.group(3));
            // A range that does not increase, such as "2019-2018", is left unchanged.
            if (year1 >= year2) {
                return matcher.group(0);
            }
            else if (year1 < MAX_YEAR && year1 > MIN_YEAR && year2 < MAX_YEAR) {
                return verbalizer.verbalizeRange(verbalizer.verbalizeYear(year1), verbalizer.verbalizeYear(year2));
            }
            else {
                return verbalizer.verbalizeRange(verbalizer.verbalizeIntegerNoun(String.valueOf(year1)),
                        verbalizer.verbalizeIntegerNoun(String.valueOf(year2)));
            }
        }
        return matcher.group(0);
    }

    /**
     * Converts all Thai-specific patterns in a text to words.
     *
     * @param textTokens the text is which the replacement will take place
     * @return the sames text as the input, with the Thai specific patterns converted to str
     */
    private TokenizedText replaceThaiPatterns(TokenizedText textTokens) {

        textTokens.text = StringReplacer.replace(textTokens.text, datePatternsThai.get("2018-2019"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher matcher) {
                        return replaceRange(matcher);
                    }
                }, textTokens.date);

        return textTokens;
    }

    private void setDatePatternsThai() {
        datePatternsThai = new HashMap<>();

        datePatternsThai.put("2018-2019",
                Pattern.compile("(?<=\\W)(\\d{3,4})\\s?(\\-{1,2}|\u2013)\\s?(\\d{3,4})(?=\\W)"));
    }

    /**
     * Finds and converts all dates in a text to words.
     *
     * @param textTokens the text is which the replacement will take place
     * @return the sames text as the input, with all the dates converted to str
     */
    @Override
    public TokenizedText replace(TokenizedText textTokens) {

        // standard numeric dates are converted first, then the year ranges
        textTokens = replaceStandardPatterns(textTokens, true);
        // This runs after the standard patterns, so four-digit numbers inside hyphen dates are
        // already replaced before year ranges are matched.
        textTokens = replaceThaiPatterns(textTokens);

        return textTokens;
    }
}
