/*
 * Turns English text into a rough Russian-letter spelling. The injected phonemizer produces
 * space-separated ARPAbet phones. transliterate strips a trailing stress digit from each phone,
 * looks the bare phone up in the arpabet table and joins the letters it finds with no separator
 * between phones. Phones missing from the table add nothing. The table and the phonemizer are
 * public, mutable instance fields that are read on every call, so changing them affects later
 * calls.
 */
package com.huawei.texttospeech.frontend.services.transliterators;

import com.huawei.texttospeech.frontend.services.phonemizers.EnglishPhonemizer;
import com.huawei.texttospeech.frontend.services.phonemizers.Phonemizer;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class RussianTransliterator {
    public static final String RUSSIAN_PHONEME_A = "а";

    public static final String RUSSIAN_PHONEME_I = "и";

    public static final String RUSSIAN_PHONEME_N = "н";

    public static final String RUSSIAN_PHONEME_EEH = "э";

    /**
     * Set by the constructor, which accepts only an EnglishPhonemizer, but typed as the Phonemizer
     * interface; transliterate calls only phonemize on it.
     */
    public Phonemizer englishTextPhonemizer;

    /**
     * Keys are ARPAbet phones without stress digits, and several phones collapse onto one letter:
     * AA, AH and AX all give а. Q and "." map to the empty string, so they are dropped just like
     * unknown phones.
     */
    public Map<String, String> arpabet = new HashMap<String, String>() {
        {
            put("AA", RUSSIAN_PHONEME_A);
            put("AE", RUSSIAN_PHONEME_EEH);
            put("AH", RUSSIAN_PHONEME_A);
            put("AO", "о");
            put("AW", "ау");
            put("AX", RUSSIAN_PHONEME_A);
            put("AXR", RUSSIAN_PHONEME_EEH);
            put("AY", "ай");
            put("EH", RUSSIAN_PHONEME_EEH);
            put("ER", "ёр");
            put("EY", "эй");
            put("IH", RUSSIAN_PHONEME_I);
            put("IX", RUSSIAN_PHONEME_I);
            put("IY", RUSSIAN_PHONEME_I);
            put("OW", "оу");
            put("OY", "ой");
            put("UH", "у");
            put("UW", "у");
            put("UX", "ю");
            put("B", "б");
            put("CH", "ч");
            put("D", "д");
            put("DH", "з"); // (a version of the 'th' as in 'this'
            put("DX", "т"); // apical d
            put("EL", "л");
            put("EM", "м");
            put("EN", RUSSIAN_PHONEME_N);
            put("F", "ф");
            put("G", "г");
            put("HH", "х");
            put("JH", "дж");
            put("K", "к");
            put("L", "л");
            put("M", "м");
            put("N", RUSSIAN_PHONEME_N);
            put("NG", RUSSIAN_PHONEME_N);
            put("NX", RUSSIAN_PHONEME_N); // apical n
            put("P", "п");
            put("Q", "");
            put("R", "р");
            put("S", "с");
            put("SH", "ш");
            put("T", "т");
            put("TH", "ф");
            put("V", "в");
            put("W", "уа");
            put("WH", "в");
            put("Y", "й");
            put("Z", "з");
            put("ZH", "ж");
            put(".", "");
        }
    };

    public RussianTransliterator(EnglishPhonemizer englishTextPhonemizer) {
        this.englishTextPhonemizer = englishTextPhonemizer;
    }

    /**
     * mapping english phoneme to russian
     *
     * @param text: English text just like "Hello World"
     * @return String: mapping result in russian letters
     */
    public String transliterate(String text) {
        String phones = englishTextPhonemizer.phonemize(text);
        String[] english2japanese = phones.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String phone : english2japanese) {
            // Worked example: the phones "HH AH0 L OW1" give HH→х, AH0→AH→а, L→л and OW1→OW→оу, so
            // the result is "халоу".
            int charPos = phone.length();
            //suffix 0,1,2,3 contains stress attr
            boolean endNumber = phone.endsWith("0") || phone.endsWith("1") || phone.endsWith("2")
                || phone.endsWith("3");
            if (endNumber) {
                charPos = charPos - 1;
            }
            // The empty default skips an unknown phone, or an empty token from doubled spaces,
            // instead of appending "null".
            sb.append(FileUtils.getOrDefault(arpabet, phone.substring(0, charPos), ""));
        }
        return sb.toString();
    }
}
