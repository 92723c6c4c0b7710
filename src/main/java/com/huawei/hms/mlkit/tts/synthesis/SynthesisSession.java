/*
 * Holds the synthesis state that TtsImpl and SynthesisCallback share: the client settings, the
 * engine TtsOptions, the remote callback, the synthesizer and the first-frame timing.
 * initSynthesizer builds new TtsOptions from a parcel and initializes the synthesizer returned by
 * VoiceSynthesizer.getInstance. updateOptions rescales changed pitch, volume and speed with the
 * same formulas as TtsImpl.initialize, then refreshes language and speaker and calls
 * initSynthesizer again. getSpeakerId turns lowercase speaker names into the engine's numeric ids.
 */
package com.huawei.hms.mlkit.tts.synthesis;

import android.content.Context;

import com.huawei.hms.mlkit.tts.common.IRemoteTtsCallback;
import com.huawei.hms.mlkit.tts.common.TtsOptionsParcel;
import com.huawei.hms.tts.voicesynthesizer.tasks.TtsOptions;
import com.huawei.hms.tts.voicesynthesizer.tasks.VoiceSynthesizer;
import com.huawei.hms.tts.voicesynthesizer.utils.PhoneTypeUtils;

import java.util.Locale;

public class SynthesisSession {
    /** application context */
    public Context appContext;

    /** language */
    public String language = "";

    /** speaker */
    public String speaker = "";

    /** speed */
    public float speed = 5.0f;

    /** volume */
    public float volume = 5.0f;

    /** pitch */
    public float pitch = 5.0f;

    /**
     * Set when synthesis starts and read when the first audio chunk arrives.
     */
    public long startTime = 0L;

    /**
     * Replaced on each initSynthesizer call and passed to every synthesis request.
     */
    public TtsOptions options;

    public IRemoteTtsCallback callback;

    public VoiceSynthesizer synthesizer;

    /**
     * True from startSynthesis until the first audio chunk arrives.
     */
    public boolean pendingFirstFrame;

    /**
     * Returns its argument, so it can be used inside an expression.
     */
    public static boolean setPendingFirstFrame(SynthesisSession session, boolean pending) {
        session.pendingFirstFrame = pending;
        return pending;
    }

    public final void initSynthesizer(
            Context context, int language, int speaker, TtsOptionsParcel options) {

        String phoneType = PhoneTypeUtils.getPhoneType();
        // Half-precision mode is turned on only when the phone type is exactly "f16".
        boolean isPhoneF16 = phoneType.equals("f16") ? true : false;

        this.options = new TtsOptions();
        this.options.setLanguage(language);
        this.options.setFp16(isPhoneF16);
        this.options.setSpeaker(speaker);
        // The speaker name is the parcel's raw person value, not the lowercased copy.
        this.options.setSpeakerName(options.person);
        this.options.setFolderPath(options.backPath);
        this.options.setVolume(options.volume);
        this.options.setPitch(options.pitch);
        this.options.setSpeed(options.speed);
        // get synthesizer instance
        this.synthesizer = VoiceSynthesizer.getInstance();
        this.synthesizer.initialize(context, this.options);
    }

    /**
     * Matching is exact and case-sensitive; any name not listed returns -1.
     */
    public final int getSpeakerId(String speaker) {
        switch (speaker) {
            case "en-us-st-eagle-1":
                return 1;
            case "en-us-st-eagle-2":
                return 0;
            case "zh-hans-st-eagle-1":
                return 3;
            case "zh-hans-st-eagle-2":
                return 2;
            default:
                return -1;
        }
    }

    public void updateOptions(TtsOptionsParcel options) {
        if (options.bundle != null) {
            // Update parameters.
            if (this.pitch != options.pitch
                    || this.volume != options.volume
                    || this.speed != options.speed) {
                options.speed = options.speed * 20f;
                options.volume = 40f + options.volume * 20f;
                if (options.pitch <= 5f) {
                    options.pitch = 80f + options.pitch * 4f;
                } else {
                    options.pitch = 100f + (options.pitch - 5f) * 10f;
                }

                // save parameters
                this.speed = options.speed;
                this.volume = options.volume;
                this.pitch = options.pitch;

                this.options.setSpeed(this.speed);
                this.options.setVolume(this.volume);
                this.options.setPitch(this.pitch);
            }

            // language and person must be non-null here.
            this.language = options.language.toLowerCase(Locale.ENGLISH);
            this.speaker = options.person.toLowerCase(Locale.ENGLISH);
            String backPath = options.backPath;

            // Any language other than "en-us" maps to 0, the same as "zh-hans".
            int lang = this.language.equals("zh-hans") ? 0 :
                    (this.language.equals("en-us") ? 1 : 0);
            int s = getSpeakerId(this.speaker);

            // Update speaker or backPath
            initSynthesizer(appContext, lang, s, options);
        }
    }
}
