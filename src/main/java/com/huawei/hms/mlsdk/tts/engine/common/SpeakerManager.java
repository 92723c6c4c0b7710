/*
 * Answers which voices exist, their ids and which offline module speaks each, from two fixed
 * tables, and lists them as MLTtsSpeaker sets. Engines may register one listener per table; while
 * one is set, the list holds only the speakers it reports as available, and without one it holds
 * the whole table. Lookups by name scan a table and ignore case. The only state is the two
 * listeners, guarded by the instance's lock.
 */
package com.huawei.hms.mlsdk.tts.engine.common;

import com.huawei.hms.mlsdk.tts.MLTtsSpeaker;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The speakers of the online (cloud) and offline (bee and eagle module) engines: their languages,
 * ids, sample rates and modules. Names are matched ignoring case, as the modules lower them.
 */
public final class SpeakerManager {
    public static final String MODULE_BEE = "bee";

    public static final String MODULE_EAGLE = "eagle";

    private static final int SAMPLE_RATE = 16000;

    /**
     * Online speakers: language, name, id. zh-Hans-st-3 and en-US-st-3 come as MP3 (see AudioUtils).
     */
    private static final String[][] ONLINE_SPEAKERS = {
        {"zh-Hans", "Female-zh", "0"},
        {"zh-Hans", "Male-zh", "1"},
        {"en-US", "Female-en", "2"},
        {"en-US", "Male-en", "3"},
        {"zh-Hans", "zh-Hans-st-3", "4"},
        {"en-US", "en-US-st-3", "5"},
    };

    /**
     * Offline speakers: language, name, id within its module, module.
     */
    private static final String[][] OFFLINE_SPEAKERS = {
        {"en-US", "en-US-st-eagle-1", "1", MODULE_EAGLE},
        {"en-US", "en-US-st-eagle-2", "0", MODULE_EAGLE},
        {"zh-Hans", "zh-Hans-st-eagle-1", "3", MODULE_EAGLE},
        {"zh-Hans", "zh-Hans-st-eagle-2", "2", MODULE_EAGLE},
        {"en-US", "en-US-st-bee-1", "0", MODULE_BEE},
        {"es-ES", "es-ES-st-bee-1", "0", MODULE_BEE},
        {"fr-FR", "fr-FR-st-bee-1", "0", MODULE_BEE},
        {"de-DE", "de-DE-st-bee-1", "0", MODULE_BEE},
        {"it-IT", "it-IT-st-bee-1", "0", MODULE_BEE},
    };

    private static final SpeakerManager INSTANCE = new SpeakerManager();

    private EngineListener onlineListener;

    private EngineListener offlineListener;

    private SpeakerManager() {
    }

    public static SpeakerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Tells which of the speakers an engine can speak with now.
     */
    public interface EngineListener {
        boolean isAvailable(MLTtsSpeaker speaker);
    }

    public synchronized void setOnlineListener(EngineListener listener) {
        onlineListener = listener;
    }

    public synchronized void setOfflineListener(EngineListener listener) {
        offlineListener = listener;
    }

    /**
     * @return the sample rate of the speaker's audio; both engines speak at 16 kHz
     */
    public int getSampleRate(String person) {
        return SAMPLE_RATE;
    }

    /**
     * @return the online speakers, those the online engine can speak with once one is set up
     */
    public synchronized Set<MLTtsSpeaker> getOnlineSpeakers() {
        return speakers(ONLINE_SPEAKERS, onlineListener);
    }

    /**
     * @return the offline speakers, those whose module loads once an offline engine is set up
     */
    public synchronized Set<MLTtsSpeaker> getOfflineSpeakers() {
        return speakers(OFFLINE_SPEAKERS, offlineListener);
    }

    public Set<MLTtsSpeaker> getAllSpeakers() {
        // getOnlineSpeakers returns a fresh set, so adding the offline ones changes no shared
        // state; the two lists are taken under separate holds of the lock.
        Set<MLTtsSpeaker> all = getOnlineSpeakers();
        all.addAll(getOfflineSpeakers());
        return all;
    }

    /**
     * @return the speaker's id for its engine, or -1 for a name the engine does not have
     */
    public int getSpeakerId(String speaker, boolean offline) {
        // E.g. EN-US-ST-EAGLE-2 looked up offline gives 0, and so does en-US-st-bee-1, since ids
        // count within a module; Female-zh looked up offline gives -1, as only the online table
        // has it.
        String[] entry = find(offline ? OFFLINE_SPEAKERS : ONLINE_SPEAKERS, speaker);
        return entry == null ? -1 : Integer.parseInt(entry[2]);
    }

    /**
     * @return MODULE_BEE or MODULE_EAGLE, or null when no offline speaker has that name
     */
    public String getModule(String speaker) {
        String[] entry = find(OFFLINE_SPEAKERS, speaker);
        // Only offline entries have a fourth column, which is why no other table is searched.
        return entry == null ? null : entry[3];
    }

    private static String[] find(String[][] table, String speaker) {
        if (speaker == null) {
            return null;
        }
        for (String[] entry : table) {
            if (entry[1].toLowerCase(Locale.ENGLISH).equals(speaker.toLowerCase(Locale.ENGLISH))) {
                return entry;
            }
        }
        return null;
    }

    private static Set<MLTtsSpeaker> speakers(String[][] table, EngineListener listener) {
        // A new set on each call, in table order, so callers may change it freely.
        Set<MLTtsSpeaker> speakers = new LinkedHashSet<>();
        for (String[] entry : table) {
            MLTtsSpeaker speaker = new MLTtsSpeaker(entry[0], entry[1]);
            // Without a listener every entry of the table is listed.
            if (listener == null || listener.isAvailable(speaker)) {
                speakers.add(speaker);
            }
        }
        return speakers;
    }
}
