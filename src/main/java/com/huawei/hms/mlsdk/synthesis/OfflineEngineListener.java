/*
 * Lets SpeakerManager ask whether the controller's offline engine can speak a speaker. The engine
 * field is read on each call rather than cached, so the answer follows the controller's current
 * engine.
 */
package com.huawei.hms.mlsdk.synthesis;

import com.huawei.hms.mlsdk.tts.MLTtsSpeaker;
import com.huawei.hms.mlsdk.tts.engine.common.SpeakerManager;

/**
 * Answers SpeakerManager for a controller's offline engine: a speaker is available when its module
 * loads.
 */
public class OfflineEngineListener implements SpeakerManager.EngineListener {
    private final SpeechSynthesisController controller;

    public OfflineEngineListener(SpeechSynthesisController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isAvailable(MLTtsSpeaker speaker) {
        // Returns false while no offline engine exists; otherwise the engine decides by speaker
        // name.
        return controller.offlineEngine != null && controller.offlineEngine.isModuleAvailable(speaker.getName());
    }
}
