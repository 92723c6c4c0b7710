/*
 * A trie dictionary that maps key strings to output strings by Unicode code point and rewrites
 * text by walking the trie greedily. init must run first to create the root; before that,
 * translate returns its input unchanged. loadFiles feeds whitespace-separated asset lines into
 * addEntry. Each node stores its key prefix and a partial output taken from the output's first
 * code points, so a walk that stops partway through a key still emits text.
 */
package com.huawei.hms.translate.model.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class TrieDictionary {

    private static final Pattern whitespace = Pattern.compile("[ \t]+");
    private TrieNode root;

    /**
     * init TrieDictionary
     */
    public void init() {
        root = new TrieNode(null, new HashMap<>());
    }

    /**
     * add entry to root trie ,this is dictionary
     * <p>
     * entry consist of two element, the one is key,the other is oupt
     *
     * @param key    key of entry
     * @param output output of entry
     */
    public void addEntry(String key, String output) {
        TrieNode node = root;
        StringBuilder keyUtf16Builder = new StringBuilder();
        StringBuilder outputUtf16Builder = new StringBuilder();
        List<Integer> outputCodePoints = new ArrayList<>();
        toCodePoints(output, outputCodePoints);
        char[] outCharValue;
        int length = key.length();
        int step = 0;
        int index = 0;
        while (index < length) {
            int nextIndex = index + 1;
            // A surrogate pair is joined into one code point, so a character outside the BMP
            // becomes a single trie edge.
            int cp = key.charAt(index);
            if (Character.isHighSurrogate((char) cp) && nextIndex < length) {
                char cpLow = key.charAt(nextIndex);
                if (Character.isLowSurrogate(cpLow)) {
                    cp = Character.toCodePoint((char) cp, cpLow);
                    nextIndex++;
                }
            }
            keyUtf16Builder.append(Character.toChars(cp));
            // step is also used to read outputCodePoints; past the end of a shorter output the
            // partial output stays whole.
            if (step < outputCodePoints.size()) {
                outCharValue = Character.toChars(outputCodePoints.get(step).intValue());
            } else {
                outCharValue = new char[0];
            }
            outputUtf16Builder.append(outCharValue);
            TrieNode child = node.children.get(cp);
            if (child == null) {
                // A new node stores the key prefix with an output prefix of the same length; for
                // example, key "abc" with output "xy" gives "a"→"x", "ab"→"xy" and "abc"→"xy".
                node.children.put(cp, new TrieNode(new Pair(keyUtf16Builder.toString(), outputUtf16Builder.toString()), new HashMap()));
                node = node.children.get(cp);
            } else {
                // An existing node keeps the partial pair set by whichever entry created it first.
                node = child;
            }
            step++;
            index = nextIndex;
        }
        // The end node gets the full output, so adding a duplicate key replaces the earlier
        // output.
        node.output = new Pair(keyUtf16Builder.toString(), output);
    }

    /**
     * loading file to root trie
     *
     * @param context application context
     * @param files   files which contain entries
     */
    public void loadFiles(Context context, List<String> files) {
        long startTime = System.currentTimeMillis();
        for (String fileName : files) {
            if (fileName != null) {
                InputStream dicInputStream = null;
                InputStreamReader dicInputStreamReader = null;
                BufferedReader reader = null;
                try {
                    // Files are read from the app assets; an IOException is logged and the loop
                    // moves on to the next file, keeping the entries already added from the failed
                    // file.
                    dicInputStream = context.getAssets().open(fileName);
                    dicInputStreamReader = new InputStreamReader(dicInputStream, "UTF-8");
                    reader = new BufferedReader(dicInputStreamReader);
                    String line = reader.readLine();
                    while (line != null) {
                        // Each line must be "key output" split by spaces or tabs; a line with no
                        // separator is skipped.
                        String[] result = whitespace.split(line);
                        if (result.length >= 2) {
                            // Columns after the second are ignored.
                            addEntry(result[0], result[1]);
                        }
                        line = reader.readLine();
                    }
                } catch (IOException e) {
                    Log.e("b0", "loadNode IOException :" + e.getMessage());
                } finally {
                    closeStreams(dicInputStream, dicInputStreamReader, reader);
                }
            }
        }

        SmartLog.i("TimePrint", "load node spend time :" + (System.currentTimeMillis() - startTime));

    }

    /**
     * Streams are closed from the outermost wrapper inward, and each close has its own catch so
     * that one failure does not stop the others.
     */
    private void closeStreams(InputStream dicInputStream, InputStreamReader dicInputStreamReader, BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                SmartLog.e("b0", "close failed: " + e.getMessage());
            }
        }

        if (dicInputStreamReader != null) {
            try {
                dicInputStreamReader.close();
            } catch (IOException e) {
                SmartLog.e("b0", "close failed: " + e.getMessage());
            }
        }

        if (dicInputStream != null) {
            try {
                dicInputStream.close();
            } catch (IOException e) {
                SmartLog.e("b0", "close failed: " + e.getMessage());
            }
        }
    }

    /**
     * translate source to  target by root trie
     *
     * @param source source of translation
     * @return result of translation
     */
    public String translate(String source) {
        if (root == null) {
            return source;
        }
        List<String> outCharValues = null;
        if (TextUtils.isEmpty(source)) {
            outCharValues = new ArrayList(0);
        } else {
            outCharValues = new ArrayList();
            List<Integer> codePoints = new ArrayList();
            toCodePoints(source, codePoints);
            TrieNode cur = root;
            int i = 0;

            // The walk follows the deepest path, not the last complete entry; for example, with
            // only "ab"→"X", the input "ac" stops at node "a", emits its partial "X", then copies
            // "c" to give "Xc".
            while (i < codePoints.size()) {
                Integer cp = codePoints.get(i);
                TrieNode node = cur.children == null ? null : cur.children.get(cp);
                if (node == null) {
                    // At the root an unmatched code point is copied as is; below the root, the
                    // node's output is emitted and i is not advanced, so the same code point is
                    // tried again from the root.
                    if (cur == root) {
                        outCharValues.add(new String(Character.toChars(cp)));
                        ++i;
                    } else {
                        // The output text is used when it is present; otherwise the key prefix is
                        // used.
                        outCharValues.add(cur.output.second != null ? cur.output.second : cur.output.first);
                        cur = root;
                    }
                } else {
                    // Reaching a leaf ends the match and consumes the code point.
                    if (node.children == null || node.children.size() <= 0) {
                        outCharValues.add(node.output.second != null ? node.output.second : node.output.first);
                        cur = root;
                        ++i;
                    } else {
                        ++i;
                        cur = node;
                    }
                }
            }
            // A match still open when the input ends is flushed here.
            if (cur != root) {
                outCharValues.add(cur.output.second != null ? cur.output.second : cur.output.first);
            }
        }

        return StringUtils.join("", outCharValues);
    }

    /**
     * Decodes the same way as addEntry, so keys and input split into the same code points; a valid
     * surrogate pair advances i by 2.
     */
    private void toCodePoints(String input, List<Integer> outList) {
        int length = input.length();
        int charCount;
        for (int i = 0; i < length; i += charCount) {
            int cp = input.charAt(i);
            charCount = 1;
            if (Character.isHighSurrogate((char) cp) && i + 1 < length) {
                char cpLow = input.charAt(i + 1);
                if (Character.isLowSurrogate(cpLow)) {
                    cp = Character.toCodePoint((char) cp, cpLow);
                    charCount = Character.charCount(cp);
                }
            }
            outList.add(cp);
        }
    }

    /**
     * trie node , consist of output and map between CodePoints and TrieNode
     */
    static class TrieNode {
        Pair<String, String> output;
        Map<Integer, TrieNode> children;

        public TrieNode(Pair<String, String> output, Map<Integer, TrieNode> children) {
            this.output = output;
            this.children = children;
        }
    }
}
