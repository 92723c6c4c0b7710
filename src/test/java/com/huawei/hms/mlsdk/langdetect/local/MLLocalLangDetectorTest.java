/*
 * Tests the on-device language detector through the public factory. Each test initializes the
 * application without service URLs, optionally passing a trusted threshold. The tests check
 * first-best and probability results across several scripts, separate Traditional from Simplified
 * Chinese and Malay from Indonesian, enforce the input limits, strip links and digits, filter by
 * threshold, and reuse the detector after stop.
 */
package com.huawei.hms.mlsdk.langdetect.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.langdetect.MLDetectedLang;
import com.huawei.hms.mlsdk.langdetect.MLLangDetectorFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Local detection through the module: preprocessing, the module loader and Creator, the model files
 * copied from assets, the CJK vote, the three fastText models and the Traditional-character list.
 */
@RunWith(RobolectricTestRunner.class)
public class MLLocalLangDetectorTest {
    /**
     * One long French sentence shared by several tests; the default detector scores it above 0.9
     * for French.
     */
    private static final String FRENCH = "Nous avons visité un petit village au bord de la mer pendant les vacances.";

    /**
     * A null threshold gives the factory's default local detector; otherwise a setting carrying
     * that threshold is passed. The application is initialized on every call, so each detector
     * starts from the same settings.
     */
    private static MLLocalLangDetector detector(Float threshold) {
        MLApplication.initialize(RuntimeEnvironment.getApplication(),
                new MLApplicationSetting.Factory().setAppId("app").setPackageName("com.galdera.app").create());
        MLLangDetectorFactory factory = MLLangDetectorFactory.getInstance();
        return threshold == null ? factory.getLocalLangDetector() : factory.getLocalLangDetector(
                new MLLocalLangDetectorSetting.Factory().setTrustedThreshold(threshold).create());
    }

    @Test
    public void detectsEnglishFrenchChineseAndKorean() throws Exception {
        MLLocalLangDetector detector = detector(null);
        assertEquals("en", Tasks.await(detector.firstBestDetect(
                "The library is closed on Sundays, but you can borrow books online.")));

        List<MLDetectedLang> french = detector.syncProbabilityDetect(FRENCH);
        assertEquals("fr", french.get(0).getLangCode());
        // The best language is expected above 0.9, and the loop below requires the rest in
        // non-increasing order, each above 0.01.
        assertTrue(french.get(0).getProbability() > 0.9f);
        for (int i = 1; i < french.size(); i++) {
            assertTrue(french.get(i).getProbability() <= french.get(i - 1).getProbability());
            assertTrue(french.get(i).getProbability() > 0.01f);
        }

        List<MLDetectedLang> chinese = Tasks.await(detector.probabilityDetect("我明天要去图书馆借几本书。"));
        assertEquals("zh", chinese.get(0).getLangCode());
        assertTrue(chinese.get(0).getProbability() > 0.9f);

        // the spaces kept in CJK text are no words: as `fasttext predict-prob` scores "내 일 은 비 가 올 거 예 요"
        List<MLDetectedLang> korean = detector.syncProbabilityDetect("내일은 비가 올 거예요.");
        assertEquals("ko", korean.get(0).getLangCode());
        // A tolerance of 1e-4 allows for float rounding in the model score.
        assertEquals(0.927488f, korean.get(0).getProbability(), 1e-4f);
    }

    @Test
    public void tellsTraditionalChineseAndMalayFromIndonesian() throws Exception {
        MLLocalLangDetector detector = detector(null);
        // The Chinese sentence from the first test, written with Traditional characters, must give
        // zh-HK rather than zh.
        assertEquals("zh-HK", detector.syncFirstBestDetect("我明天要去圖書館借幾本書。"));
        // These two sentences say the same thing with Malay and Indonesian word choices, and each
        // must come out as its own language.
        assertEquals("ms", detector.syncFirstBestDetect("Saya mahu pergi ke pejabat pos kerana perlu menghantar surat."));
        assertEquals("id", detector.syncProbabilityDetect(
                "Saya mau pergi ke kantor pos karena harus mengirim surat.").get(0).getLangCode());
        // With many candidates the non-CJK model's best label decides, not one low in the list.
        assertEquals("en", detector.syncProbabilityDetect("Hello").get(0).getLangCode());
    }

    @Test
    public void emptyTextFailsAndTextWithoutWordsIsEnglish() throws Exception {
        MLLocalLangDetector detector = detector(null);
        // Empty text is refused with error code 5 before any model runs.
        assertEquals(5, assertThrows(MLException.class, () -> detector.syncFirstBestDetect("")).getErrCode());
        assertEquals(5, assertThrows(MLException.class,
                () -> detector.syncProbabilityDetect(new String(new char[5001]).replace('\0', 'a'))).getErrCode());
        // Whitespace alone is not treated as empty text; it is answered with "en".
        assertEquals("en", detector.syncFirstBestDetect("   "));
        // Links, addresses, digits and punctuation are removed before detection.
        List<MLDetectedLang> noWords = detector.syncProbabilityDetect("https://example.org/a?b=1 me@example.org: 42!");
        // Once the link, address, digits and punctuation are removed nothing is left, and the
        // result is a single "en" entry at exactly 1.0.
        assertEquals(1, noWords.size());
        assertEquals("en", noWords.get(0).getLangCode());
        assertEquals(1.0f, noWords.get(0).getProbability(), 0f);
    }

    @Test
    public void trustedThresholdDropsLowLanguagesAndMustBeAProbability() throws Exception {
        // French scores above 0.9 but below 0.99, so at a 0.99 threshold no language is trusted:
        // first-best gives "unknown" and the probability list is empty.
        assertEquals("unknown", detector(0.99f).syncFirstBestDetect(FRENCH));
        assertTrue(detector(0.99f).syncProbabilityDetect(FRENCH).isEmpty());
        // At 0.5 only French remains, so every language below the threshold is removed from the
        // list, not only from the first-best answer.
        List<MLDetectedLang> french = detector(0.5f).syncProbabilityDetect(FRENCH);
        assertEquals(1, french.size());
        assertEquals("fr", french.get(0).getLangCode());
        // A threshold of 1.5 is not a probability, and using it ends in error code 5.
        assertEquals(5, assertThrows(MLException.class, () -> detector(1.5f).syncFirstBestDetect(FRENCH)).getErrCode());
    }

    @Test
    public void detectsAgainAfterStop() throws Exception {
        MLLocalLangDetector detector = detector(null);
        assertEquals("fr", detector.syncFirstBestDetect(FRENCH));
        detector.stop();
        // After stop, the same detector answers again with the same result.
        assertEquals("fr", detector.syncFirstBestDetect(FRENCH));
    }
}
