/*
 * Inflects a Polish adjective from its lemma: it drops the last letter, appends an ending chosen
 * from a table of Desinence entries and passes the result to PhoneticDerivator. Before the lookup,
 * inflect fills gaps in the caller's InflectionalFeatures, either from the adjective's own gender
 * or from a guess based on the lemma's last letter. It then filters the table by gender, animacy,
 * number, case and declension type. The table is held in a static field that each constructor call
 * replaces, so all instances use the list passed most recently.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

import java.util.ArrayList;
import java.util.List;

public final class Adjective implements Inflectable {
    public static final String AFFIX_EGO = "ego";
    public static final String AFFIX_EMU = "emu";
    public static final String AFFIX_YM = "ym";
    public static final String AFFIX_YMI = "ymi";
    public static final String AFFIX_EJ = "ej";

    public static final String AFFIX_E = "e";
    public static final String AFFIX_A = "a";
    public static final String AFFIX_O = "o";
    public static final String AFFIX_Y = "y";
    public static final String AFFIX_AN = "ą";
    public static final String AFFIX_YCH = "ych";

    public GenderEuropean gender;
    public AnimityEuropean animacy;
    public String lemma;
    public boolean isInflected;
    public static List<Desinence> desinences;

    public Adjective(String lemma, GenderEuropean gender, AnimityEuropean animacy,
                     boolean isInflected,
                     List<Desinence> desinences) {
        this.gender = gender;
        this.animacy = animacy;
        this.lemma = lemma;
        this.isInflected = isInflected;
        Adjective.desinences = desinences;
    }

    // Only the regular declension is used for adjectives.
    private DeclensionType getDeclensionType() {
        return DeclensionType.REGULAR;
    }

    /**
     * Drops only the final letter, e.g. "nowy" becomes "now"; an empty lemma makes substring
     * throw.
     */
    private String getStem() {
        return lemma.substring(0, lemma.length() - 1);
    }

    /**
     * Returns masculine for any last letter other than y, o or a; the word must be non-empty.
     */
    public static GenderEuropean guessGender(String word) {
        String lastLetter = word.substring(word.length() - 1);
        switch (lastLetter) {
            case "y":
                return GenderEuropean.MASCULINE;
            case "o":
                return GenderEuropean.NEUTER;
            case "a":
                return GenderEuropean.FEMININE;
            default:
                return GenderEuropean.MASCULINE;
        }
    }

    @Override
    public GenderEuropean getGender() {
        return gender;
    }

    @Override
    public String inflect(InflectionalFeatures features) {
        // Fills a missing gender on the passed features object itself, so the caller sees the
        // change. Animacy defaults to INANIM only when the masculine gender comes from the
        // adjective's own field, not when it is guessed.
        if (features.getGender() == null) {
            if (gender != null) {
                features.setGender(gender);
                if (features.getGender() == GenderEuropean.MASCULINE
                        && features.getAnimacy() == null) {
                    features.setAnimacy(AnimityEuropean.INANIM);
                }
            } else {
                features.setGender(guessGender(lemma));
            }
        }
        // The nominative masculine singular is the lemma itself and needs no table lookup.
        if (features.getGrammCase() == CaseEuropean.NOM
                && features.getGender() == GenderEuropean.MASCULINE
                && features.getNumber() == GramNumberEuropean.SINGULAR) {
            return lemma;
        }
        String stem = getStem();
        List<Desinence> fd = new ArrayList<>();
        // Matching uses ==, so a null feature matches only a desinence whose field is also null.
        for (Desinence ds : desinences) {
            if (ds.getGender() == features.getGender()
                    && ds.getAnimacy() == features.getAnimacy()
                    && ds.getNumber() == features.getNumber()) {
                fd.add(ds);
            }
        }
        List<Desinence> fds = new ArrayList<>();
        for (Desinence st : fd) {
            if (st.getGrammCase() == features.getGrammCase()
                    && st.getDeclensionType() == getDeclensionType()) {
                fds.add(st);
            }
        }
        // The first matching entry wins, so table order decides between duplicates. Example: if
        // the table has a feminine singular genitive REGULAR entry with affix "ej", "nowy" becomes
        // "now" + "ej" = "nowej" before PhoneticDerivator.run.
        if (fds.size() > 0) {
            Desinence ds = fds.get(0);
            String word = StringHelper.newBuilder(stem).append(ds.getAffix()).toString();
            return PhoneticDerivator.run(word, features);
        }
        // When no entry matches, the lemma is returned unchanged.
        return lemma;
    }

    @Override
    public boolean shouldBeInflected() {
        return isInflected;
    }
}
