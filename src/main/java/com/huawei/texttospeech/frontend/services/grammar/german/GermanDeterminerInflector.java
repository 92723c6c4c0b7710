/*
 * Inflects the German definite article from its normal form "der" by table lookup and exposes a
 * regex that matches any of its forms. The constructor first builds a nested map from normal form
 * to meta key to form, holding all 24 definite combinations of singular or plural, three genders
 * and four cases. Only after that does it derive the regex from the map's values, so these two
 * steps must stay in this order. Lookups key on the meta's toString, so they hit only where that
 * string equals a key built by StringHelper.germanMetaNumber; anything else falls back to the
 * input word.
 */
package com.huawei.texttospeech.frontend.services.grammar.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets.german.GermanGrammaticalNounMeta;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class GermanDeterminerInflector extends GermanAbstractInflector {

    /**
     * The outer key is the normal form, which is only "der" here; the inner key is a meta string
     * and the value is the inflected article.
     */
    public Map<String, Map<String, String>> gramFeaturePackToInflectedForm;

    /**
     * This is the table key for the article; DER below has the same text but is used as a form
     * value.
     */
    public static final String DEFINITE_ARTICLE_NORMAL_FORM = "der";
    public static final String DER = "der";
    public static final String DIE = "die";
    public static final String DAS = "das";
    public static final String DEM = "dem";
    public static final String DEN = "den";
    public static final String DES = "des";

    /**
     * The regex and its source text are both derived in the constructor from the table's distinct
     * values.
     */
    public Pattern definiteArticleRegex;
    public String definiteArticleRegexStr;

    public GermanDeterminerInflector() {
        initGramFeaturePackToInflectedForm();
        setDefiniteArticleRegex();
    }

    /**
     * Every entry uses false as the first flag and DEFINITE. Metas with another flag or
     * definiteness therefore find no key and inflect to "der" unchanged.
     */
    private void initGramFeaturePackToInflectedForm() {
        gramFeaturePackToInflectedForm = new HashMap<>();
        Map<String, String> m = new HashMap<>();
        gramFeaturePackToInflectedForm.put(DEFINITE_ARTICLE_NORMAL_FORM, m);

        // Singular rows cover four cases by masculine, feminine and neuter; for example, dative
        // masculine gives "dem" and genitive feminine gives "der".
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE,
                CaseGerman.NOMINATIV, DefinitenessGerman.DEFINITE), DER);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.FEMININE,
                CaseGerman.NOMINATIV, DefinitenessGerman.DEFINITE), DIE);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.NEUTER,
                CaseGerman.NOMINATIV, DefinitenessGerman.DEFINITE), DAS);

        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE,
                CaseGerman.AKKUSATIV, DefinitenessGerman.DEFINITE), DEN);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.FEMININE,
                CaseGerman.AKKUSATIV, DefinitenessGerman.DEFINITE), DIE);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.NEUTER,
                CaseGerman.AKKUSATIV, DefinitenessGerman.DEFINITE), DAS);

        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE,
                CaseGerman.DATIV, DefinitenessGerman.DEFINITE), DEM);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.FEMININE,
                CaseGerman.DATIV, DefinitenessGerman.DEFINITE), DER);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.NEUTER,
                CaseGerman.DATIV, DefinitenessGerman.DEFINITE), DEM);

        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE,
                CaseGerman.GENITIV, DefinitenessGerman.DEFINITE), DES);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.FEMININE,
                CaseGerman.GENITIV, DefinitenessGerman.DEFINITE), DER);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.NEUTER,
                CaseGerman.GENITIV, DefinitenessGerman.DEFINITE), DES);


        // Plural forms do not depend on gender, so each case repeats one form for all three
        // genders: die, die, den, der.
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.MASCULINE,
                CaseGerman.NOMINATIV, DefinitenessGerman.DEFINITE), DIE);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.FEMININE,
                CaseGerman.NOMINATIV, DefinitenessGerman.DEFINITE), DIE);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.NEUTER,
                CaseGerman.NOMINATIV, DefinitenessGerman.DEFINITE), DIE);

        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.MASCULINE,
                CaseGerman.AKKUSATIV, DefinitenessGerman.DEFINITE), DIE);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.FEMININE,
                CaseGerman.AKKUSATIV, DefinitenessGerman.DEFINITE), DIE);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.NEUTER,
                CaseGerman.AKKUSATIV, DefinitenessGerman.DEFINITE), DIE);

        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.MASCULINE,
                CaseGerman.DATIV, DefinitenessGerman.DEFINITE), DEN);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.FEMININE,
                CaseGerman.DATIV, DefinitenessGerman.DEFINITE), DEN);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.NEUTER,
                CaseGerman.DATIV, DefinitenessGerman.DEFINITE), DEN);

        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.MASCULINE,
                CaseGerman.GENITIV, DefinitenessGerman.DEFINITE), DER);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.FEMININE,
                CaseGerman.GENITIV, DefinitenessGerman.DEFINITE), DER);
        m.put(StringHelper.germanMetaNumber(false, GramNumberEuropean.PLURAL, GenderEuropean.NEUTER,
                CaseGerman.GENITIV, DefinitenessGerman.DEFINITE), DER);
    }

    /**
     * The values hold six distinct forms (der, die, das, dem, den, des), and the set drops
     * repeats. All six have three letters and differ, so at any position at most one alternative
     * can match, and HashSet iteration order does not change the result.
     */
    private void setDefiniteArticleRegex() {
        Map<String, String> m = gramFeaturePackToInflectedForm.get(DEFINITE_ARTICLE_NORMAL_FORM);
        Set<String> strs = new HashSet<>();
        strs.addAll(m.values());

        definiteArticleRegexStr = "(" + StringUtils.join("|", strs) + ")";
        definiteArticleRegex = Pattern.compile(definiteArticleRegexStr);
    }

    public String getDefiniteArticleNormalForm() {
        return DEFINITE_ARTICLE_NORMAL_FORM;
    }

    /**
     * This always uses masculine singular definite, so only the case varies: NOMINATIV gives
     * "der", AKKUSATIV "den", DATIV "dem" and GENITIV "des", provided the meta's string matches
     * the table key.
     */
    public String getDefiniteArticleByCase(CaseGerman theCase) {
        GermanMetaNumber newGrammMetaNumber = new GermanMetaNumber(false, GramNumberEuropean.SINGULAR,
                GenderEuropean.MASCULINE, theCase, DefinitenessGerman.DEFINITE);

        return getDefiniteArticleInflectedForm(newGrammMetaNumber);
    }

    /**
     * This routes through this class's own getInflectedForm with the "der" key; the abstract
     * number dispatch is not involved.
     */
    public String getDefiniteArticleInflectedForm(GermanGrammaticalNounMeta gramFeaturePack) {
        return this.getInflectedForm(DEFINITE_ARTICLE_NORMAL_FORM, gramFeaturePack);
    }

    public Pattern getDefiniteArticleRegex() {
        return definiteArticleRegex;
    }

    public String getDefiniteArticleRegexStr() {
        return definiteArticleRegexStr;
    }

    /**
     * Both hooks delegate to the overridden getInflectedForm, which never calls them back, so
     * there is no recursion.
     */
    @Override
    public String getSingularInflectedForm(String normalForm, GermanGrammaticalNounMeta gramFeaturePack) {
        return getInflectedForm(normalForm, gramFeaturePack);
    }

    @Override
    public String getPluralInflectedForm(String normalForm, GermanGrammaticalNounMeta gramFeaturePack) {
        return getInflectedForm(normalForm, gramFeaturePack);
    }

    @Override
    public String getInflectedForm(String normalForm, GermanGrammaticalNounMeta gramFeaturePack) {
        // Words other than "der", including other article forms such as "dem", come back
        // unchanged.
        if (!gramFeaturePackToInflectedForm.containsKey(normalForm)) {
            return normalForm;

        }

        Map<String, String> m = gramFeaturePackToInflectedForm.get(normalForm);
        // The meta's string form is the lookup key, and the normal form is passed as the fallback
        // for a pack missing from the table.
        String packAsString = gramFeaturePack.toString();

        return FileUtils.getOrDefault(m, packAsString, normalForm);
    }

    /**
     * There is no reduction to "der": an inflected article such as "den" is returned as it is.
     */
    @Override
    public String getNormalForm(String word) {
        return word;
    }
}
