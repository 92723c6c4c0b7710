/*
 * Translates on the device, keeping the model, vocabularies, shortlist and dictionaries of only
 * one language pair loaded at a time in the Holder singleton. translate loads a pair when it
 * differs from loadedPair. It then cuts the text around the do-not-translate terms, sends every
 * other piece through translatePart and joins the results with the target language's separator.
 * load, release and translate share the loaded state, so translate and release are synchronized,
 * and load runs only inside translate. The model file is copied from the assets into the app's
 * files directory because the wrapper is built from a file path.
 */
package com.huawei.hms.mlkit.translate;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.translate.TranslateFrameParcel;
import com.huawei.hms.ml.language.common.translate.TranslateOptionsParcel;
import com.huawei.hms.ml.language.common.translate.TranslateParcel;
import com.huawei.hms.translate.model.engine.BoltModelWrapper;
import com.huawei.hms.translate.model.engine.InterventionConfig;
import com.huawei.hms.translate.model.engine.InterventionRuleParser;
import com.huawei.hms.translate.model.engine.TrieDictionary;
import com.huawei.noah.bolttranslator.BoltModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * On-device translation of one language pair at a time. The pair's files are in
 * assets/translate/&lt;source&gt;2&lt;target&gt;/: model.bolt, vocab.&lt;source&gt;,
 * vocab.&lt;target&gt; (one word a line, the line number is the id) and shortlist.txt. The source
 * text is split around its do-not-translate terms; each other part goes through the source
 * dictionaries, is cut into sentences of word ids, decoded by the model within the shortlist, and
 * the words it gives go through the target dictionaries.
 */
public class TranslateEngine {
    public static final int SUCCESS = 0;

    /**
     * The pair's files cannot be read.
     */
    public static final int INNER_ERROR = 2;

    /**
     * The module has no model for the pair.
     */
    public static final int LANGUAGE_NOT_SUPPORTED = 5;

    private static final String TAG = "TranslateEngine";

    private static final String MODEL_DIR = "translate";

    /**
     * Id given to any token that is missing from the source vocabulary.
     */
    private static final int UNK_ID = 1;

    /**
     * The model takes at most 128 word ids, the end of sentence included.
     */
    private static final int MAX_WORDS = 127;

    /**
     * A token is a single Han character, a run of letters, digits and apostrophes, or one other
     * non-space character. Example: "don't stop, 你好" gives don't, stop, ",", 你 and 好.
     */
    private static final Pattern TOKEN = Pattern.compile("\\p{IsHan}|[\\p{L}\\p{N}']+|[^\\s\\p{L}\\p{N}]");

    /**
     * Each punctuation token is a single character, so contains matches it whole against these
     * marks.
     */
    private static final String SENTENCE_ENDS = ".!?。！？";

    /**
     * Languages written without spaces between words.
     */
    private static final List<String> UNSPACED_LANGUAGES = Arrays.asList("zh", "ja");

    /**
     * Name of the loaded pair, such as en2zh, or null when nothing is loaded; translate compares
     * it with the requested pair to decide whether to load.
     */
    private String loadedPair;

    /**
     * Non-null only while a pair is loaded; release frees it and sets it back to null.
     */
    private BoltModelWrapper model;

    private IdMatcher idMatcher;

    private Map<String, Integer> sourceVocab;

    private List<String> targetVocab;

    /**
     * The do-not-translate terms from every list in the pair's intervention config; splitByTerms
     * searches the text for each of them.
     */
    private List<String> dntTerms;

    private TrieDictionary srcDictionary;

    private TrieDictionary dstDictionary;

    /**
     * Used both between decoded words and between pieces: empty for zh and ja targets, a space
     * otherwise.
     */
    private String separator;

    private TranslateEngine() {
    }

    /**
     * INSTANCE is created, through the private constructor, when Holder is first used.
     */
    public static final class Holder {
        public static final TranslateEngine INSTANCE = new TranslateEngine();
    }

    /**
     * Nothing is loaded before the languages are known: a pair's files load on its first
     * translation.
     *
     * @return SUCCESS
     */
    public int init() {
        SmartLog.i(TAG, "init");
        return SUCCESS;
    }

