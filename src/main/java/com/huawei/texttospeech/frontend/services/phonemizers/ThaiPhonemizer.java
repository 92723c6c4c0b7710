/*
 * Turns Thai text into a space-separated phoneme string. phonemize first runs prosody prediction,
 * collapses repeated whitespace, and then splits the text on spaces. Boundary marks #1, #3 and #4
 * and the marks ~, ! and ? are kept as they are, all-Latin tokens go to the English phonemizer
 * with each phoneme prefixed by @E, and tokens found in the phoneme dictionary are replaced by
 * their entry. A token that matches none of these is dropped from the result.
 */
package com.huawei.texttospeech.frontend.services.phonemizers;

import android.util.Log;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.tts.core.TtsStub;
import com.huawei.texttospeech.frontend.services.thaihandlespecial.ProsodyPredict;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

public class ThaiPhonemizer implements Phonemizer {
    public Phonemizer phonemizerEng;
    public final ProsodyPredict prosodyPredict;
    /**
     * Runs of two or more whitespace characters become one space, so split(" ") does not produce
     * empty tokens from doubled spaces.
     */
    public final Pattern regexPattern = Pattern.compile("\\s{2,}");
    /**
     * May be null, which phonemize checks before each lookup.
     */
    public final Map<String, String> phonemesHash;

    // Loads the Thai phonemes dictionary from the verbalizer context
    public ThaiPhonemizer(EnglishPhonemizer engine,
                          TtsStub libraryLoaderService,
                          ProsodyPredict prosodyPredict,
                          Verbalizer verbalizer) throws IOException {
        this.prosodyPredict = prosodyPredict;
        this.phonemesHash = verbalizer.context().phonemesDict();
        SmartLog.i("ThaiPhonemizer", "libraryLoaderService.loadLibrary phonemizer_native_en");
        // Latin words go to the English phonemizer, whose native engine is loaded here.
        libraryLoaderService.loadLibrary(EnglishPhonemizer.NATIVE_LIBRARY);
        this.phonemizerEng = engine;
    }

    // Reshaping English phonemes to adapt to Thai phoneme marking rules
    private String modifyEnglishPhoneme(String englishPhoneme) {
        // A null from the English engine gives an empty string, so that token adds only a trailing
        // space.
        if (englishPhoneme == null) {
            Log.e("ThaiPhonemizer", "Input English word is null, failed to get english phonemes");
            return "";
        }
        StringBuilder modified = new StringBuilder();
        String punctuationRegex = "\\.";
        modified.append("");
        // For example, "a  b." is trimmed, loses its dots to become "a  b", collapses to "a b",
        // splits into ["a","b"] and returns "@Ea @Eb ".
        englishPhoneme = englishPhoneme.trim().replaceAll(punctuationRegex, "");
        String regex = "\\s{2,}";
        Pattern p = Pattern.compile(regex);
        String word = p.matcher(englishPhoneme).replaceAll(" ");
        String[] words = word.split(" ");
        for (String value : words) {
            modified.append("@E").append(value).append(" ");
        }
        return modified.toString();
    }

    @Override
    public String phonemize(String text) {
        // Called prosodic prediction algorithm in the TTS Engine to predict prosodic boundaries in the input text
        text = prosodyPredict.predictProsody(text);
        text = StringReplacer.replace(text, regexPattern, " ");
        StringBuilder result = new StringBuilder();
        String[] tokens;
        // After trimming, split(" ") still breaks the text only at single spaces, so a lone tab
        // stays inside a token.
        tokens = (text.trim()).split(" ");
        for (String token : tokens) {
            // Prosody boundary marks and sentence-final punctuation pass through unchanged.
            if (token.equals("#3") || token.equals("#4") || token.equals("#1") ||
                    token.equals("~") || token.equals("!") || token.equals("?")) {
                result.append(token).append(" ");
            } else {
                if (token.matches("[A-Za-z]+")) {
                    String res = modifyEnglishPhoneme(phonemizerEng.phonemize(token));
                    result.append(res).append(" ");
                }
                // This is a separate check rather than an else branch, so a Latin token that is
                // also a dictionary key gets both outputs.
                if (phonemesHash != null && phonemesHash.containsKey(token)) {
                    result.append(phonemesHash.get(token)).append(" ");
                }
            }
        }
        return result.toString();
    }
}
