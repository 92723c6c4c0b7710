/*
 * Base class for time replacers. It holds a pipeline of pattern appliers that a subclass builds,
 * and a helper that turns regex groups into a spoken time through the verbalizer. Subclasses
 * supply both the pipeline and the replace logic that runs it.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.List;
import java.util.regex.Matcher;

/**
 * 抽象
 */
public abstract class AbstractTimeReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {

    /**
     * This initializer calls the abstract method after the AbstractReplacer constructor returns
     * but before any subclass constructor body or field initializer runs. An override may use
     * state set up by the superclass, but not its own fields.
     */
    public List<AbstractTimePatternApplier> timeReplacePipeline = initializeTimeReplacePipeline();

    /**
     * constructor
     *
     * @param verbalizer verbalizer
     */
    public AbstractTimeReplacer(TVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * A group index of -1, or a group that did not match, gives null for that part. A null or
     * non-numeric host group throws NumberFormatException, an IllegalArgumentException, as does
     * any such error from verbalizeTime. In that case the raw matched text is returned unchanged.
     */
    public String matchToString(Matcher m, int hostId, int minuteId, int secondId) {
        try {
            Integer host = Integer.valueOf(m.group(hostId));
            Integer minute = null;
            Integer second = null;
            if (minuteId != -1 && m.group(minuteId) != null) {
                minute = Integer.valueOf(m.group(minuteId));
            }
            if (secondId != -1 && m.group(secondId) != null) {
                second = Integer.valueOf(m.group(secondId));
            }
            return verbalizer.verbalizeTime(host, minute, second);
        } catch (IllegalArgumentException e) {
            return m.group();
        }
    }

    @Override
    abstract public TokenizedText replace(TokenizedText tokenizedText);


    /**
     * 初始化
     *
     * @return 列表
     */
    public abstract List<AbstractTimePatternApplier> initializeTimeReplacePipeline();

}
