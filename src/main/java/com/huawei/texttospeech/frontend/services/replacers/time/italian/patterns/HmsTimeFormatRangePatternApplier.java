/*
 * Verbalizes two colon times joined by a hyphen, such as "10:00-12:30", as a "from" article with
 * the start time and a "to" article with the end time. Each end goes through processHms, and its
 * "le" is then stripped, because the article comes from the synthesizer instead.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.texttospeech.frontend.services.grammar.italian.ItalianArticleSynthesizer;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.regex.Matcher;

public class HmsTimeFormatRangePatternApplier extends AbstractItalianTimePatternApplier {

    public static final int START_HOUR_GROUP = 1;
    public static final int START_MINUTE_GROUP = 2;
    public static final int START_SECOND_GROUP = 3;
    public static final int END_HOUR_GROUP = 4;
    public static final int END_MINUTE_GROUP = 5;
    public static final int END_SECOND_GROUP = 6;


    public HmsTimeFormatRangePatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        init(StringUtils.join(
            "",
            verbalizer.standardPatternStart(),
            "(\\d{1,2}):(\\d{2})(?::\\s?(\\d{2})?)?",
            "\\s?-\\s?",
            "(\\d{1,2}):(\\d{2})(?::\\s?(\\d{2})?)?",
            verbalizer.standardPatternEnd()
            )
        );
    }

    @Override
    public String replace(Matcher m, String text) {
        Integer startHour, startMinute, startSecond, endHour, endMinute, endSecond;
        String startTime, endTime, startArticle, endArticle;

        ItalianArticleSynthesizer synthesizer = verbalizer.getArticleSynthesizer();
        String definiteArticle = "";
        String startRange, endRange;
        // getDefiniteArticle receives this feminine meta number along with each hour spelled out.
        ItalianMetaNumber metaNumber = new ItalianMetaNumber(
            true,
            GenderEuropean.FEMININE, 1
        );
        // The pattern requires the hour and minute groups of both times; only the seconds groups
        // can be null.
        startHour = Utils.matcherGetOrDefault(m, START_HOUR_GROUP, Utils.PARSE_INT, null);
        startMinute = Utils.matcherGetOrDefault(m, START_MINUTE_GROUP, Utils.PARSE_INT, null);
        startSecond = Utils.matcherGetOrDefault(m, START_SECOND_GROUP, Utils.PARSE_INT, null);
        startRange = verbalizer.numberToWords().convert(startHour, metaNumber);
        // stripLeadingArticle removes "le " because the article is produced by startArticle. When
        // processHms omits the article, at hour 1 or after a preceding word ending in "le", the
        // time words are kept whole.
        startTime = stripLeadingArticle(processHms(m, startHour, startMinute, startSecond, text));
        startArticle = synthesizer.getDefiniteArticle(verbalizer.fromWord(), definiteArticle, metaNumber,
            "", startRange);
        endHour = Utils.matcherGetOrDefault(m, END_HOUR_GROUP, Utils.PARSE_INT, null);
        endMinute = Utils.matcherGetOrDefault(m, END_MINUTE_GROUP, Utils.PARSE_INT, null);
        endSecond = Utils.matcherGetOrDefault(m, END_SECOND_GROUP, Utils.PARSE_INT, null);
        endRange = verbalizer.numberToWords().convert(endHour, metaNumber);
        // processHms measures context from group 1, so both the start and the end decide on "le"
        // from the words before the start time.
        endTime = stripLeadingArticle(processHms(m, endHour, endMinute, endSecond, text));
        endArticle = synthesizer.getDefiniteArticle(verbalizer.toWord(), definiteArticle, metaNumber,
            "", endRange);
        // Example: "10:00 - 12:30" gives the fromWord article, the start time words, the toWord
        // article and the end time words, joined by spaces and trimmed.
        return StringUtils.join(
            " ",
            startArticle,
            startTime,
            endArticle,
            endTime).trim();

    }

    /**
     * Drops exactly three characters, which is ARTICLE_LENGTH: the article plus one space.
     */
    private static String stripLeadingArticle(String time) {
        return time.startsWith("le ") ? time.substring(3) : time;
    }

}
