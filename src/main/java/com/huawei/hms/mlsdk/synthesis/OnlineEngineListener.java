/*
 * Lets SpeakerManager ask whether the controller's online engine can speak a speaker.
 */
package com.huawei.hms.mlsdk.synthesis;

import com.huawei.hms.mlsdk.tts.MLTtsSpeaker;
import com.huawei.hms.mlsdk.tts.engine.common.SpeakerManager;

/**
 * Answers SpeakerManager for a controller's online engine: the cloud speaks every online speaker.
 */
public class OnlineEngineListener implements SpeakerManager.EngineListener {
    private final SpeechSynthesisController controller;

    public OnlineEngineListener(SpeechSynthesisController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isAvailable(MLTtsSpeaker speaker) {
        // The speaker itself is not examined: every speaker is available while the controller
        // holds an online engine, and none is while the field is null.
        return controller.onlineEngine != null;
    }
}
