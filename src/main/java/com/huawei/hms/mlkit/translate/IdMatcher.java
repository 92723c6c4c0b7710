/*
 * Loads a shortlist file into a map from each source word id to its candidate target ids.
 * getShortList then merges the candidates of a sentence's words into the sorted id array that
 * TranslateEngine passes to the model's decode. The constructor reads the whole stream but does
 * not close it; TranslateEngine opens it in try-with-resources.
 */
package com.huawei.hms.mlkit.translate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Vocabulary shortlist of a language pair: for each source word id, the target word ids the model
 * may give for it. The shortlist file has one "source id target id..." line per source word, "#"
 * starts a comment.
 */
public class IdMatcher {
    /**
     * End of sentence, the same id in both vocabularies; always in the shortlist.
     */
    public static final int EOS_ID = 0;

    /**
     * If the same source id appears on two lines, the later line replaces the earlier one.
     */
    private final Map<Integer, int[]> candidates = new HashMap<>();

    public IdMatcher(InputStream shortListStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(shortListStream, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Example: the line "12 4 9 4" gives source 12 the candidates 4, 9, 4; duplicates are
            // kept here and removed by getShortList. A line holding only a source id maps to an
            // empty array, and a field that is not an integer makes parseInt throw
            // NumberFormatException out of the constructor.
            String[] fields = line.split("\\s+");
            int[] ids = new int[fields.length - 1];
            for (int i = 1; i < fields.length; i++) {
                ids[i - 1] = Integer.parseInt(fields[i]);
            }
            candidates.put(Integer.parseInt(fields[0]), ids);
        }
    }

    /**
     * The target ids allowed for a sentence: the end of sentence and the candidates of its words,
     * ascending and each once.
     *
     * @param words source word ids of the sentence
     * @return target word ids
     */
    public float[] getShortList(float[] words) {
        // A TreeSet sorts the ids and drops repeats. Example: words 12 and 7 with candidates {4,
        // 9} and {9, 2} give 0, 2, 4, 9.
        TreeSet<Integer> ids = new TreeSet<>();
        ids.add(EOS_ID);
        for (float word : words) {
            // Word ids arrive as floats, the model's input type, and the cast truncates them, so
            // 12.0 looks up 12. A word with no shortlist line adds nothing.
            int[] wordCandidates = candidates.get((int) word);
            if (wordCandidates != null) {
                for (int id : wordCandidates) {
                    ids.add(id);
                }
            }
        }
        float[] shortList = new float[ids.size()];
        int i = 0;
        for (Integer id : ids) {
            shortList[i++] = id;
        }
        return shortList;
    }
}
