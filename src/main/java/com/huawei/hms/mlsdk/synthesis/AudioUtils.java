/*
 * Maps a speaker name to how its online audio is coded and how its text is sent. Two fixed names
 * get MP3, streamed input and header joining; every other name, and null, gets PCM and whole-text
 * input. All three answers rest on one membership test, so adding a name to the set changes all of
 * them together.
 */
package com.huawei.hms.mlsdk.synthesis;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What the audio of an online speaker looks like.
 */
public final class AudioUtils {
    /**
     * Codec of 16-bit PCM audio.
     */
    private static final int CODEC_PCM = 2;

    /**
     * Codec of MP3 frames.
     */
    private static final int CODEC_MP3 = 9;

    private static final int INPUT_TEXT = 1;

    private static final int INPUT_STREAM = 2;

    /**
     * Speakers the cloud sends as MP3 frames cut at segment ends: each segment's tail is joined to
     * the next one, and the blank pieces this leaves in the decoded audio are dropped.
     */
    private static final Set<String> SPECIAL_SPEAKERS =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("zh-Hans-st-3", "en-US-st-3")));

    private AudioUtils() {
    }

    /**
     * @return 9 (MP3) for the special speakers, else 2 (PCM)
     */
    public static int getCodec(String person) {
        return isSpecialSpeaker(person) ? CODEC_MP3 : CODEC_PCM;
    }

    /**
     * @return 2 (streamed input) for the special speakers, else 1 (whole text)
     */
    public static int getInputMode(String person) {
        return isSpecialSpeaker(person) ? INPUT_STREAM : INPUT_TEXT;
    }

    public static boolean isSpecialSpeaker(String person) {
        // Null is never special. Matching is exact and case-sensitive, so "en-us-st-3" returns
        // false.
        return person != null && SPECIAL_SPEAKERS.contains(person);
    }

    /**
     * @return whether the tail of each MP3 segment is put in front of the next one
     */
    public static boolean needsHeaderJoin(String speaker) {
        // Uses the same test as isSpecialSpeaker, so a speaker gets header joining exactly when it
        // gets codec 9.
        return isSpecialSpeaker(speaker);
    }
}
