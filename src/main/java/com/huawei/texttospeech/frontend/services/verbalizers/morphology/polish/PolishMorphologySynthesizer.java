/*
 * Builds the inflected form of a word for a given case and count, either from suffix tables keyed
 * by declination type or through a lexeme object. The constructor fills the tables. mInflections
 * holds one case-to-[singular, plural] ending map per declination type, added in the order of the
 * type constants so that a type number indexes its own map; mWordToDeclinationType maps base forms
 * to those numbers. setFormByDeclinationType cuts the word to a stem and appends the ending for
 * the PolishMetaNumber's case and count. setForm instead hands the word to LexemeFactory with the
 * context set through setFrontendContext. All three fields are static, so every instance shares
 * them and each constructor call or setter call replaces them.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.context.PolishFrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolishMorphologySynthesizer {
    public static final String ENDING_Y = "y";

    public static final String ENDING_A = "a";

    public static final String ENDING_E = "e";

    public static final String ENDING_A_NASAL = "ą";

    public static final String ENDING_E_NASAL = "ę";

    public static final String ENDING_IE = "ie";

    public static final String ENDING_EGO = "ego";

    public static final String ENDING_EMU = "emu";

    public static final String ENDING_EJ = "ej";

    public static final String ENDING_OM = "om";

    public static final String ENDING_EM = "em";

    public static final String ENDING_YM = "ym";

    public static final String ENDING_KI = "ki";

    public static final String ENDING_AMI = "ami";

    public static final String ENDING_YMI = "ymi";

    public static final String ENDING_ACH = "ach";

    public static final String ENDING_YCH = "ych";

    public static final String WORD_GODZINA = "godzina";

    public static final String WORD_EURO = "euro";

    public static final String WORD_PROCENT = "procent";

    public static final String WORD_MINUTA = "minuta";

    public static final String WORD_SEKUNDA = "sekunda";

    public static final String WORD_MILA = "mila";

    public static final String WORD_ZLOTY = "złoty";

    public static final String WORD_DOLAR = "dolar";

    public static final String WORD_GIGABAJT = "gigabajt";

    public static final String WORD_METR = "metr";

    public static final String WORD_CENTYMETR = "centymetr";

    /**
     * Each ending array lists NOM, GEN, DAT, ACC, INSTR and LOC in that order, as
     * initDeclinationType reads them. Type zero (for example dolar) appends to the whole word, so
     * its empty NOM and ACC endings leave the word unchanged.
     */
    public static final String[] NOUN_DECLINATION_TYPE_SG0 = {
        "", "a", "owi", "", "em", "ie"
    };

    public static final String[] NOUN_DECLINATION_TYPE_PL0 = {
        ENDING_Y, "ów", ENDING_OM, ENDING_Y, ENDING_AMI, ENDING_ACH
    };

    public static final String[] NOUN_DECLINATION_TYPE_SG1 = {
        ENDING_A, ENDING_Y, ENDING_IE, ENDING_E_NASAL, ENDING_A_NASAL, ENDING_IE
    };

    /**
     * Type A keeps the bare stem in the genitive plural, so "minuta" gives "minut".
     */
    public static final String[] NOUN_DECLINATION_TYPE_PL1 = {"y", "", ENDING_OM, ENDING_Y, ENDING_AMI, ENDING_ACH};

    public static final String[] NOUN_DECLINATION_TYPE_SG2 = {ENDING_A, ENDING_Y, ENDING_IE, ENDING_E_NASAL, ENDING_A_NASAL, ENDING_IE};

    public static final String[] NOUN_DECLINATION_TYPE_PL2 = {ENDING_Y, "", ENDING_OM, "y", ENDING_AMI, ENDING_ACH};

    /**
     * Adjective-style endings used for "złoty", whose stem drops the final letter: the genitive
     * plural gives "złotych".
     */
    public static final String[] ADJ_DECLINATION_TYPE_SG_MASC = {
        ENDING_Y, ENDING_EGO, ENDING_EMU, ENDING_Y, ENDING_YM, ENDING_YM
    };

    public static final String[] ADJ_DECLINATION_TYPE_PL_MASC = {
        ENDING_E, ENDING_YCH, ENDING_YM, ENDING_E, ENDING_YMI, ENDING_YCH
    };

    public static final String[] ADJ_DECLINATION_TYPE_SG_FEM = {
        ENDING_A, ENDING_EJ, ENDING_EJ, ENDING_A_NASAL, ENDING_A_NASAL, ENDING_EJ
    };

    public static final String[] ADJ_DECLINATION_TYPE_PL_FEM = {
        ENDING_E, ENDING_YCH, ENDING_YM, ENDING_E, ENDING_YMI, ENDING_YCH
    };

    public static final String[] ADJ_DECLINATION_TYPE_SG_NEUT = {
        ENDING_E, ENDING_EGO, ENDING_EMU, ENDING_E, ENDING_YM, ENDING_YM
    };

    public static final String[] ADJ_DECLINATION_TYPE_PL_NEUT = {
        ENDING_E, ENDING_YCH, ENDING_YM, ENDING_E, ENDING_YMI, ENDING_YCH
    };

    /**
     * These endings put back the two letters that getStem cuts off for this type, such as "el" and
     * "ka" in the nominative singular.
     */
    public static final String[] NOUN_DECLINATION_TYPE_SG_EL = {"el", "la", "lowi", "la", "lem", "lu"};

    public static final String[] NOUN_DECLINATION_TYPE_PL_EL = {"le", "li", "lom", "le", "lami", "lach"};

    public static final String[] NOUN_DECLINATION_TYPE_SG_JKA = {"ka", ENDING_KI, "ce", "kę", "ką", "ce"};

    public static final String[] NOUN_DECLINATION_TYPE_PL_JKA = {ENDING_KI, "ek", "kom", ENDING_KI, "kami", "kach"};

    /**
     * Marks words that are returned as they are, such as euro and procent; the early return also
     * keeps mInflections from being indexed with -1.
     */
    public static final int UNCHANGEABLE = -1;

    /**
     * Type numbers double as indexes into mInflections, so the constructor must add the maps in
     * this same order.
     */
    public static final int NOUN_TYPE_ZERO = 0;

    public static final int NOUN_TYPE_A = 1;

    public static final int NOUN_TYPE_O = 2;

    public static final int ADJECTIVE_TYPE1 = 3;

    public static final int ADJECTIVE_TYPE2 = 4;

    public static final int ADJECTIVE_TYPE3 = 5;

    public static final int NOUN_TYPE_EL = 6;

    public static final int NOUN_TYPE_JKA = 7;

    /**
     * Length each ending array must have.
     */
    public static final int NUMBER_OF_CASES = 6;

    /**
     * Column index in each case's [singular, plural] pair. SINGULAR equals NOUN_TYPE_ZERO, and
     * getStem's comparison with SINGULAR relies on that.
     */
    public static final int PLURAL = 1;

    public static final int SINGULAR = 0;

    public static final int TWO = 2;

    /**
     * Read by setForm on each call and written by setFrontendContext.
     */
    public static PolishFrontendContext frontendContext;

    public static List<Map<CaseEuropean, String[]>> mInflections;

    public static Map<String, Integer> mWordToDeclinationType;

    public PolishMorphologySynthesizer() {
        // Rebuilds the static tables, replacing those built by earlier instances.
        initializeDeclinationTypeTable();
        mInflections = new ArrayList<Map<CaseEuropean, String[]>>() {
            public static final long serialVersionUID = -44647422790116325L;

            {
                add(initDeclinationType(NOUN_DECLINATION_TYPE_SG0, NOUN_DECLINATION_TYPE_PL0));
                add(initDeclinationType(NOUN_DECLINATION_TYPE_SG1, NOUN_DECLINATION_TYPE_PL1));
                add(initDeclinationType(NOUN_DECLINATION_TYPE_SG2, NOUN_DECLINATION_TYPE_PL2));
                add(initDeclinationType(ADJ_DECLINATION_TYPE_SG_MASC, ADJ_DECLINATION_TYPE_PL_MASC));
                add(initDeclinationType(ADJ_DECLINATION_TYPE_SG_FEM, ADJ_DECLINATION_TYPE_PL_FEM));
                add(initDeclinationType(ADJ_DECLINATION_TYPE_SG_NEUT, ADJ_DECLINATION_TYPE_PL_NEUT));
                add(initDeclinationType(NOUN_DECLINATION_TYPE_SG_EL, NOUN_DECLINATION_TYPE_PL_EL));
                add(initDeclinationType(NOUN_DECLINATION_TYPE_SG_JKA, NOUN_DECLINATION_TYPE_PL_JKA));
            }
        };
    }

    /**
     * Type 0 keeps the word whole; EL and JKA drop two letters and every other type drops one, so
     * "godzina" gives "godzin" and "złoty" gives "złot". The word needs at least as many letters
     * as are cut, or substring throws.
     */
    private String getStem(String word, int declinationType) {
        if (declinationType == SINGULAR) {
            return word;
        }
        boolean isElStem = declinationType == NOUN_TYPE_EL || declinationType == NOUN_TYPE_JKA;
        return isElStem ? word.substring(0, word.length() - 2) : word.substring(0, word.length() - 1);
    }

    /**
     * Pairs the i-th singular and plural endings under the i-th case; both arrays need at least
     * NUMBER_OF_CASES entries.
     */
    private Map<CaseEuropean, String[]> initDeclinationType(
            String[] sgInflections,
            String[] plInflections) {
        CaseEuropean[] cases = new CaseEuropean[NUMBER_OF_CASES];
        cases[0] = CaseEuropean.NOM;
        cases[1] = CaseEuropean.GEN;
        cases[TWO] = CaseEuropean.DAT;
        cases[3] = CaseEuropean.ACC;
        cases[4] = CaseEuropean.INSTR;
        cases[5] = CaseEuropean.LOC;

        Map<CaseEuropean, String[]> caseInflections = new HashMap<>();
        for (int i = 0; i < NUMBER_OF_CASES; i++) {
            String[] inflections = {sgInflections[i], plInflections[i]};
            caseInflections.put(cases[i], inflections);
        }
        return caseInflections;
    }

    /**
     * Maps base forms to the declination type numbers above; euro and procent map to UNCHANGEABLE.
     */
    private void initializeDeclinationTypeTable() {
        mWordToDeclinationType = new HashMap<String, Integer>() {
            public static final long serialVersionUID = 2861118497812129844L;

            {
                put(WORD_GODZINA, NOUN_TYPE_A);

                put(WORD_MINUTA, NOUN_TYPE_A);

                put(WORD_SEKUNDA, NOUN_TYPE_A);

                put(WORD_MILA, NOUN_TYPE_A);

                put(WORD_DOLAR, NOUN_TYPE_ZERO);

                put(WORD_ZLOTY, ADJECTIVE_TYPE1);

                put(WORD_EURO, UNCHANGEABLE);

                put(WORD_PROCENT, UNCHANGEABLE);

                put(WORD_GIGABAJT, NOUN_TYPE_ZERO);

                put(WORD_METR, NOUN_TYPE_ZERO);

                put(WORD_CENTYMETR, NOUN_TYPE_ZERO);
            }
        };
    }

    /**
     * Inflects through a lexeme from LexemeFactory. If the factory returns null or the lexeme
     * reports that it should not be inflected, as UnknownWord does, the input string comes back
     * unchanged. Only an Adjective whose own gender is masculine receives the gender from
     * metaNumber; other lexemes keep their own.
     */
    public String setForm(String lexeme, PolishMetaNumber metaNumber) {
        LexemeFactory lexemeFactory = new LexemeFactory(frontendContext);
        Inflectable inflectable = lexemeFactory.createLexeme(lexeme);
        if (inflectable != null && inflectable.shouldBeInflected()) {
            InflectionalFeatures inflectionalFeatures = new InflectionalFeatures();
            inflectionalFeatures.setNumber(GramNumberEuropean.fromInteger(metaNumber.getNumber()));
            inflectionalFeatures.setGrammCase(metaNumber.getCase());
            if (inflectable instanceof Adjective && inflectable.getGender() == GenderEuropean.MASCULINE) {
                inflectionalFeatures.setGender(metaNumber.gender());
            }
            lexeme = inflectable.inflect(inflectionalFeatures);
        }
        return lexeme;
    }

    /**
     * Returns the lexeme as it is for nominative with count 1 or for UNCHANGEABLE; otherwise any
     * count other than 1 selects the plural column. For example, "minuta", type A, GEN, count 5
     * gives "minut" + "" = "minut"; ACC with count 3 gives "minuty"; "dolar", type 0, GEN, count 5
     * gives "dolarów". declinationType must be 0 to 7, or the list lookup throws.
     */
    public String setFormByDeclinationType(String lexeme, int declinationType, PolishMetaNumber metaNumber) {
        boolean doNotChange = metaNumber.getCase() == CaseEuropean.NOM && metaNumber.getNumber() == 1;
        doNotChange =
                doNotChange || declinationType == UNCHANGEABLE;
        if (doNotChange) {
            return lexeme;
        }

        String stem = getStem(lexeme, declinationType);
        int i = metaNumber.getNumber() == 1 ? SINGULAR : PLURAL;
        // In the type-zero locative singular, a consonant-dependent ending replaces the table
        // entry.
        if (declinationType == NOUN_TYPE_ZERO && i == SINGULAR && metaNumber.getCase() == CaseEuropean.LOC) {
            return locativeOfTypeZero(stem);
        }
        return StringHelper.newBuilder(stem)
                .append(mInflections.get(declinationType).get(metaNumber.getCase())[i])
                .toString();
    }

    /**
     * Builds the locative from the final consonant: r adds "ze" ("metr" gives "metrze"), t becomes
     * "cie" ("gigabajt" gives "gigabajcie"), d becomes "dzie", ł becomes "le", and anything else
     * adds "ie". base is computed before the checks, so an empty stem throws.
     */
    private String locativeOfTypeZero(String stem) {
        String base = stem.substring(0, stem.length() - 1);
        if (stem.endsWith("r")) {
            return stem + "ze";
        } else if (stem.endsWith("t")) {
            return base + "cie";
        } else if (stem.endsWith("d")) {
            return base + "dzie";
        } else if (stem.endsWith("ł")) {
            return base + "le";
        }
        return stem + ENDING_IE;
    }

    /**
     * Writes the static field, so the context applies to every instance.
     */
    public void setFrontendContext(PolishFrontendContext frontendContext) {
        PolishMorphologySynthesizer.frontendContext = frontendContext;
    }
}
