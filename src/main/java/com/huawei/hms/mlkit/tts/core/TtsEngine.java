/*
 * Holds the current VoiceSynthesizer together with state shared with AudioOutputListener.
 * configure lowercases the requested language and person and compares them with the stored pair.
 * Otherwise it releases the old synthesizer and calls initSynthesizer, which chooses a language
 * pipeline factory and model configuration under folderPath. callback, startTimeMillis,
 * firstFramePending and textEnded are public, and the listener reads and sets them as audio
 * arrives.
 */
package com.huawei.hms.mlkit.tts.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsCallback;
import com.huawei.hms.mlkit.tts.common.TtsOptionsParcel;
import com.huawei.tts.voicesynthesizer.configuration.ModelConfiguration;
import com.huawei.tts.voicesynthesizer.exceptions.ModelNotFoundException;
import com.huawei.tts.voicesynthesizer.factories.EnglishPipelineFactory;
import com.huawei.tts.voicesynthesizer.factories.FrenchPipelineFactory;
import com.huawei.tts.voicesynthesizer.factories.GermanPipelineFactory;
import com.huawei.tts.voicesynthesizer.factories.ItalianPipelineFactory;
import com.huawei.tts.voicesynthesizer.factories.PipelineFactory;
import com.huawei.tts.voicesynthesizer.factories.SpanishPipelineFactory;
import com.huawei.tts.voicesynthesizer.services.ExternalStorageFileManager;
import com.huawei.tts.voicesynthesizer.tasks.TtsOptions;
import com.huawei.tts.voicesynthesizer.tasks.VoiceSynthesizer;
import com.huawei.tts.voicesynthesizer.utils.ModelConfigurationFactory;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds one synthesizer per language and speaker pair; configure rebuilds it when that pair
 * changes or no synthesizer is held.
 */
public class TtsEngine {

    public static final String TAG = "c";

    /**
     * Constant true, so the AssertionError check in initSynthesizer never fires.
     */
    private static final boolean assertionsOff = true;

    // 语音合成器
    public VoiceSynthesizer synthesizer;
    // 保存语言
    public String language = "";
    // 保存说话人
    public String speaker = "";
    // 保存模型路径
    public String folderPath = "";
    /**
     * Not assigned in this class; configure passes it on, and initSynthesizer reads its assets.
     */
    public Context context;
    // 回调接口
    public IRemoteTtsCallback callback;
    public ExternalStorageFileManager fileManager;
    public TtsOptions options;
    /**
     * onData subtracts this from the current time to log the first-frame delay.
     */
    public long startTimeMillis = 0L;
    /**
     * While true, the next onData call logs that delay and clears the flag.
     */
    public boolean firstFramePending;
    /**
     * Each onData call sets it true; onTextEnd sends its end parcel only while it is false.
     */
    public boolean textEnded = false;

    /**
     * Static setters that return the value they set, used by AudioOutputListener.
     */
    public static boolean setTextEnded(TtsEngine tE, boolean ended) {
        tE.textEnded = ended;
        return ended;
    }

    public static boolean setFirstFramePending(TtsEngine tE, boolean pending) {
        tE.firstFramePending = pending;
        return pending;
    }

    /**
     * Builds fresh options on each call, so no option set for an earlier synthesizer carries over.
     */
    public final void initSynthesizer(Context context, String language, int speaker, String speakerName) {
        // options保存speaker 等配置信息
        options = new TtsOptions();
        options.setSpeaker(speaker);
        options.setSpeakerName(speakerName);
        // Reads the folderPath field, so configure sets it before calling here.
        options.setFolderPath(folderPath);
        AssetManager assets = context.getAssets();
        PipelineFactory factory = null;
        // Keys are lowercase, as configure supplies them; for example, a request for EN-US becomes
        // en-us and picks the English factory, while any other string leaves factory null.
        switch (language) {
            case "en-us":
                ModelConfiguration modelConfiguration = ModelConfigurationFactory.createEnglish(folderPath);
                factory = new EnglishPipelineFactory(assets, fileManager, modelConfiguration);
                break;
            case "es-es":
                modelConfiguration = ModelConfigurationFactory.createSpanish(folderPath);
                factory = new SpanishPipelineFactory(assets, fileManager, modelConfiguration);
                break;
            case "fr-fr":
                modelConfiguration = ModelConfigurationFactory.createFrench(folderPath);
                factory = new FrenchPipelineFactory(assets, fileManager, modelConfiguration);
                break;
            case "de-de":
                modelConfiguration = ModelConfigurationFactory.createGerman(folderPath);
                factory = new GermanPipelineFactory(assets, fileManager, modelConfiguration);
                break;
            case "it-it":
                modelConfiguration = ModelConfigurationFactory.createItalian(folderPath);
                factory = new ItalianPipelineFactory(assets, fileManager, modelConfiguration);
                break;
            default:
                break;
        }
        if (!assertionsOff && factory == null) {
            throw new AssertionError();
        }
        // 初始化合成器
        try {
            // A load failure leaves synthesizer null, so the next configure call rebuilds even for
            // the same language and speaker.
            synthesizer = new VoiceSynthesizer(factory);
        } catch (ModelNotFoundException mnfe) {
            SmartLog.i(TAG, String.format(Locale.ENGLISH, "Unable to load model: %s", mnfe.getMessage()));
            synthesizer = null;
        } catch (IOException e) {
            SmartLog.i(TAG, StringHelper
                .newBuilder("IOException ")
                .append(e.getMessage())
                .toString());
            synthesizer = null;
        }
    }

    /**
     * 初始化引擎
     *
     * @param optionsParcel 参数
     */
    public void configure(TtsOptionsParcel optionsParcel) {
        // With a null bundle nothing changes, although the bundle itself is not read here.
        if (Objects.nonNull(optionsParcel.bundle)) {
            float speed = optionsParcel.speed;
            float volume = optionsParcel.volume;
            float pitch = optionsParcel.pitch;
            // Set before the early return, so the path changes even when the held synthesizer is
            // kept.
            folderPath = optionsParcel.backPath;

            // Both sides are lowercase, so a request for EN-US matches a stored en-us.
            if (TextUtils.equals(language, optionsParcel.language.toLowerCase(Locale.ENGLISH))
                    && TextUtils.equals(speaker, optionsParcel.person.toLowerCase(Locale.ENGLISH))
                    && Objects.nonNull(synthesizer)) {
                SmartLog.i(TAG, StringHelper
                    .newBuilder("speaker ")
                    .append(speaker)
                    .append(", already init, please Synthesis").toString());
                return;
            }
            language = optionsParcel.language.toLowerCase(Locale.ENGLISH);
            speaker = optionsParcel.person.toLowerCase(Locale.ENGLISH);
            // The old synthesizer is released before initSynthesizer builds its replacement.
            if (Objects.nonNull(synthesizer)) {
                synthesizer.release();
                synthesizer = null;
            }
            // Passes the lowercased person as speakerName, with numeric speaker 0.
            initSynthesizer(context, language, 0, speaker);
        }
    }
}
