/*
 * Immutable set of six model file paths: two for the taco weights and four for the lpcnet weights,
 * full and lite, each with a labels file. The constructor rejects any path that
 * StringUtils.isEmpty flags before it stores anything, so a built instance holds only paths that
 * passed that check. The getters just return the fields.
 */
package com.huawei.tts.voicesynthesizer.configuration;

import com.huawei.tts.voicesynthesizer.utils.StringUtils;

public class ModelConfiguration {

    public final String tacoWeightsPath;
    public final String tacoWeightsLabelsPath;

    public final String lpcnetWeightsPath;
    public final String lpcnetWeightsLabelsPath;
    public final String lpcnetWeightsLitePath;
    public final String lpcnetWeightsLiteLabelsPath;

    public ModelConfiguration(String tacoWeightsPath, String tacoWeightsLabelsPath, String lpcnetWeightsPath, String lpcnetWeightsLabelsPath, String lpcnetWeightsLitePath, String lpcnetWeightsLiteLabelsPath) {

        // The checks run in parameter order and stop at the first failure, so only that parameter
        // is named in the message; NullPointerException is thrown for an empty string as well.
        if(StringUtils.isEmpty(tacoWeightsPath))
            throw new NullPointerException("tacoWeightsPath is null or empty");

        if(StringUtils.isEmpty(tacoWeightsLabelsPath))
            throw new NullPointerException("tacoWeightsLabelsPath is null or empty");

        if(StringUtils.isEmpty(lpcnetWeightsPath))
            throw new NullPointerException("lpcnetWeightsPath is null or empty");

        if(StringUtils.isEmpty(lpcnetWeightsLabelsPath))
            throw new NullPointerException("lpcnetWeightsLabelsPath is null or empty");

        if(StringUtils.isEmpty(lpcnetWeightsLitePath))
            throw new NullPointerException("lpcnetWeightsLitePath is null or empty");

        if(StringUtils.isEmpty(lpcnetWeightsLiteLabelsPath))
            throw new NullPointerException("lpcnetWeightsLiteLabelsPath is null or empty");

        // Fields are assigned only after all six checks pass, so no partly checked instance can be
        // observed.
        this.tacoWeightsPath = tacoWeightsPath;
        this.tacoWeightsLabelsPath = tacoWeightsLabelsPath;

        this.lpcnetWeightsPath = lpcnetWeightsPath;
        this.lpcnetWeightsLabelsPath = lpcnetWeightsLabelsPath;

        this.lpcnetWeightsLitePath = lpcnetWeightsLitePath;
        this.lpcnetWeightsLiteLabelsPath = lpcnetWeightsLiteLabelsPath;
    }

    public String getLpcnetWeightsLabelsPath() {
        return lpcnetWeightsLabelsPath;
    }

    public String getLpcnetWeightsLiteLabelsPath() {
        return lpcnetWeightsLiteLabelsPath;
    }

    public String getLpcnetWeightsLitePath() {
        return lpcnetWeightsLitePath;
    }

    public String getLpcnetWeightsPath() {
        return lpcnetWeightsPath;
    }

    public String getTacoWeightsLabelsPath() {
        return tacoWeightsLabelsPath;
    }

    public String getTacoWeightsPath() {
        return tacoWeightsPath;
    }
}
