package com.huawei.texttospeech.frontend.services.replacers.time.polish;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.time.AbstractTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.polish.pattern.HamPmTimeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.polish.pattern.HmsTimeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.polish.pattern.HmsWithLettersTimeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * This class collects certain time number patterns and transforms them into their spoken form
 * accompanied by declination and expansion rules.
 */
public class PolishTimeReplacer extends AbstractTimeReplacer<PolishVerbalizer> {

  /**
   * Instantiates a new Polish time replacer.
   *
   * @param verbalizer the verbalizer
   */
  public PolishTimeReplacer(PolishVerbalizer verbalizer) {
    super(verbalizer);
  }

  /**
   * Initialize the pipeline of time pattern appliers and put them in order.
   *
   * @return List of time pattern appliers.
   */
  @Override
  public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
    List<AbstractTimePatternApplier> timeReplacePipeline = new ArrayList<>();
    // Colon times run before the letter forms and the part-of-day form, so "10:23" is taken here
    // before any later pattern could match part of it.
    timeReplacePipeline.add(new HmsTimeFormatPatternApplier(verbalizer));
    timeReplacePipeline.add(new HmsWithLettersTimeFormatPatternApplier(verbalizer));
    timeReplacePipeline.add(new HamPmTimeFormatPatternApplier(verbalizer));
    return timeReplacePipeline;
  }

  /**
   * Converts the time digits in the given text to their spoken form.
   *
   * @param tokenizedText text received from previous replacers
   * @return the same text with the times replaced
   */
  @Override
  public TokenizedText replace(TokenizedText tokenizedText) {
    // Appliers change the text in place, in pipeline order; a later applier sees the output of the
    // earlier ones.
    for (AbstractTimePatternApplier patternApplier : timeReplacePipeline) {
      patternApplier.apply(tokenizedText);
    }
    return tokenizedText;
  }
}
