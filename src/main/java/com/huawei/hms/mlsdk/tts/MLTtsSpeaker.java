/*
 * Names a voice by language and name, as an immutable value that can serve in sets and as a map
 * key.
 */
package com.huawei.hms.mlsdk.tts;

import java.util.Objects;

/**
 * A voice: its name, as given to MLTtsConfig.setPerson, and the language it speaks.
 */
public class MLTtsSpeaker {
    private final String language;

    private final String name;

    public MLTtsSpeaker(String language, String name) {
        this.language = language;
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MLTtsSpeaker)) {
            return false;
        }
        MLTtsSpeaker speaker = (MLTtsSpeaker) other;
        // The comparison is case-sensitive, unlike SpeakerManager's name lookup, so female-zh and
        // Female-zh are different speakers here.
        return Objects.equals(language, speaker.language) && Objects.equals(name, speaker.name);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal speakers hash alike.
        return Objects.hash(language, name);
    }

    @Override
    public String toString() {
        return "MLTtsSpeaker{language=" + language + ", name=" + name + "}";
    }
}
