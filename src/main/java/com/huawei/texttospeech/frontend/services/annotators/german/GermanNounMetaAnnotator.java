/*
 * Tags a German noun with number, gender and case metadata as a list of GermanNounMeta. The
 * inherited dictionary logic receives dict. This class supplies the normal form through
 * GermanNounInflector, a default tag of singular neuter nominative, and, for unknown words, one
 * meta taken from ending and prefix patterns that the constructor registers in a fixed order.
 * Every rule-based meta is nominative, so only number and gender vary between the rules.
 * getWordToGenderMap reduces the dictionary to one gender per word.
 */
package com.huawei.texttospeech.frontend.services.annotators.german;

import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean.FEMININE;
import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean.MASCULINE;
import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean.NEUTER;
import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman.NOMINATIV;
import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean.PLURAL;
import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean.SINGULAR;

import com.huawei.texttospeech.frontend.services.annotators.DictRuleAnnotatorCaseInsensitive;
import com.huawei.texttospeech.frontend.services.annotators.OrderedPatternAnnotator;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanNounInflector;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanNounMeta;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public class GermanNounMetaAnnotator extends DictRuleAnnotatorCaseInsensitive<List<GermanNounMeta>> {
    /**
     * This is required: a null inflector makes the constructor throw NullPointerException.
     */
    public GermanNounInflector inflector;
    /**
     * Holds the patterns in the order the constructor adds them, and each pattern maps to one of
     * the shared constant metas below.
     */
    public OrderedPatternAnnotator<GermanNounMeta> genderPatternAnnotator;
    public static final GermanNounMeta GERMAN_NOUN_META_SINGULAR_MASCULINE_NOM =
            new GermanNounMeta(SINGULAR, MASCULINE, NOMINATIV);
    public static final GermanNounMeta GERMAN_NOUN_META_SINGULAR_FEMININE_NOM =
            new GermanNounMeta(SINGULAR, FEMININE, NOMINATIV);
    public static final GermanNounMeta GERMAN_NOUN_META_SINGULAR_NEUTER_NOM =
            new GermanNounMeta(SINGULAR, NEUTER, NOMINATIV);

    public static final GermanNounMeta GERMAN_NOUN_META_PLURAL_MASCULINE_NOM =
            new GermanNounMeta(PLURAL, MASCULINE, NOMINATIV);
    /**
     * Built with PLURAL; callers receive plural number for these matches.
     */
    public static final GermanNounMeta GERMAN_NOUN_META_PLURAL_FEMININE_NOM =
            new GermanNounMeta(PLURAL, FEMININE, NOMINATIV);
    /**
     * Also built with PLURAL, and reused by the neuter plural and "Ge...en"
     * rules.
     */
    public static final GermanNounMeta GERMAN_NOUN_META_PLURAL_NEUTER_NOM =
            new GermanNounMeta(PLURAL, NEUTER, NOMINATIV);

    /**
     * The constructor sets this to singular neuter nominative, and getDefaultTag wraps it in a
     * one-element list.
     */
    public GermanNounMeta localDefaultTag;

    public GermanNounMetaAnnotator(GermanNounInflector inflector, Map<String, List<GermanNounMeta>> dict) {
        super(dict);
        localDefaultTag = GERMAN_NOUN_META_SINGULAR_NEUTER_NOM;
        // The check runs only after super(dict), so the base constructor has already received dict
        // when a null inflector fails.
        Objects.requireNonNull(inflector);
        this.inflector = inflector;
        genderPatternAnnotator = new OrderedPatternAnnotator<>(new ArrayList<>());

        // Checked before the masculine singular rule, whose shorter "ent", "el" and "al" would
        // otherwise claim the neuter "ment", "stel", "sel", "tel" and "sal", as in "Kapitel".
        Pattern neuterSingularEnding =
                Pattern.compile("(lein|chen|ment|land|stel|nis|sal|sel|ium|ett|tel|um)$");
        genderPatternAnnotator.addOnePattern(
                neuterSingularEnding,
                GERMAN_NOUN_META_SINGULAR_NEUTER_NOM
        );

        // The ending "loge" appears both here and in the masculine plural list below. This
        // singular rule is added first, so a word like "Biologe" meets it before the plural one.
        Pattern masculineSingularEnding =
                Pattern.compile(
                        "(ismus|graph|lingsoph|ich|eur|ier|ist|ent|ant|nom|tag|log|loge|er|ig|us|" +
                                "or|är|ar|el|al|at)$");

        genderPatternAnnotator.addOnePattern(
                masculineSingularEnding,
                GERMAN_NOUN_META_SINGULAR_MASCULINE_NOM
        );

        Pattern masculinePluralEnding =
                Pattern.compile(
                        "(graphen|sophen|linge|isten|enten|anten|logen|iche|oren|eure|iere|aten|tage|" +
                                "loge|ige|are|ale)$");


        genderPatternAnnotator.addOnePattern(
                masculinePluralEnding,
                GERMAN_NOUN_META_PLURAL_MASCULINE_NOM
        );

        // The ending "seln" pairs with the neuter singular ending "sel" above.
        Pattern neuterPluralEnding = Pattern.compile("(nisse|mente|seln)$");
        genderPatternAnnotator.addOnePattern(
                neuterPluralEnding,
                GERMAN_NOUN_META_PLURAL_NEUTER_NOM
        );

        // The single-letter ending "a" matches any word ending in a, such as "Pizza".
        Pattern feminineSingularEnding = Pattern.compile("(schaft|ienin|ette|tion|itis|age|tät|üre|" +
                "ive|lle|ung|äne|ade|anz|enz|ie|ik|ur|it|ei|a)$");
        genderPatternAnnotator.addOnePattern(feminineSingularEnding,
                GERMAN_NOUN_META_SINGULAR_FEMININE_NOM);

        Pattern femininePluralEnding = Pattern.compile("(schaften|tionen|eiten|aisen|änen|etten|" +
                "ungen|täten|enzen|anzen|ieren|llen|agen|üren|iken|eien|iven|uren|aden|ien)$");
        genderPatternAnnotator.addOnePattern(femininePluralEnding,
                GERMAN_NOUN_META_PLURAL_FEMININE_NOM);

        // This rule is added before the bare "^(Ge)" rule, which matches every word this one does.
        // "Gedanken" misses all the ending rules above, and since it starts with "Ge" and ends in
        // "en", it is left to this rule.
        Pattern gePlural =
                Pattern.compile("^(Ge).+(en)$");
        genderPatternAnnotator.addOnePattern(
                gePlural,
                GERMAN_NOUN_META_PLURAL_NEUTER_NOM
        );

        // Catches the remaining words that begin with a literal capital "Ge". For example,
        // "Gemälde" matches no earlier ending and does not end in "en", so it reaches this rule as
        // singular neuter.
        Pattern geSingular =
                Pattern.compile("^(Ge)");
        genderPatternAnnotator.addOnePattern(
                geSingular,
                GERMAN_NOUN_META_SINGULAR_NEUTER_NOM
        );
    }

    /**
     * Each dictionary list must hold at least one meta, and later metas for the same word are
     * ignored.
     */
    public Map<String, GenderEuropean> getWordToGenderMap() {
        // maps each dictionary word to the gender of its first meta
        Map<String, GenderEuropean> one2gender = new HashMap<>();
        Map<String, List<GermanNounMeta>> word2GenderMetaMap = getWord2tag();
        for (Map.Entry<String, List<GermanNounMeta>> entry : word2GenderMetaMap.entrySet()) {
            one2gender.put(entry.getKey(), entry.getValue().get(0).gender());
        }
        return one2gender;
    }

    @Override
    public String transformToNormalForm(String word) {
        return this.inflector.getNormalForm(word);
    }

    @Override
    public List<GermanNounMeta> getDefaultTag() {
        return Collections.singletonList(localDefaultTag);
    }

    @Override
    public List<GermanNounMeta> getOovRuleBasedTag(String word) {
        // The singleton list always has exactly one element, whatever the pattern annotator
        // returns for this word.
        return Collections.singletonList(genderPatternAnnotator.getTag(word));
    }
}
