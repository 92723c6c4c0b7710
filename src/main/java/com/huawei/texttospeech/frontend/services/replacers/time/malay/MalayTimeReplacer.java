package com.huawei.texttospeech.frontend.services.replacers.time.malay;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.time.AbstractTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.malay.pattern.ClockColonPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.malay.pattern.ClockDotPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.malay.pattern.TimeClockLikePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.malay.pattern.TimePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * This class collects certain time number patterns and transforms them into their spoken form based
 * on certain rules.
 *
 */
public class MalayTimeReplacer extends AbstractTimeReplacer<MalayVerbalizer> {

  /**
   * Instantiates a new Malay time replacer.
   *
   * @param verbalizer the verbalizer
   */
  public MalayTimeReplacer(MalayVerbalizer verbalizer) {
    super(verbalizer);
  }

  /**
   * Initialize the pipeline of time pattern appliers and put them in order.
   *
   * @return List of time pattern appliers.
   */
  @Override
  public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
    // Order matters: the three-part pattern runs first so "10:23:32" is verbalized whole before
    // the colon applier could take "10:23" and leave ":32". The colon and dot clock forms follow,
    // and the letter form "12j30m" runs last.
    List<AbstractTimePatternApplier> timeReplacePipeline = new ArrayList<>();
    timeReplacePipeline.add(new TimeClockLikePatternApplier(verbalizer));
    timeReplacePipeline.add(new ClockColonPatternApplier(verbalizer));
    timeReplacePipeline.add(new ClockDotPatternApplier(verbalizer));
    timeReplacePipeline.add(new TimePatternApplier(verbalizer));
    return timeReplacePipeline;
  }

  /**
   * Converts the times in the given text to their spoken form.
   *
   * @param tokenizedText text received from previous replacers
   * @return the same text with the times replaced
   */
  @Override
  public TokenizedText replace(TokenizedText tokenizedText) {
    // Each applier works on the text as left by the one before it, so a later pattern only sees
    // times that earlier appliers did not replace.
    for (AbstractTimePatternApplier timePatternApplier : timeReplacePipeline) {
      timePatternApplier.apply(tokenizedText);
    }

    // The same instance is returned; appliers change it in place.
    return tokenizedText;
  }
}
