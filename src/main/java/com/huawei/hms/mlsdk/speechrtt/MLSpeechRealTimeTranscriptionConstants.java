package com.huawei.hms.mlsdk.speechrtt;

/**
 *  This class is used to define constants.
 */
public class MLSpeechRealTimeTranscriptionConstants {
    /* Cloud side error code */
    public static final int ERR_NO_NETWORK = 13202;
    /**
     * Codes passed to MLSpeechRealTimeTranscriptionListener.onError. CREDIT, UNSUBSCRIBED and
     * FREE_USED_UP come only from engine sub error codes.
     */
    public static final int ERR_SERVICE_UNAVAILABLE = 13203;
    public static final int ERR_SERVICE_UNSUBSCRIBED = 13223;
    public static final int ERR_SERVICE_CREDIT = 13222;
    /**
     * Error code indicating an invalid token.
     */
    public static final int ERR_INVALIDE_TOKEN = 13219;

    public static final int ERR_SERVICE_FREE_USED_UP = 13224;



    /**
     * The recognizer is listening; the user can start speaking.
     */
    public static final int STATE_LISTENING = 1;
    /**
     * Same value as the engine error code that translateErrorCode passes through unchanged.
     */
    public static final int STATE_NO_UNDERSTAND = 6;

    /**
     * State indicating that the network is unavailable.
     */
    public static final int STATE_NO_NETWORK = 7;


    /**
     * No special handling: these reach the listener through onState's default branch.
     */
    public static final int STATE_SERVICE_RECONNECTING = 42;
    public static final int STATE_SERVICE_RECONNECTED = 43;

    /**
     * English language type.
     */
    public static final String LAN_EN_US = "en-US";

    public static final String LAN_EN_IN = "en-IN";

    /**
     * Chinese language type.
     */
    public static final String LAN_ZH_CN = "zh-CN";

    public static final String LAN_ES_ES = "es-ES";

    public static final String LAN_FR_FR = "fr-FR";

    public static final String LAN_DE_DE = "de-DE";

    public static final String SCENES_SHOPPING = "shopping";

    /**
     * Key for the recognized text. It is present only in results that carry text, never in the
     * text-less final-marker result.
     */
    public static final String RESULTS_RECOGNIZING = "results_recognizing";

    /**
     * Key for a boolean value (whether the voice data is the clause-final speech).
     */
    public static final String RESULTS_PARTIALFINAL = "RESULTS_PARTIALFINAL";

    /**
     *  Keys for the word and sentence time offset lists.
     */
    public static final String RESULTS_WORD_OFFSET = "RESULTS_WORD_OFFSET";
    public static final String RESULTS_SENTENCE_OFFSET = "RESULTS_SENTENCE_OFFSET";

    public static final String WAVE_PAINE_CHANNEL_COUNT = "CHANNEL_COUNT";
    public static final String WAVE_PAINE_SAMPLE_RATE = "SAMPLE_RATE";
    public static final String WAVE_PAINE_BIT_WIDTH = "BIT_WIDTH";
    public static final String WAVE_PAINE_ENCODING = "ENCODING";
}
