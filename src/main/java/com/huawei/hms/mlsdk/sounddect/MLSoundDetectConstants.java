package com.huawei.hms.mlsdk.sounddect;

public class MLSoundDetectConstants {

    /**
     * These codes reach listeners through onSoundFailResult. ErrorCodeMapper maps engine codes
     * 1001, 1017, 1099 and 1098 onto them, in that order.
     */
    public static final int SOUND_DETECT_ERROR_NO_MEM = 12201;

    public static final int SOUND_DETECT_ERROR_FATAL_ERROR = 12202;

    public static final int SOUND_DETECT_ERROR_AUDIO = 12203;

    /**
     * This value is reached by mapping engine code 1098 and any code not in the map.
     */
    public static final int SOUND_DETECT_ERROR_INTERNAL = 12298;

    /**
     * Callback event type for sound detection: Laughter.
     */
    public static final int SOUND_EVENT_TYPE_LAUGHTER = 0;

    /**
     * Callback event type for sound detection: Baby cry.
     */
    public static final int SOUND_EVENT_TYPE_BABY_CRY = 1;

    /**
     * Callback event type for sound detection: Snoring.
     */
    public static final int SOUND_EVENT_TYPE_SNORING = 2;

    /**
     * Callback event type for sound detection: Sneezing.
     */
    public static final int SOUND_EVENT_TYPE_SNEEZE = 3;

    /**
     * Callback event type for sound detection: Screaming.
     */
    public static final int SOUND_EVENT_TYPE_SCREAMING = 4;

    /**
     * Callback event type for sound detection: Meow.
     */
    public static final int SOUND_EVENT_TYPE_MEOW = 5;

    /**
     * Callback event type for sound detection: Bark.
     */
    public static final int SOUND_EVENT_TYPE_BARK = 6;

    /**
     * Callback event type for sound detection: Water.
     */
    public static final int SOUND_EVENT_TYPE_WATER = 7;

    /**
     * Callback event type for sound detection: Car alarm.
     */
    public static final int SOUND_EVENT_TYPE_CAR_ALARM = 8;

    /**
     * Callback event type for sound detection: Doorbell.
     */
    public static final int SOUND_EVENT_TYPE_DOOR_BELL = 9;

    /**
     * Callback event type for sound detection: Knock.
     */
    public static final int SOUND_EVENT_TYPE_KNOCK = 10;

    /**
     * Callback event type for sound detection: Alarm.
     */
    public static final int SOUND_EVENT_TYPE_ALARM = 11;

    /**
     * Callback event type for sound detection: Steam whistle.
     */
    public static final int SOUND_EVENT_TYPE_STEAM_WHISTLE = 12;
}