    /**
     * Translates the frame's text from the options' source language to their target language.
     *
     * @return the translated text with SUCCESS, or no text with LANGUAGE_NOT_SUPPORTED or
     * INNER_ERROR
     */
    public synchronized TranslateParcel translate(Context context, TranslateFrameParcel frame,
            TranslateOptionsParcel options) {
        String source = options.sourceLangCode;
        String target = options.targetLangCode;
        String pair = source + "2" + target;
        // A request for the pair already loaded reuses it. An unsupported pair returns before
        // load, so the pair that was loaded before stays in place. A failed load leaves loadedPair
        // null, so the next call tries again.
        if (!pair.equals(loadedPair)) {
            try {
                // AssetManager.list gives an empty array for a directory the assets lack, and that
                // is taken to mean there is no model for the pair.
                if (context.getAssets().list(MODEL_DIR + "/" + pair).length == 0) {
                    SmartLog.e(TAG, "language pair not supported: " + pair);
                    return new TranslateParcel(null, LANGUAGE_NOT_SUPPORTED);
                }
                load(context, source, target);
            } catch (IOException e) {
                SmartLog.e(TAG, "load " + pair + " failed: " + e.getMessage());
                return new TranslateParcel(null, INNER_ERROR);
            }
        }
        String text = frame.getSourceText() == null ? "" : frame.getSourceText();
        List<String> pieces = splitByTerms(text);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pieces.size(); i++) {
            // Odd pieces are the do-not-translate terms.
            String piece = i % 2 == 1 ? pieces.get(i) : translatePart(pieces.get(i));
            // Empty pieces are skipped so no separator is doubled. Example: "Hello WiFi" with the
            // term "WiFi" gives "Hello ", "WiFi" and "", so the trailing empty part adds nothing.
            if (!piece.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(piece);
            }
        }
        return new TranslateParcel(builder.toString(), SUCCESS);
    }

    /**
     * Frees the model of the loaded pair.
     */
    public synchronized void release() {
        // Only the model is freed here; the vocabularies and dictionaries stay until the next load
        // replaces them.
        if (model != null) {
            model.release();
            model = null;
        }
        loadedPair = null;
    }

    private void load(Context context, String source, String target) throws IOException {
        // Frees the previous model and clears loadedPair first, so a load that fails part way
        // leaves no pair marked as loaded.
        release();
        String dir = MODEL_DIR + "/" + source + "2" + target + "/";
        File modelFile = new File(context.getFilesDir(), dir + "model.bolt");
        // Copied on every load, overwriting the previous copy, because the wrapper below is built
        // from the file's path.
        copyAsset(context, dir + "model.bolt", modelFile);
        sourceVocab = new HashMap<>();
        List<String> sourceWords = readLines(context, dir + "vocab." + source);
        // The line index is the word id: the first line of vocab.<source> gets id 0, and a word
        // that repeats keeps its last index.
        for (int i = 0; i < sourceWords.size(); i++) {
            sourceVocab.put(sourceWords.get(i), i);
        }
        targetVocab = readLines(context, dir + "vocab." + target);
        try (InputStream shortList = context.getAssets().open(dir + "shortlist.txt")) {
            idMatcher = new IdMatcher(shortList);
        }
        InterventionRuleParser.init(context.getApplicationContext());
        InterventionConfig config = new InterventionConfig(source, target);
        dntTerms = new ArrayList<>();
        for (List terms : config.getDntIntervences()) {
            dntTerms.addAll(terms);
        }
        srcDictionary = newDictionary(context, config.getSrcIntervences());
        dstDictionary = newDictionary(context, config.getDstIntervences());
        // The separator follows the target language, so every result of this pair is joined the
        // same way.
        separator = UNSPACED_LANGUAGES.contains(target) ? "" : " ";
        BoltModelWrapper wrapper = new BoltModelWrapper(modelFile.getPath(), BoltModel.a_2.CPU_HIGH_PERFORMANCE);
        wrapper.loadModel();
        model = wrapper;
        // Set only after every step above has completed, so translate sees the pair as loaded only
        // when all of its files are in place.
        loadedPair = source + "2" + target;
    }

    private TrieDictionary newDictionary(Context context, List<List> fileLists) {
        TrieDictionary dictionary = new TrieDictionary();
        dictionary.init();
        // Every list of files goes into the same dictionary, so one dictionary covers all the
        // lists in the config.
        for (List files : fileLists) {
            dictionary.loadFiles(context, files);
        }
        return dictionary;
    }

    /**
     * The text cut around the do-not-translate terms: parts to translate at even indexes, the
     * terms at odd ones; at one place the longest term is taken.
     */
    private List<String> splitByTerms(String text) {
        List<String> pieces = new ArrayList<>();
        int start = 0;
        while (true) {
            int found = -1;
            String term = null;
            for (String candidate : dntTerms) {
                int at = text.indexOf(candidate, start);
                // A candidate wins when it is found earlier, or at the same place and is longer.
                // Example: in "use WiFi", the terms "Wi" and "WiFi" both match at 4, and "WiFi" is
                // taken.
                if (at >= 0 && (found < 0 || at < found || at == found && candidate.length() > term.length())) {
                    found = at;
                    term = candidate;
                }
            }
            if (found < 0) {
                break;
            }
            // The text before the term goes at an even index and the term at the next odd one, so
            // the pieces alternate and always end with a translatable part, which may be empty.
            // Example: "a X b" with the term X gives "a ", "X" and " b".
            pieces.add(text.substring(start, found));
            pieces.add(term);
            // The search resumes right after the term, so matches never overlap.
            start = found + term.length();
        }
        pieces.add(text.substring(start));
        return pieces;
    }

    private String translatePart(String part) {
        // Lower-cased with Locale.ROOT so vocabulary lookups do not depend on the device locale,
        // then rewritten by the source dictionaries before tokenizing.
        Matcher matcher = TOKEN.matcher(srcDictionary.translate(part.toLowerCase(Locale.ROOT)));
        List<float[]> sentences = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        while (matcher.find()) {
            String token = matcher.group();
            Integer id = sourceVocab.get(token);
            ids.add(id == null ? UNK_ID : id);
            // A sentence closes on a sentence-ending mark, which stays in it, or once it holds 127
            // ids, so with its end marker it never passes 128. Example: 300 ids without
            // punctuation give sentences of 127, 127 and 46 ids.
            if (SENTENCE_ENDS.contains(token) || ids.size() == MAX_WORDS) {
                sentences.add(toSentence(ids));
                ids.clear();
            }
        }
        // Words after the last sentence end still form a final sentence.
        if (!ids.isEmpty()) {
            sentences.add(toSentence(ids));
        }
        StringBuilder builder = new StringBuilder();
        // Each output is read up to its first end-of-sentence id. The words of all sentences join
        // into one string with the separator, with none before the first word.
        for (int[] output : model.decode(sentences, idMatcher)) {
            for (int id : output) {
                if (id == IdMatcher.EOS_ID) {
                    break;
                }
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(targetVocab.get(id));
            }
        }
        // The target dictionaries run once over the whole joined text of this part.
        return dstDictionary.translate(builder.toString());
    }

    /**
     * The word ids followed by the end of sentence.
     */
    private static float[] toSentence(List<Integer> ids) {
        // Example: the ids [5, 8] become {5, 8, 0}.
        float[] words = new float[ids.size() + 1];
        for (int i = 0; i < ids.size(); i++) {
            words[i] = ids.get(i);
        }
        words[ids.size()] = IdMatcher.EOS_ID;
        return words;
    }

    private static List<String> readLines(Context context, String asset) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed, so a vocabulary word is stored without surrounding spaces,
                // and an empty line still takes an id.
                lines.add(line.trim());
            }
        }
        return lines;
    }

    private static void copyAsset(Context context, String asset, File file) throws IOException {
        File parent = file.getParentFile();
        // If the directory is still missing after mkdirs, load ends with an IOException, which
        // translate reports as INNER_ERROR.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(file)) {
            // Copied in 8 KB blocks; opening the FileOutputStream replaces any earlier file of the
            // same name.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
