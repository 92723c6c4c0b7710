/*
 * Obtains a translate delegate through the creator binder, initialises it for en to zh before each
 * test and destroys it after each. Every translate call sends a fresh Bundle, the fixed
 * two-sentence SENTENCE and its own options, so the language pair can change per call on one
 * delegate. The tests check the full en to zh output, the refusal of unsupported pairs without
 * unloading the loaded one, and the model level lookup.
 */
package com.huawei.hms.mlkit.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.language.common.translate.IRemoteTranslateCreator;
import com.huawei.hms.ml.language.common.translate.IRemoteTranslateDelegate;
import com.huawei.hms.ml.language.common.translate.TranslateFrameParcel;
import com.huawei.hms.ml.language.common.translate.TranslateOptionsParcel;
import com.huawei.hms.ml.language.common.translate.TranslateParcel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranslateModuleTest {
    /**
     * Both sentences carry the cases the expected output depends on: a name, a British spelling, a
     * phrase and an article.
     */
    private static final String SENTENCE = "Please open Galdera on your mobile phone. Add the colour to my list.";

    private final Application app = RuntimeEnvironment.getApplication();

    private IRemoteTranslateDelegate delegate;

    @Before
    public void setUp() throws RemoteException {
        // As the module loader does: the creator's binder, then the delegate it gives.
        delegate = IRemoteTranslateCreator.Stub.asInterface(new Creator()).newRemoteTranslateDelegate();
        // 0 is the success return; every test relies on this en to zh initialisation.
        assertEquals(0, delegate.initial(ObjectWrapper.wrap(app), options("en", "zh")));
    }

    @After
    public void tearDown() throws RemoteException {
        delegate.destroy();
    }

    private static TranslateOptionsParcel options(String source, String target) {
        return new TranslateOptionsParcel(new Bundle(), source, target);
    }

    private static TranslateParcel translate(IRemoteTranslateDelegate delegate, String source, String target)
            throws RemoteException {
        return delegate.translate(new Bundle(), new TranslateFrameParcel(SENTENCE), options(source, target));
    }

    @Test
    public void sentenceTranslatedByModelAndRules() throws RemoteException {
        TranslateParcel result = translate(delegate, "en", "zh");
        assertEquals(TranslateEngine.SUCCESS, result.retCode);
        // "Galdera" is kept (do-not-translate), "colour" is spelled "color" before the model
        // (source dictionary), the model's 移动电话 becomes 手机 (target dictionary, key longer
        // than its output); "the" gives nothing; each sentence ends with its own 。.
        assertEquals("请打开Galdera在你的手机。添加颜色到我的列表。", result.translatedText);
    }

    @Test
    public void unsupportedPairRefusedAndLoadedPairKept() throws RemoteException {
        TranslateParcel refused = translate(delegate, "fr", "zh");
        assertEquals(TranslateEngine.LANGUAGE_NOT_SUPPORTED, refused.retCode);
        // A refused pair returns no text at all, not an empty string.
        assertNull(refused.translatedText);
        translate(delegate, "en", "zh");
        // After a successful en to zh call, zh to en is still refused, and the next en to zh
        // result is unchanged.
        assertEquals(TranslateEngine.LANGUAGE_NOT_SUPPORTED, translate(delegate, "zh", "en").retCode);
        assertEquals("请打开Galdera在你的手机。添加颜色到我的列表。", translate(delegate, "en", "zh").translatedText);
    }

    @Test
    public void modelLevelFromTheMapOrTwo() throws RemoteException {
        // zh reads 1, while an unknown code such as xx falls back to 2.
        assertEquals(1, delegate.getModelLevel("zh"));
        assertEquals(2, delegate.getModelLevel("xx"));
    }
}
