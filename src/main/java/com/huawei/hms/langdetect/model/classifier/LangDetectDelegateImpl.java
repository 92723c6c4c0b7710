/*
 * Prepares and runs on-device language detection behind the remote delegate interface. initial
 * copies four bundled files from the assets model folder into the cache when the cached copy is
 * missing or stale, then builds one LangDetector in a new ModelHolder and marks the shared
 * ModelRegistry singleton initialized. detect passes the frame's text and count and the options'
 * threshold to ModelHolder.predict and wraps each result in a LangDetectParcel. destroy clears the
 * flag and drops the models. initial must run first, since it sets the context that detect's
 * analytics call reads.
 */
package com.huawei.hms.langdetect.model.classifier;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate;
import com.huawei.hms.ml.language.common.langdetect.LangDetectFrameParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectOptionsParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectParcel;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LangDetectDelegateImpl extends IRemoteLangDetectDelegate.Stub {

  /**
   * Set from the wrapper in initial; detect passes it to the analytics logger, so it stays null
   * until initial has run.
   */
  public Context context = null;
  /**
   * Shared by startHianalytics and detect; each startHianalytics call replaces both.
   */
  public HianalyticsLogProvider logProvider = null;
  public HianalyticsLog logger = null;

  /**
   * Returns the one instance created when DelegateHolder is first loaded.
   */
  public static LangDetectDelegateImpl getInstance() {
    return LangDetectDelegateImpl.DelegateHolder.instance;
  }

  public static final class DelegateHolder {
    public static final LangDetectDelegateImpl instance = new LangDetectDelegateImpl();
  }

  // Treats the cached copy as current when its size matches the bundled asset.
  public final boolean isModelUpToDate(Context context, String gzModelCacheFilePath, String gzModel) {
    InputStream gzAssetIn = null;
    InputStream gzCacheIn = null;
    File gzModelCacheFile = new File(gzModelCacheFilePath);
    if (!gzModelCacheFile.exists()) {
      return false;
    }
    try {
      gzAssetIn = context.getAssets().open("model" + File.separator + gzModel);
      gzCacheIn = new FileInputStream(gzModelCacheFile);
      // available() on each freshly opened stream serves as its size; a 2048-byte asset and a
      // 2048-byte cached file compare equal, and the copy is skipped.
      int gzAssetSize = gzAssetIn.available();
      int gzCacheSize = gzCacheIn.available();
      return gzAssetSize == gzCacheSize;
    } catch (IOException e) {
      // Any IOException, such as a missing asset, falls through to return false, which makes
      // initial copy again.
      SmartLog.w("MLKitLangDetect", "isModelExist failed");
    } finally {
      try {
        if (gzCacheIn != null) {
          gzCacheIn.close();
        }
        if (gzAssetIn != null) {
          gzAssetIn.close();
        }
      } catch (IOException e) {
        SmartLog.w("MLKitLangDetect", "Io isModelExist failed");
      }
    }
    return false;
  }

  /**
   * Reports and cancels the analytics timer. Only when initialized, it clears the flag and nulls
   * the model in each classifier, so the next initial builds a fresh ModelHolder. Returns 0 in
   * every case.
   */
  @Override
  public int destroy() {
    SmartLog.d("MLKitLangDetect", "LangDetectDelegateImpl destroy");
    HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLKitLangDetect");
    ModelRegistry registry = ModelRegistry.RegistryHolder.instance;
    if (registry.initialized) {
      registry.initialized = false;
      ModelHolder holder = registry.holder;
      if (holder.isModelLoad) {
        LangDetector langDetector = holder.langDetector;
        langDetector.noCjkModel.model = null;
        langDetector.cjkModel.model = null;
        langDetector.idMsModel.model = null;
      }
    }
    return 0;
  }

  /**
   * Returns an empty list when the registry is not initialized; otherwise results keep the order
   * ModelHolder.predict gives, with each probability narrowed to float.
   */
  @Override
  public List<LangDetectParcel> detect(Bundle bundle, LangDetectFrameParcel frame,
      LangDetectOptionsParcel options) {
    SmartLog.d("MLKitLangDetect", "LangDetectDelegateImpl detect");
    // Adds the service-name entry to the caller's bundle and opens the log record that logEnd
    // closes below on both paths.
    startHianalytics(context, bundle);

    ModelRegistry registry = ModelRegistry.RegistryHolder.instance;
    List<LangDetectParcel> result = new ArrayList<>();
    if (registry.initialized) {
      long start = System.currentTimeMillis();

      ModelHolder holder = registry.holder;
      String str = frame.getSourceText();
      int topK = frame.getCount();
      float threshold = options.getThreshold();
      List<Prediction> listObj = holder.predict(holder.langDetector, topK, str, threshold);
      Prediction[] listArray = new Prediction[listObj.size()];
      int k = 0;
      for (Prediction language : listObj) {
        listArray[k] = language;
        k++;
      }
      for (Prediction languageResult : listArray) {
        result.add(new LangDetectParcel(languageResult.lang, (float) languageResult.prob));
      }
      long elapsedTime = System.currentTimeMillis() - start;
      SmartLog.i("TimePrint", "LangDetect detect spend: " + elapsedTime + " ms");
    }

    logProvider.logEnd(logger);
    return result;
  }

  /**
   * Returns 0 after building the detector, or -1 when already initialized; in that case the asset
   * copy step has still run.
   */
  @Override
  public int initial(IObjectWrapper iObjectWrapper, LangDetectOptionsParcel options) {
    SmartLog.d("MLKitLangDetect", "LangDetectDelegateImpl initial");
    HianalyticsLogProvider.getInstance().initTimer("MLKitLangDetect");
    this.context = (Context) ObjectWrapper.unwrap(iObjectWrapper);
    if (options.getBundle() != null) {
      Bundle bundle = options.getBundle();
      bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision",
          "ml-computer-language:3.11.0.302");
      startHianalytics(context, bundle);
    }
    ModelRegistry registry = ModelRegistry.RegistryHolder.instance;
    String cjkModelName = "model_cjk.bin";
    String noCjkModelName = "model_no_cjk.bin";
    String idMsModelName = "model_id_ms.bin";
    String traditionalModelName = "traditionalChinese.txt";
    long start = System.currentTimeMillis();
    // Each of the four files is copied only when its cached copy is missing or differs in size
    // from the asset.
    String cacheDir = context.getCacheDir() + File.separator + "model";
    String cjkModelPath = cacheDir + File.separator + cjkModelName;
    String noCjkPath = cacheDir + File.separator + noCjkModelName;
    String idMsModelPath = cacheDir + File.separator + idMsModelName;
    if (!isModelUpToDate(context, cjkModelPath, cjkModelName)) {
      copyAssetToDir(context, cacheDir, cjkModelName);
    }
    if (!isModelUpToDate(context, noCjkPath, noCjkModelName)) {
      copyAssetToDir(context, cacheDir, noCjkModelName);
    }
    if (!isModelUpToDate(context, idMsModelPath, idMsModelName)) {
      copyAssetToDir(context, cacheDir, idMsModelName);
    }
    String traditionalModelPath = cacheDir + File.separator + traditionalModelName;
    if (!isModelUpToDate(context, traditionalModelPath, traditionalModelName)) {
      copyAssetToDir(context, cacheDir, traditionalModelName);
    }
    long elapsedTime = System.currentTimeMillis() - start;
    SmartLog.i("TimePrint", "LangDetect prepare model spend: " + elapsedTime + " ms");
    // The order cjk, non-CJK, id/ms, traditional text matches the LangDetector constructor's
    // parameters.
    String[] modelPaths = new String[] {cjkModelPath, noCjkPath, idMsModelPath, traditionalModelPath};
    if (registry.initialized) {
      return -1;
    }
    // A new holder always starts with isModelLoad false, so every successful call builds a
    // detector.
    ModelHolder holder = new ModelHolder();
    registry.holder = holder;
    if (!holder.isModelLoad) {
      holder.langDetector = new LangDetector(modelPaths[0], modelPaths[1], modelPaths[2], modelPaths[3]);
      holder.isModelLoad = true;
    }
    registry.initialized = true;
    return 0;
  }

  /**
   * Replaces logProvider and logger with a new tagged record. The service-name entry is added to
   * the bundle in place, so the bundle must not be null.
   */
  public final void startHianalytics(Context context, Bundle bundle) {
    logProvider = HianalyticsLogProvider.getInstance();
    bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision",
        "ml-computer-language:3.11.0.302");
    logger = logProvider.logBegin(context, bundle)
        .setApiName("MLKitTranslate-MLKitLangDetect")
        .setModuleName("MLKitTranslate")
        .setApkVersion("3.11.0.302");
  }

  /**
   * Copies assets/model/fileName to dirFile/fileName in 1024-byte chunks, overwriting any existing
   * file.
   */
  public final void copyAssetToDir(Context context, String dirFile, String fileName) {
    File dir = new File(dirFile);
    FileOutputStream outStream = null;
    InputStream is = null;
    // If the folder is missing and mkdir cannot create it, the method returns without copying or
    // logging.
    if (!dir.exists() && !dir.mkdir()) {
      return;
    }
    try {
      File file1 = new File(dirFile + File.separator + fileName);
      is = context.getAssets().open("model" + File.separator + fileName);
      outStream = (new FileOutputStream(file1));
      byte[] buffer = new byte[1024];
      int length = 0;
      // Only the bytes read are written, so a 300-byte final chunk writes 300 bytes, not 1024.
      while ((length = is.read(buffer)) != -1) {
        outStream.write(buffer, 0, length);
      }
      outStream.flush();
    } catch (IOException e) {
      // Failures are logged, not thrown, so initial continues with whatever file, if any, was
      // written.
      SmartLog.e("MLKitLangDetect", "copyAssetsToDst failed: " + e.getMessage());
    } finally {
      if (outStream != null) {
        try {
          outStream.close();
        } catch (IOException e) {
          SmartLog.e("MLKitLangDetect", "close failed: " + e.getMessage());
        }
      }
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          SmartLog.e("MLKitLangDetect", "close failed: " + e.getMessage());
        }
      }
    }
  }

}
