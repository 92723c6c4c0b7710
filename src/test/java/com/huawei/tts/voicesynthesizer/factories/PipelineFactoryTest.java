/*
 * Builds the TextPreprocessor from each language's pipeline factory over the app's assets and the
 * model configuration under MODELS, then checks its text stages and its id encoding.
 * postnormalized runs prenormalize, normalize and postnormalize in that order. splitIntoSentences
 * then cuts the text, and stringToArray maps each sentence to character ids. ids rebuilds the
 * expected ids directly from the language's char2id.json, so the encoding is checked against the
 * asset itself.
 */
package com.huawei.tts.voicesynthesizer.factories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.tts.voicesynthesizer.services.ExternalStorageFileManager;
import com.huawei.tts.voicesynthesizer.tasks.TextPreprocessor;
import com.huawei.tts.voicesynthesizer.utils.ModelConfigurationFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PipelineFactoryTest {
    /**
     * A path relative to the working directory, the same folder the offline engine test copies
     * into tts/bee.
     */
    private static final String MODELS = "src/main/assets/tts_bee";

    private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();

    /**
     * Each stage takes the previous stage's output, so the three calls must stay in this order.
     */
    private static String postnormalized(TextPreprocessor preprocessor, String text) {
        return preprocessor.postnormalize(preprocessor.normalize(preprocessor.prenormalize(text)));
    }

    @Test
    public void englishTextBecomesPhonemeIdsPerSentence() throws Exception {
        TextPreprocessor preprocessor = new EnglishPipelineFactory(assets, new ExternalStorageFileManager(),
                ModelConfigurationFactory.createEnglish(MODELS)).getTextPreprocessor();

        // The two sentences are split at the full stop and the exclamation mark.
        List<String> sentences = preprocessor.splitIntoSentences(postnormalized(preprocessor, "I walked 2 km. Done!"), 400);

        assertEquals(2, sentences.size());
        // The text is lowercased, 2 km becomes two kilometers, and a space after the full stop
        // stays, which is why ids trims.
        assertEquals("i walked two kilometers . ", sentences.get(0));
        assertArrayEquals(ids("english", sentences.get(0)), preprocessor.stringToArray(sentences.get(0)));
    }

    @Test
    public void spanishAccentedLettersHaveIds() throws Exception {
        TextPreprocessor preprocessor = new SpanishPipelineFactory(assets, new ExternalStorageFileManager(),
                ModelConfigurationFactory.createSpanish(MODELS)).getTextPreprocessor();

        String sentence = preprocessor.splitIntoSentences(
                postnormalized(preprocessor, "caminé siete kilómetros."), 400).get(0);

        // trim drops any spaces around the sentence, matching what ids does before looking up
        // characters.
        assertEquals("caminé siete kilómetros.", sentence.trim());
        assertArrayEquals(ids("spanish", sentence), preprocessor.stringToArray(sentence));
    }

    /** The language's char2id id of each character of the trimmed sentence, then that of "~". */
    private int[] ids(String language, String sentence) throws Exception {
        Map<String, Integer> char2id;
        try (InputStream in = assets.open("frontend/" + language + "/char2id.json")) {
            // Jackson reads the JSON values into a raw HashMap; the small integers come back as
            // Integer, which the unchecked assignment relies on.
            char2id = new ObjectMapper().readValue(in, HashMap.class);
        }
        // The encoding is expected to end every sentence with the id of "~" after its last
        // character.
        String text = sentence.trim() + "~";
        int[] expected = new int[text.length()];
        for (int i = 0; i < text.length(); i++) {
            // A character missing from char2id yields null, and unboxing it throws, which fails
            // the test.
            expected[i] = char2id.get(String.valueOf(text.charAt(i)));
        }
        return expected;
    }

    @Test
    public void englishSpellsUnknownCapitalRunsAndRewritesFormulas() {
        TextPreprocessor preprocessor = new EnglishPipelineFactory(assets, new ExternalStorageFileManager(),
                ModelConfigurationFactory.createEnglish(MODELS)).getTextPreprocessor();

        // NASA is read as a word while ABQ is spelled out letter by letter, and a final " ." is
        // added.
        assertEquals("nasa and ay bee cue .", postnormalized(preprocessor, "NASA and ABQ").trim());
        // The interval [1, 5] is rewritten to from one to five.
        assertEquals("values from one to five .", postnormalized(preprocessor, "values [1, 5]").trim());
        // A double inequality 1 < speed < 5 is read as the same from ... to ... form.
        assertEquals("speed from one to five .", postnormalized(preprocessor, "1 < speed < 5").trim());
        // 3x4 with a unit becomes three by four, and the unit is plural.
        assertEquals("three by four meters .", postnormalized(preprocessor, "3x4 m").trim());
        // The k suffix multiplies by a thousand: 5k becomes five thousand.
        assertEquals("five thousand .", postnormalized(preprocessor, "5k").trim());
    }

    @Test
    public void germanRewritesFormulaSigns() {
        TextPreprocessor preprocessor = new GermanPipelineFactory(assets, new ExternalStorageFileManager(),
                ModelConfigurationFactory.createGerman(MODELS)).getTextPreprocessor();

        // ≤ and its two-character form >= are both rewritten to words, as the next line shows.
        assertEquals("wert kleiner oder gleich fünf", postnormalized(preprocessor, "Wert ≤ 5").trim());
        assertEquals("wert größer oder gleich fünf", postnormalized(preprocessor, "Wert >= 5").trim());
        assertEquals("zwei plus drei gleich fünf", postnormalized(preprocessor, "2 + 3 = 5").trim());
        // A spaced x between numbers is read as mal, the German for times.
        assertEquals("drei mal vier meter", postnormalized(preprocessor, "3 x 4 m").trim());
    }

    @Test
    public void frenchEndsTextWithPunctuation() {
        TextPreprocessor preprocessor = new FrenchPipelineFactory(assets, new ExternalStorageFileManager(),
                ModelConfigurationFactory.createFrench(MODELS)).getTextPreprocessor();

        // postnormalize adds " ." only when the text has no closing punctuation; "bonjour !" comes
        // back unchanged.
        assertEquals("bonjour .", preprocessor.postnormalize("bonjour"));
        assertEquals("bonjour !", preprocessor.postnormalize("bonjour !"));
    }
}
