/*
 * Mutable holder of synthesis settings with public fields and matching getters and setters, and no
 * validation of any value. Defaults are a fixed speaker name string, speaker index 2, speed,
 * volume and language 0, fp16 off and an empty folder path.
 */
package com.huawei.tts.voicesynthesizer.tasks;

public class TtsOptions {
    public String speakerName = "zh-Hans-st-bee-1";
    public int speaker = 2;
    public float speed = 0;
    public float volume = 0;
    public int language = 0;
    public boolean fp16 = false;
    public String folderPath = "";

    /**
     * The no-argument constructor leaves the field defaults above in place.
     */
    public TtsOptions() {

    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public int getSpeaker() {
        return speaker;
    }

    public void setSpeaker(int speaker) {
        this.speaker = speaker;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public boolean isFp16() {
        return fp16;
    }

    public void setFp16(boolean fp16) {
        this.fp16 = fp16;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
}
