/*
 * Turns Chinese-text time expressions into spoken form. replace first runs the post-pattern
 * applier, which handles ranges and times tied to keywords. It then runs a fixed list of format
 * appliers in order. Each step rewrites the same TokenizedText, so later steps only see what
 * earlier steps left unchanged.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.AbstractTimeReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns.ChineseAmPmLeftTimeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns.ChineseAmpmTimeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns.ChineseAmpmTimeRangeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns.ChineseHmsTimeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns.ChineseHmsWithLettersTimeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns.ChineseMsmsTimeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns.ChinesePostPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns.ChineseTimeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns.ChineseTimeRangeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 中文时间转义
 */
public class ChineseTimeReplacer extends AbstractTimeReplacer<ChineseVerbalizer> {
    /**
     * Assigned in the constructor body, so it is still null while the superclass builds the
     * pipeline.
     */
    public ChinesePostPatternApplier chinesePostPatternApplier;

    /**
     * constructor
     *
     * @param verbalizer verbalizer
     */
    public ChineseTimeReplacer(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        chinesePostPatternApplier = new ChinesePostPatternApplier(verbalizer);
    }

    /**
     * 初始化
     *
     * @return list
     */
    @Override
    public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
        // Order matters: longer or more specific forms come before shorter ones, so a later,
        // simpler pattern cannot take part of a longer expression first. The pipeline is built
        // from the superclass field initializer, so it may use only the inherited verbalizer and
        // no field of this class.
        List<AbstractTimePatternApplier> pipeline = new ArrayList<>();

        // Ranges with am/pm come first, so "9-11pm" is read as a range and not as two single
        // times.
        pipeline.add(new ChineseAmpmTimeRangeFormatPatternApplier(verbalizer));

        pipeline.add(new ChineseTimeRangeFormatPatternApplier(verbalizer));

        // minute:second.fraction goes before the colon forms, which could otherwise match its
        // leading "m:ss".
        pipeline.add(new ChineseMsmsTimeFormatPatternApplier(verbalizer));

        pipeline.add(new ChineseHmsTimeFormatPatternApplier(verbalizer));

        pipeline.add(new ChineseHmsWithLettersTimeFormatPatternApplier(verbalizer));

        pipeline.add(new ChineseAmpmTimeFormatPatternApplier(verbalizer));

        pipeline.add(new ChineseAmPmLeftTimeFormatPatternApplier(verbalizer));

        // Plain "h:mm" is the most general form, so it runs last. Placed earlier, it could claim
        // the first two fields of "11:10:17".
        pipeline.add(new ChineseTimeFormatPatternApplier(verbalizer));

        return pipeline;
    }


    /**
     * 中文模式转义
     *
     * @param tokenizedText 对象
     * @return 对象
     */
    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // 先处理时间范围及带上下文关键词的时间
        chinesePostPatternApplier.replacePost(tokenizedText);
        // The loop relies on each applier changing tokenizedText in place.
        for (AbstractTimePatternApplier pattern : timeReplacePipeline) {
            pattern.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
