/*
 * Works out the case, definiteness and article of a German date number from the words to its left.
 * getContextMeta takes the left context string and tries prepositions first. The annotator for
 * prepositions without a following article runs before the one for prepositions that may carry an
 * article, and the first hit that processTagMatcher accepts wins. When no preposition applies, the
 * single word to the left is tested against the inflector's definite-article regex. Every result
 * is singular masculine, and the constructor builds the preposition patterns from the inflector
 * before any lookup can run.
 */
package com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.german;

import android.util.Pair;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.PatternAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.ContextMetaCreator;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanMasculineDeterminerCaseAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanDeterminerInflector;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.contextinfo.CommonDefiniteArticleInfo;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.contextinfo.DefiniteArticleInfo;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumberWithDefiniteness;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GermanDateContextMetaCreator implements ContextMetaCreator<GermanMetaNumberWithDefiniteness> {
    /**
     * Kind of preposition hit: processTagMatcher derives an article only for
     * LEFT_CONTEXT_WITH_ARTICLE and records the context word only for
     * BIS_PREPOSITION_IN_LEFT_CONTEXT.
     */
    public enum PrepositionType {
        /**
         * Preposition whose pattern may be followed by an inflected definite article in group 3.
         */
        LEFT_CONTEXT_WITH_ARTICLE,
        /**
         * Contracted preposition such as am or im that already holds the article, so no article is
         * derived.
         */
        LEFT_CONTEXT_WITHOUT_ARTICLE,
        /**
         * Bare bis with nothing after it; the case is still dative, but the result records bis as
         * its context word.
         */
        BIS_PREPOSITION_IN_LEFT_CONTEXT,
    }

    /**
     * setPrepositionPatterns turns each list below into end-anchored patterns tagged with that
     * list's case.
     */
    public static final List<String> PREPOSITIONS_AKKUSATIV =
            Arrays.asList("für", "gegen", "um", "auf");
    public static final List<String> PREPOSITIONS_DATIV =
            Arrays.asList("ab", "von", "an", "aus", "bis", "bis zu", "in", "nach", "seit", "vor");
    public static final List<String> BIS_PREPOSITION_DATIV = Arrays.asList("bis");
    /**
     * Prepositions fused with the dative article; they are matched with no article group and
     * tagged LEFT_CONTEXT_WITHOUT_ARTICLE.
     */
    public static final List<String> PREPOSITIONS_DATIV_WITHOUT_ARTICLE =
            Arrays.asList("vom", "am", "bis zum", "im");
    public static final List<String> PREPOSITIONS_GENITIV =
            Arrays.asList("außerhalb", "ausserhalb", "innerhalb", "während");

    /**
     * In the preposition patterns, group 1 spans the preposition plus any article. It is also the
     * group read from definiteArticleRegex.
     */
    public static final int DEFINITE_ARTICLE_REGEX_GROUP = 1;
    /**
     * Group 3 of prepositionPlusArticleRegex holds the optional article; its start is -1 when no
     * article matched.
     */
    public static final int DEFINITE_ARTICLE_IN_REGEX_WITH_PREPOSITION_GROUP = 3;
    public static final boolean HAS_DEFINITE_ARTICLE = true;
    public static final boolean HAS_NO_DEFINITE_ARTICLE = false;
    public static final String BIS_PREPOSITION = "bis";

    public final LinguisticContextFetcher contextTokenFetcher;
    public final Pattern definiteArticleRegex;
    /**
     * Shared info that marks the definite article as present, with an empty article string. It is
     * reused for every result whose article needs no derivation.
     */
    public DefiniteArticleInfo hasEmptyArticle = new CommonDefiniteArticleInfo(HAS_DEFINITE_ARTICLE, "");
    /**
     * Built once by setPrepositionPatterns. It maps patterns that may include an article to a case
     * and a preposition type.
     */
    public PatternAnnotator<Pair<CaseGerman, PrepositionType>> prepositionAndArticleToCase;
    public PatternAnnotator<Pair<CaseGerman, PrepositionType>> prepositionWithoutArticleToCase;
    public final GermanDeterminerInflector determinerInflector;
    public final GermanMasculineDeterminerCaseAnnotator determinerCaseAnnotator;

    /**
     * determinerInflector must be assigned before setPrepositionPatterns runs, because that method
     * reads the field to get the article for each case.
     */
    public GermanDateContextMetaCreator(GermanDeterminerInflector determinerInflector,
                                        LinguisticContextFetcher contextTokenFetcher,
                                        GermanMasculineDeterminerCaseAnnotator determinerCaseAnnotator) {
        Objects.requireNonNull(determinerInflector);
        Objects.requireNonNull(determinerCaseAnnotator);
        this.determinerInflector = determinerInflector;
        this.determinerCaseAnnotator = determinerCaseAnnotator;
        this.contextTokenFetcher = contextTokenFetcher;
        definiteArticleRegex = determinerInflector.getDefiniteArticleRegex();
        setPrepositionPatterns();
    }

    /**
     * Fallback used when no preposition matches; it looks at one word to the left. If that word
     * holds a definite article, the case comes from determinerCaseAnnotator, or nominative when it
     * returns null, and the word is kept as context. Otherwise the result is nominative and
     * carries the article's normal form, flagged as not present.
     */
    private GermanMetaNumberWithDefiniteness getArticleInfoWithoutPreposition(TokenizedText tokens,
                                                                              Matcher matcher,
                                                                              int position) {
        String contextToken = contextTokenFetcher.fetchLeftContextWord(tokens, matcher, position, 1);
        if (contextToken != null) {
            Matcher articleMatcher = definiteArticleRegex.matcher(contextToken);
            if (articleMatcher.find()) {
                // The article is already in the text, so the shared info with an empty article
                // string is used.
                DefiniteArticleInfo defArticleInfo = hasEmptyArticle;
                String normalArticle = articleMatcher.group(DEFINITE_ARTICLE_REGEX_GROUP);
                CaseGerman cas = determinerCaseAnnotator.getTag(normalArticle);
                cas = (cas == null) ? CaseGerman.NOMINATIV : cas;
                GermanMetaNumber number = new GermanMetaNumber(true,
                        GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE, cas, contextToken);
                return new GermanMetaNumberWithDefiniteness(number, defArticleInfo);
            }
        }
        DefiniteArticleInfo defArticleInfo = new CommonDefiniteArticleInfo(HAS_NO_DEFINITE_ARTICLE,
                determinerInflector.getDefiniteArticleNormalForm());
        GermanMetaNumber number = new GermanMetaNumber(true, GramNumberEuropean.SINGULAR,
                GenderEuropean.MASCULINE, CaseGerman.NOMINATIV);
        return new GermanMetaNumberWithDefiniteness(number, defArticleInfo);
    }

    /**
     * Groups 1 and 2 both capture the preposition, and one optional whitespace may follow before
     * the end. Spaces inside the preposition stay literal here, so bis zum needs exactly one
     * space.
     */
    private Pattern prepositionOnlyRegex(String preposition) {
        String regexStr = "((" + preposition + "))\\s?$";
        return Pattern.compile(regexStr);
    }

    /**
     * Group 1 is the preposition plus the optional article, group 2 the preposition, and group 3
     * the article string from the inflector. The pattern places the article right after the
     * preposition with nothing between them.
     */
    private Pattern prepositionPlusArticleRegex(String preposition, String article) {
        String regexStr = "((" + preposition + ")(" + article + ")?)\\s?$";
        // spaces inside multi-word prepositions match any run of whitespace
        return Pattern.compile(regexStr.replaceAll(" ", "\\\\s+"));
    }

    /**
     * Turns one annotator hit into metadata, or returns null so the caller tries the next
     * annotator.
     */
    private GermanMetaNumberWithDefiniteness processTagMatcher(Pair<Pair<CaseGerman,
            PrepositionType>, Matcher> tagAndMatcher) {
        Matcher matcher = tagAndMatcher.second;
        // A group-1 start of 0 or -1 is rejected. A preposition at the very start of the context
        // string, or a group that took no part in the match, gives no result.
        if (matcher.start(DEFINITE_ARTICLE_REGEX_GROUP) <= 0) {
            return null;
        }
        CaseGerman cas = tagAndMatcher.first.first;
        GermanMetaNumber number = new GermanMetaNumber(true,
                GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE, cas);
        // Default for contracted prepositions and for prepositions followed by an article in the
        // text.
        DefiniteArticleInfo definiteInfo = hasEmptyArticle;
        PrepositionType prepositionType = tagAndMatcher.first.second;
        // preposition found without a following article: the article is derived from the case
        if (prepositionType == PrepositionType.LEFT_CONTEXT_WITH_ARTICLE
                && matcher.start(DEFINITE_ARTICLE_IN_REGEX_WITH_PREPOSITION_GROUP) <= 0) {
            // The article is inflected from the singular masculine number with this case and
            // flagged as not present in the text.
            String normalArticle = determinerInflector.getDefiniteArticleInflectedForm(number);
            definiteInfo = new CommonDefiniteArticleInfo(HAS_NO_DEFINITE_ARTICLE, normalArticle);
        } else if (prepositionType == PrepositionType.BIS_PREPOSITION_IN_LEFT_CONTEXT) {
            // Rebuilt so the metadata carries bis as its context word; the article info stays the
            // shared empty one.
            number = new GermanMetaNumber(true, GramNumberEuropean.SINGULAR,
                    GenderEuropean.MASCULINE, cas, BIS_PREPOSITION);
        }
        return new GermanMetaNumberWithDefiniteness(number, definiteInfo);
    }

    /**
     * Fills two maps keyed by compiled Pattern. The same preposition can land in both, as bis
     * does. The bare-bis pattern goes in the without-article map, which is consulted first, and
     * the dative list adds a bis-plus-article pattern to the other map.
     */
    private void setPrepositionPatterns() {
        Map<Pattern, Pair<CaseGerman, PrepositionType>> patternToTagWithArticle =
                new HashMap<Pattern, Pair<CaseGerman, PrepositionType>>();
        Map<Pattern, Pair<CaseGerman, PrepositionType>> patternToTagWithoutArticle =
                new HashMap<Pattern, Pair<CaseGerman, PrepositionType>>();
        CaseGerman dativ = CaseGerman.DATIV;
        // Each case's article is fetched once and inserted into every pattern of that case.
        String datArticle = determinerInflector.getDefiniteArticleByCase(dativ);
        for (String preposition : PREPOSITIONS_DATIV_WITHOUT_ARTICLE) {
            Pattern prepOnly = prepositionOnlyRegex(preposition);
            Pair<CaseGerman, PrepositionType> prepAndCaseWithoutArticle = new Pair(dativ,
                    PrepositionType.LEFT_CONTEXT_WITHOUT_ARTICLE);
            patternToTagWithoutArticle.put(prepOnly, prepAndCaseWithoutArticle);
        }

        for (String preposition : PREPOSITIONS_DATIV) {
            Pattern prepPlusArticle = prepositionPlusArticleRegex(preposition, datArticle);
            Pair<CaseGerman, PrepositionType> prepAndCaseWithArticle = new Pair(dativ,
                    PrepositionType.LEFT_CONTEXT_WITH_ARTICLE);
            patternToTagWithArticle.put(prepPlusArticle, prepAndCaseWithArticle);
        }
        // Tagged BIS_PREPOSITION_IN_LEFT_CONTEXT so processTagMatcher stores bis as the context
        // word.
        Pattern bisRegex = prepositionOnlyRegex(BIS_PREPOSITION);
        Pair<CaseGerman, PrepositionType> bisCaseWithoutArticle = new Pair(dativ,
                PrepositionType.BIS_PREPOSITION_IN_LEFT_CONTEXT);
        patternToTagWithoutArticle.put(bisRegex, bisCaseWithoutArticle);

        CaseGerman akkusativ = CaseGerman.AKKUSATIV;
        String akkArticle = determinerInflector.getDefiniteArticleByCase(akkusativ);
        for (String preposition : PREPOSITIONS_AKKUSATIV) {
            Pattern prepPlusArticle = prepositionPlusArticleRegex(preposition, akkArticle);
            Pair<CaseGerman, PrepositionType> prepAndCaseWithArticle = new Pair(akkusativ,
                    PrepositionType.LEFT_CONTEXT_WITH_ARTICLE);
            patternToTagWithArticle.put(prepPlusArticle, prepAndCaseWithArticle);
        }
        CaseGerman genitive = CaseGerman.GENITIV;
        String genArticle = determinerInflector.getDefiniteArticleByCase(genitive);
        for (String preposition : PREPOSITIONS_GENITIV) {
            Pattern prepPlusArticle = prepositionPlusArticleRegex(preposition, genArticle);
            Pair<CaseGerman, PrepositionType> prepAndCaseWithArticle = new Pair(genitive,
                    PrepositionType.LEFT_CONTEXT_WITH_ARTICLE);
            patternToTagWithArticle.put(prepPlusArticle, prepAndCaseWithArticle);
        }
        prepositionAndArticleToCase = new PatternAnnotator<Pair<CaseGerman,
                PrepositionType>>(patternToTagWithArticle);
        prepositionWithoutArticleToCase = new PatternAnnotator<Pair<CaseGerman,
                PrepositionType>>(patternToTagWithoutArticle);
    }

    /**
     * Both annotators are queried up front, and a null from either is skipped. The without-article
     * hit is tried first, and if processTagMatcher rejects it the with-article hit gets its
     * chance. A null return means no preposition applied.
     */
    public GermanMetaNumberWithDefiniteness getContextMetaFromPrepositions(String contextString) {
        List<Pair<Pair<CaseGerman, PrepositionType>, Matcher>> pairs =
                Arrays.asList(prepositionWithoutArticleToCase.getTagAndMatcher(contextString),
                        prepositionAndArticleToCase.getTagAndMatcher(contextString));
        for (Pair<Pair<CaseGerman, PrepositionType>, Matcher> tagAndMatcher : pairs) {
            if (tagAndMatcher != null) {
                GermanMetaNumberWithDefiniteness annotations = processTagMatcher(tagAndMatcher);
                if (annotations != null) {
                    return annotations;
                }
            }
        }
        return null;
    }

    @Override
    public GermanMetaNumberWithDefiniteness getContextMeta(TokenizedText tokens, Matcher matcher,
                                                           int position) {
        // Preposition matching uses the whole left context string, while the fallback looks only
        // at the nearest word.
        String contextString = contextTokenFetcher.fetchLeftContext(tokens, matcher, position);
        GermanMetaNumberWithDefiniteness annotations = getContextMetaFromPrepositions(contextString);
        if (annotations == null) {
            return getArticleInfoWithoutPreposition(tokens, matcher, position);
        }
        return annotations;
    }
}
