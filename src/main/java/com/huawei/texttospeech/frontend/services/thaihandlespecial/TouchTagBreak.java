/*
 * Inserts a pipe pause mark between two Thai characters separated by a single whitespace, turning
 * "ก ข" into "ก | ข"; the pipe is among the pause marks ProsodyPredict turns into its " #3 " flag.
 */
package com.huawei.texttospeech.frontend.services.thaihandlespecial;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TouchTagBreak for thai handle pau
 */
public class TouchTagBreak {
    public String thaiReg = "[\\u0E00-\\u0E7F]";

    /**
     * addTabBreak
     *
     * @param inputText inputText
     * @return handledtext
     */
    public String addTabBreak(final String inputText) {
        String regPau = StringHelper.newBuilder("(").append(thaiReg).append("\\s").append(thaiReg).append(")").toString();
        String outText = StringReplacer.replace(inputText, Pattern.compile(regPau), new StringReplacerCallback() {
            @Override
            public String replace(final Matcher match) {
                return dealTagBreakReg(match);
            }
        });
        return outText;
    }

    private String dealTagBreakReg(final Matcher match) {
        String tempText = match.group(0);
        try {
            // The match is exactly Thai, whitespace, Thai, so both array slots exist, and the
            // whitespace is replaced by a space-padded pipe.
            String[] unitText = tempText.split("\\s");
            return unitText[0] + " | " + unitText[1];
        } catch (IllegalArgumentException e) {
            return match.group();
        }
    }
}
