/*
 * Serves translation requests through one shared TranslateEngine and wraps each request in an
 * analytics record. Callers take the singleton from getInstance, call initial first, then
 * translate as often as needed, then destroy. initial stores the unwrapped Context and starts the
 * MLKitTranslate timer. translate passes that stored Context to the engine, opening a record
 * through beginLog before the call and ending it after. destroy reports and cancels the timer and
 * releases the engine.
 */
package com.huawei.hms.mlkit.translate;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.translate.IRemoteTranslateDelegate;
import com.huawei.hms.ml.language.common.translate.TranslateFrameParcel;
import com.huawei.hms.ml.language.common.translate.TranslateOptionsParcel;
import com.huawei.hms.ml.language.common.translate.TranslateParcel;
import com.huawei.hms.ml.language.common.utils.ModelConstant;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;

public class TranslateDelegate extends IRemoteTranslateDelegate.Stub {
    /**
     * TAG
     */
    public static final String TAG = "MLTranslate";

    /**
     * context
     */
    private Context context = null;

    /**
     * key
     */
    private static final String KEY = "com.huawei.hms.client.service.name:ml-computer-vision";

    /**
     * value
     */
    private static final String VALUE = "ml-computer-language:3.11.0.302";

    /**
     * haLog
     */
    private HianalyticsLog haLog = null;
    private HianalyticsLogProvider logProvider = null;

    /**
     * Private so that only InstanceHolder creates the instance.
     */
    private TranslateDelegate() {
    }

    public static TranslateDelegate getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder, and so builds INSTANCE, once, on the first getInstance
     * call.
     */
    private static final class InstanceHolder {
        private static final TranslateDelegate INSTANCE = new TranslateDelegate();
    }

    /**
     * initial
     *
     * @param context context
     * @param options options
     */
    @Override
    public int initial(IObjectWrapper context, TranslateOptionsParcel options) {
        // Kept because translate hands this Context to the engine instead of taking one of its
        // own.
        this.context = (Context) ObjectWrapper.unwrap(context);
        Bundle bundle = options.bundle;
        // A null bundle skips the analytics record, but the timer start and engine init still run.
        if (bundle != null) {
            bundle.putString(KEY, VALUE);
            beginLog(this.context, bundle);
        }
        HianalyticsLogProvider.getInstance().initTimer("MLKitTranslate");
        return TranslateEngine.Holder.INSTANCE.init();
    }

    /**
     * getModelLevel
     *
     * @param language language
     * @return code
     */
    @Override
    public int getModelLevel(String language) {
        int modelLevel = 2;
        // Checked with containsKey first because unboxing a missing key's null into int would
        // throw; a language absent from the map keeps level 2.
        if (ModelConstant.MODEL_LEVEL_MAP.containsKey(language)) {
            modelLevel = ModelConstant.MODEL_LEVEL_MAP.get(language);
        }
        SmartLog.i(TAG, "getModelLevel modellevel=" + modelLevel);
        return modelLevel;
    }

    /**
     * 文本翻译接口
     *
     * @param bundle        bundle
     * @param frame         frame
     * @param translateSetting translateSetting
     * @return result
     */
    @Override
    public TranslateParcel translate(Bundle bundle, TranslateFrameParcel frame, TranslateOptionsParcel translateSetting) {
        SmartLog.d(TAG, "TranslateDelegateImpl translate");
        // Each call opens a new record and overwrites the haLog and logProvider fields, which the
        // logEnd call below then uses.
        beginLog(this.context, bundle);
        TranslateParcel translateParcel = TranslateEngine.Holder.INSTANCE.translate(context, frame,
                translateSetting);
        logProvider.logEnd(haLog);
        return translateParcel;
    }

    /**
     * destroy
     *
     * @return code
     */
    @Override
    public int destroy() {
        SmartLog.d(TAG, "TranslateDelegateImpl destroy");
        // Uses the same name as initTimer in initial, so the timer started there is the one
        // reported.
        HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLKitTranslate");
        TranslateEngine.Holder.INSTANCE.release();
        // Returns 0 whatever release does.
        return 0;
    }

    /**
     * beginLog
     * @param context context
     * @param bundle bundle
     */
    private void beginLog(Context context,Bundle bundle){
        bundle.putString(KEY, VALUE);
        logProvider = HianalyticsLogProvider.getInstance();
        HianalyticsLog haLog = logProvider.logBegin(context, bundle);
        // The local haLog shadows the field until this line stores the tagged record in it.
        this.haLog = haLog.setApiName("MLKitTranslate-MLKitTranslate").setModuleName("MLKitTranslate").setApkVersion("3.11.0.302");
    }

}
