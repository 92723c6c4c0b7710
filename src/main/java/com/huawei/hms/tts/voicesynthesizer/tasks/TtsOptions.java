/*
 * Holds session settings: speaker name and number, language, fp16 flag, asset folder path, and
 * speed, pitch and volume. All are public mutable fields with plain accessors and no validation.
 */
package com.huawei.hms.tts.voicesynthesizer.tasks;

public class TtsOptions {


        public String speakerName = "zh-hans-st-eagle-2";
        /**
         * Speaker number, default 2; TTSHandler's constructor maps 2 to engine id 102.
         */
        public int speaker = 2;
        /**
         * TextPreprocessor takes language 0 as Chinese and any other value as English.
         */
        public int language =0;
        /**
         * When TTSHandler gets true, it loads the fp16 library variant and resets speaker ids
         * below 100 to 0.
         */
        public boolean fp16 = false;
        public String folderPath = "";
        /**
         * speed, pitch and volume start at 0, which TTSHandler.init rejects until they are set:
         * speed and pitch must be above 0 and volume at least 40.
         */
        public float speed;
        public float pitch;
        public float volume;

        public int getLanguage() {
            return language;
        }

        public int getSpeaker() {
            return speaker;
        }

        public float getSpeed() { return speed;}

        public float getPitch() {
            return pitch;
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public String getSpeakerName() {
            return speakerName;
        }

        public String getFolderPath() {
            return folderPath;
        }

        public boolean isFp16() {
            return fp16;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public void setSpeaker(int speaker) {
            this.speaker = speaker;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

        public void setSpeakerName(String speakerName) {
            this.speakerName = speakerName;
        }

        public void setFp16(boolean fp16) {
            this.fp16 = fp16;
        }

        public void setFolderPath(String folderPath) {
            this.folderPath = folderPath;
        }

}
