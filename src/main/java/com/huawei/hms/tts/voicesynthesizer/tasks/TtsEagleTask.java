/*
 * Holds one synthesis request: its speaker number, language code and text, as public fields with
 * plain getters and setters that apply no checks or defaults.
 */
package com.huawei.hms.tts.voicesynthesizer.tasks;

public class TtsEagleTask {

        public int speaker;
        public int language;
        public String text;

        public int getSpeaker() {
            return speaker;
        }

        public int getLanguage() {
            return language;
        }

        public String getText() {
            return text;
        }

        public void setSpeaker(int speaker) {
            this.speaker = speaker;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public void setText(String text) {
            this.text = text;
        }
}
