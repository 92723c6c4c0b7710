/*
 * Converts text into phoneme strings, one per punctuation-delimited slice, for Chinese or mixed
 * Chinese-English input (processChinese) and for English input (processEnglish). Each process
 * method cuts the text with textSlice and normalizes each slice through
 * ChineseEnglishNorlizerProcess. It turns the slice into phones with the native Chinese frontend
 * behind handleChinese or with EnglishPhonemizer, then post-processes them. The phones and the
 * slice's start and end offsets go into three parallel lists, which are cleared at the start of
 * every process call, so callers read them through the getters before the next call.
 */
package com.huawei.hms.texttospeech.frontend.services.phonemizers;

import android.content.res.AssetManager;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.texttospeech.frontend.services.ChineseEnglishNorlizerProcess;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseEnglishPhonemizer {
    /**
     * Matches any single character that is not an ASCII letter, digit or whitespace;
     * phoneSeqCheckNormal deletes these.
     */
    public static final String NOT_ENGLISH_REG = "[^a-zA-Z0-9\\s]";
    /**
     * Parallel to sliceStartText and slicePhone: entry i is the exclusive end offset of slice i,
     * counted in characters of the text before normalization.
     */
    public ArrayList<Integer> sliceEndText;
    /**
     * Each start equals the previous slice's end, beginning at 0.
     */
    public ArrayList<Integer> sliceStartText;
    /**
     * Phone string per slice, or the placeholder "sil sil ~" when a slice yields no real phones.
     */
    public ArrayList<String> slicePhone;
    public ChineseEnglishNorlizerProcess chineseNormalizeProcess;
    public EnglishPhonemizer englishPhonemizer;
    /**
     * Native frontend handle from frontendInit, or 0 when none was created.
     */
    public long handleChinese;
    public final String modelPath;

    public native static long frontendInit(byte[] bytes);

    public native static int frontendRelease(long handle);

    /**
     * Writes result bytes into dout and returns a count that callers use as the number of
     * characters to keep from the decoded output; the length array is only passed through by this
     * class.
     */
    public native static int frontendPeocessDoc(long handle, byte[] din, byte[] dout, int[] length);

    /**
     * Called on a normalized slice; its decoded output replaces the slice text before
     * phonemization.
     */
    public native static int frontendGetNormalizeRest(long handle, byte[] din, byte[] dout, int[] length);

    public ChineseEnglishPhonemizer(String modelPath, AssetManager assetManager, int concurrency) {
        long serviceHandle = 0;
        englishPhonemizer = EnglishPhonemizer.getInstance();

        chineseNormalizeProcess = new ChineseEnglishNorlizerProcess(assetManager);
        chineseNormalizeProcess.init();
        this.modelPath = modelPath;
        // Only a concurrency of 0 creates a native frontend, from the UTF-8 bytes of modelPath;
        // any other value leaves handleChinese at 0, and chineseFrontResourceRelease then has
        // nothing to free.
        if (concurrency == 0) {
            serviceHandle = frontendInit(modelPath.getBytes(StandardCharsets.UTF_8));
        }
        handleChinese = serviceHandle;

        sliceStartText = new ArrayList<>();
        sliceEndText = new ArrayList<>();
        slicePhone = new ArrayList<>();
    }

    public ArrayList<Integer> getSliceEndText() {
        return sliceEndText;
    }

    public ArrayList<String> getSlicePhone() {
        return slicePhone;
    }

    public ArrayList<Integer> getSliceStartText() {
        return sliceStartText;
    }

    public long gethandleChinese() {
        return handleChinese;
    }

    /**
     * Inserts '|' boundaries after runs of punctuation and any following whitespace, choosing by
     * what comes next (Chinese, digits or Latin letters), so callers can split on '|'. Each rule
     * appends the bar to the whole match, so the pieces concatenate back to the input when it
     * holds no '|'; for example "你好，世界" becomes "你好，|世界".
     */
    private String textSlice(String inputSentence) {
        String out = inputSentence;
        //，,的处理
        out = StringReplacer.replace(out, Pattern.compile("([，,.]+)(\\s{0,})(?=([\u4e00-\u9fa5]))"), new StringReplacerCallback() {

            @Override
            public String replace(Matcher matcher) {
                return addTextSliceFlagRepeat(matcher);
            }
        });

        //句末标点 ！?！；…。】 后面接中文或数字
        out = StringReplacer.replace(out, Pattern.compile("([!?;。？！；…】！]+)(\\s{0,})(?=([\u4e00-\u9fa50-9]))"), new StringReplacerCallback() {

            @Override
            public String replace(Matcher matcher) {
                return addTextSliceFlagRepeat(matcher);
            }
        });

        //，,的处理
        out = StringReplacer.replace(out, Pattern.compile("([，,]+)(\\s{0,})(?=[A-Za-z])"), new StringReplacerCallback() {

            @Override
            public String replace(Matcher matcher) {
                return addTextSliceFlagRepeat(matcher);
            }
        });

        //英文句子的特殊处理 ！?！；、…。】 后面接英文字母或数字
        out = StringReplacer.replace(out, Pattern.compile("([!?;。？！；、…】]+)(\\s{0,})(?=[A-Za-z0-9])"), new StringReplacerCallback() {

            @Override
            public String replace(Matcher matcher) {
                return addTextSliceFlagRepeat(matcher);
            }
        });

        //英文句子的特殊处理 ！.？!；...。】 后面接一个空格和一些英文字母
        out = StringReplacer.replace(out, Pattern.compile("([!?;。？！；、…】\\.]+)(\\s{1,})(?=[A-Za-z])"), new StringReplacerCallback() {

            @Override
            public String replace(Matcher matcher) {
                return addTextSliceFlagRepeat(matcher);
            }
        });

        // A closing ” right after punctuation gets the bar after the quote, so the quote stays
        // with the sentence it closes: "好。”他" becomes "好。”|他".
        out = StringReplacer.replace(out, Pattern.compile("(?<=[!?;。，？！；…,.】！])(\\s?[”])"), new StringReplacerCallback() {

            @Override
            public String replace(Matcher matcher) {
                return addTextSliceFlag(matcher);
            }
        });

        // Collapses runs of bars, whether from overlapping rules or already in the input, so each
        // run marks one boundary.
        out = StringReplacer.replace(out, Pattern.compile("(\\|)+"), "|");

        return out;
    }

    /**
     * Puts a bar at every switch between Latin letters and Chinese characters in either direction;
     * a single space at the switch is dropped because only group 1 is kept, so "abc 中文" becomes
     * "abc|中文".
     */
    private String textSliceMixChineseEnglish(String inputSentence) {
        String out = inputSentence;
        //英文出现在中文之前
        out = StringReplacer.replace(out, Pattern.compile("(?<=[a-zA-Z])\\s?([\u4e00-\u9fa5])"), new StringReplacerCallback() {

            @Override
            public String replace(Matcher matcher) {
                return addTextSliceFlagbefore(matcher);
            }
        });
        out = StringReplacer.replace(out, Pattern.compile("(?<=[\u4e00-\u9fa5])\\s?([a-zA-Z])"), new StringReplacerCallback() {

            @Override
            public String replace(Matcher matcher) {
                return addTextSliceFlagbefore(matcher);
            }
        });

        out = StringReplacer.replace(out, Pattern.compile("(\\|)+"), "|");

        return out;
    }

    /**
     * Keeps group 1 and appends a bar; matched text outside group 1 is removed.
     */
    private String addTextSliceFlag(Matcher matcher) {
        String flag = matcher.group(1);
        return flag == null ? "" : flag + "|";
    }

    /**
     * Appends a bar to the whole match, leaving the matched text intact.
     */
    private String addTextSliceFlagRepeat(Matcher matcher) {
        String input = matcher.group(0);
        return input == null ? "" : input + "|";
    }

    /**
     * Prefixes group 1 with a bar, dropping the optional space the patterns match before it.
     */
    private String addTextSliceFlagbefore(Matcher matcher) {
        String flag = matcher.group(1);
        return flag == null ? "" : "|" + flag;
    }

    public String byteArrayToStr(byte[] dataMd5) {
        return dataMd5 == null ? null : new String(dataMd5, StandardCharsets.UTF_8);
    }

    /**
     * True when there is no handle or the native release reports 0.
     */
    public boolean chineseFrontResourceRelease() {
        return handleChinese != 0 ? frontendRelease(handleChinese) == 0 : true;
    }

    /**
     * True when the text holds at least one ASCII letter; digits alone do not count.
     */
    private boolean containsEnglishInChinese(String text) {
        Pattern p = Pattern.compile("[A-Za-z]");
        Matcher m = p.matcher(text);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reduces a phone string to bare letters and digits, used only to test whether any real phone
     * is left; "sil sil ~" reduces to the empty string.
     */
    private String phoneSeqCheckNormal(String inputPhone) {
        String out = inputPhone;
        out = out.replaceAll("sil", "");
        out = out.replaceAll("~", "");
        out = out.replaceAll("\\s", "");
        out = out.replaceAll(NOT_ENGLISH_REG, "");
        return out;
    }

    private String phoneSeqEnglishPre(String inputPhone) {
        // The leading space lets the first token also sit after a space, so the later E tagging in
        // processChinese reaches it: "ab cd" becomes " ab cd" and then " Eab Ecd".
        String out = " " + inputPhone;
        out = out.replaceAll("[^a-zA-Z0-9]+", " ");
        out = out.replaceAll("\\s{2,}", " ");
        return out;
    }

    private String phoneSeqPostChinese(String inputPhone) {
        SmartLog.d("textPreprocessphone", "inputPhone : " + inputPhone);
        String out = inputPhone;
        // Marker removal runs before the non-alphanumeric pass because removing "- " joins
        // neighbouring tokens, e.g. "a- b" becomes "ab", whereas that pass would give "a b".
        out = out.replaceAll(" \\/", "");
        out = out.replaceAll(" \\.", "");
        out = out.replaceAll("\\./", "");
        out = out.replaceAll(" \\\\", "");
        out = out.replaceAll("- ", "");
        out = "sil " + out;
        out = out.replaceAll("pau1", "pau");
        out = out.replaceAll("pau2", "pau");
        out = out.replaceAll("pau3", "pau");
        out = out.replaceAll("[^a-zA-Z0-9]+", " ");
        SmartLog.d("textPreprocessphone", "phoneSeqResult : " + out);
        // The end marker is added only after the non-alphanumeric pass, which would otherwise
        // erase it; "sil ni3 hao3" ends as "sil ni3 hao3 ~".
        out += " ~";
        out = out.trim();
        out = out.replaceAll("\\s{2,}", " ");
        SmartLog.d("textPreprocessphone", "phoneSeqResult : " + out);
        return out;
    }

    /**
     * Merges concatenated sub-slice results by stripping their own sil and ~ marks and wrapping
     * the whole in one leading sil and a trailing "sil ~", so " Eab sil ni3 ~" becomes "sil Eab
     * ni3 sil ~".
     */
    private String phoneSeqPostChineseMix(String inputPhone) {
        String out = inputPhone;
        out = out.replaceAll("[^a-zA-Z0-9]+", " ");
        out = out.replaceAll("sil", " ");
        out = "sil " + out + " sil ~";
        out = out.replaceAll("pau1", "pau");
        out = out.replaceAll("pau2", "pau");
        out = out.replaceAll("pau3", "pau");
        out = out.replaceAll("\\s{2,}", " ");
        out = out.trim();
        return out;
    }

    /**
     * Wraps English phones in sil on both sides and appends ~ last, e.g. "ab, cd" gives "sil ab cd
     * sil ~".
     */
    private String phoneSeqPostEnglish(String inputPhone) {
        String out = "sil " + inputPhone + " sil";
        out = out.replaceAll("\\s{2,}", " ");
        out = out.replaceAll("[^a-zA-Z0-9]+", " ");

        out += " ~";
        out = out.replaceAll("\\s{2,}", " ");
        out = out.trim();
        return out;
    }


    /**
     * Returns false as soon as a slice cannot be encoded in GBK, leaving the lists holding only
     * the slices done so far; otherwise true.
     */
    public boolean processChinese(String inputText) {
        boolean ret = true;
        String zhText = textSlice(inputText);
        String[] sArray = zhText.split("\\|");

        int[] length = new int[inputText.length()];

        String sliceText;
        int startTmp;

        slicePhone.clear();
        sliceStartText.clear();
        sliceEndText.clear();
        startTmp = 0;
        for (String s : sArray) {
            try {
                sliceText = s;
                int sLen = s.length();

                // Output buffer sized at 10 bytes per input character plus one.
                byte[] dout = new byte[inputText.length() * 10 + 1];
                String outputSliceText;
                outputSliceText = chineseNormalizeProcess.process(sliceText, "chinese");

                // Any character other than a CJK ideograph, space or 、, such as the digit in "3个",
                // sends the slice through the native normalizer.
                Pattern pattern = Pattern.compile("([^\u4e00-\u9fa5 、]+)");
                Matcher matcher = pattern.matcher(outputSliceText);
                if (matcher.find()) {
                    byte[] sliceTextArr = outputSliceText.getBytes("GBK");
                    int ret_num = frontendGetNormalizeRest(handleChinese, sliceTextArr, dout, length);
                    byte[] in = (new String(dout, "GBK")).getBytes(StandardCharsets.UTF_8);
                    outputSliceText = new String(in, "UTF-8");
                    outputSliceText = outputSliceText.substring(0, ret_num);
                }

                String phoneSeqResult;

                // Any Latin letter after normalization switches to the mixed path, which
                // phonemizes English and Chinese sub-slices separately.
                if (containsEnglishInChinese(outputSliceText)) {
                    zhText = textSliceMixChineseEnglish(outputSliceText);
                    String[] sArrayMix = zhText.split("\\|");
                    String s2;
                    StringBuilder phoneSeqResultBuffer = new StringBuilder();
                    for (String s2Item : sArrayMix) {
                        s2 = s2Item;
                        String s2Ret;
                        if (containsEnglishInChinese(s2)) {
                            s2 += " .";
                            Pattern englishPattern = Pattern.compile("[a-zA-Z0-9\\s]+");
                            Matcher englishMatcher = englishPattern.matcher(s2);
                            boolean flag = englishMatcher.replaceAll("").length() == 0;
                            if (flag) {
                                s2 = s2 + " .";
                            }
                            String s2RetTmp = englishPhonemizer.phonemize(s2);
                            s2RetTmp = s2RetTmp.toLowerCase(Locale.ROOT);
                            s2RetTmp = phoneSeqEnglishPre(s2RetTmp);
                            // Prefixes every phone token with E to mark it as English in the
                            // merged sequence, e.g. " ab" becomes " Eab".
                            s2RetTmp = s2RetTmp.replaceAll("\\s(?=[A-Za-z])", " E");
                            s2Ret = s2RetTmp + " ";
                        } else {
                            byte[] dout1 = new byte[inputText.length() * 10 + 1];
                            byte[] din = s2.getBytes("GBK");
                            int ret1 = frontendPeocessDoc(handleChinese, din, dout1, length);

                            // Native output is decoded as UTF-8 and cut to ret1 characters.
                            String out = byteArrayToStr(dout1);
                            String dout1_out = out.substring(0, ret1);
                            s2Ret = phoneSeqPostChinese(dout1_out);
                        }
                        // A space before each piece keeps tokens of adjacent sub-slices apart.
                        phoneSeqResultBuffer.append(" ").append(s2Ret);
                    }
                    phoneSeqResult = phoneSeqResultBuffer.toString();
                    phoneSeqResult = phoneSeqPostChineseMix(phoneSeqResult);
                } else {
                    byte[] dout1 = new byte[inputText.length() * 10 + 1];

                    byte[] din = outputSliceText.getBytes("GBK");
                    int ret1 = frontendPeocessDoc(handleChinese, din, dout1, length);
                    int ret1Tmp = ret1;

                    String out = byteArrayToStr(dout1).substring(0, ret1Tmp);
                    phoneSeqResult = phoneSeqPostChinese(out);
                }

                // The check ignores sil, ~ and punctuation, so a slice that produced only those
                // gets the placeholder.
                String phoneSeqResultTmp = phoneSeqCheckNormal(phoneSeqResult);
                boolean flagTmp = phoneSeqResultTmp.length() > 0;
                if (flagTmp) {
                    slicePhone.add(phoneSeqResult);
                } else {
                    slicePhone.add("sil sil ~");
                }
                // Offsets use the slice length before normalization, so they index the input text:
                // slices "你好，" and "世界" give starts 0 and 3 and ends 3 and 5.
                sliceStartText.add(startTmp);
                sliceEndText.add(startTmp + sLen);

                startTmp = startTmp + sLen;
            } catch (UnsupportedEncodingException e) {
                ret = false;
                return ret;
            }
        }

        return ret;

    }

    /**
     * Same slicing and offset bookkeeping as processChinese, but every slice goes through English
     * normalization and EnglishPhonemizer; it always returns true.
     */
    public boolean processEnglish(String inputText) {
        boolean ret = true;
        String zhText = textSlice(inputText);
        String[] sArray = zhText.split("\\|");

        String sliceText;
        int startTmp;

        slicePhone.clear();
        sliceStartText.clear();
        sliceEndText.clear();
        startTmp = 0;

        for (String s : sArray) {
            sliceText = s;
            int sLen = s.length();

            String outputSliceText = chineseNormalizeProcess.process(sliceText, "english");

            Pattern pattern = Pattern.compile("[a-zA-Z0-9\\s]+");
            Matcher matcher = pattern.matcher(outputSliceText);

            // True when the normalized slice holds only ASCII letters, digits and whitespace, or
            // nothing at all; "hello world" then becomes "hello world .".
            boolean flag = matcher.replaceAll("").length() == 0;
            if (flag) {
                outputSliceText = outputSliceText + " .";
            }
            SmartLog.d("outputEnglishNor:", outputSliceText);

            String phoneSeqResult = englishPhonemizer.phonemize(outputSliceText);

            SmartLog.d("phoneSeqResult:", phoneSeqResult);
            phoneSeqResult = phoneSeqPostEnglish(phoneSeqResult);

            String phoneSeqResultTmp = phoneSeqCheckNormal(phoneSeqResult);
            boolean flagTmp = phoneSeqResultTmp.length() > 0;
            if (flagTmp) {
                slicePhone.add(phoneSeqResult);
            } else {
                slicePhone.add("sil sil ~");
            }
            sliceStartText.add(startTmp);
            sliceEndText.add(startTmp + sLen);

            startTmp = startTmp + sLen;
        }
        return ret;
    }
}
