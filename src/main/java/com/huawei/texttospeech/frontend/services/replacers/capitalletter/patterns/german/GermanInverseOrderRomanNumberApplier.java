/*
 * Rewrites "Kapitel" followed by a Roman numeral into spoken German with a definite article. For
 * "Kapitel IV" the output holds the article, the spoken number and then the head word.
 * getContextMeta builds a singular, nominative meta whose gender comes from the gender annotator.
 * replace feeds that one meta to both the article inflector and the Roman number verbalizer, so
 * the two agree. An ordinal ending may follow the numeral.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanDeterminerInflector;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.utils.constants.RomanNumbers;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.romannumber.CommonRomanNumberEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class GermanInverseOrderRomanNumberApplier extends AbstractPatternApplierWithMeta<GermanMetaNumber> {

    /**
     * Group numbers count the parentheses of PATTERN_STRING wrapped once more by the constructor:
     * 1 is that outer wrap, 2 the head word and 3 the numeral. They stay correct only while the
     * start pattern opens no capturing group of its own.
     */
    public static final int ENTITY_MATCHER_GROUP = 1;
    public static final int HEAD_WORD_GROUP = 2;
    public static final int ROMAN_NUMBER_GROUP = 3;
    /**
     * Single letters are listed as their own alternatives. The lookahead lets the composed
     * M/CM/XC/IX form try only where at least two Roman letters follow, so that form, whose parts
     * are all optional, cannot match an empty string after the space.
     */
    public static final String PATTERN_STRING = StringHelper.newBuilder("(")
            .append(StringUtils.join("|", Arrays.asList(new String[]{"Kapitel"})))
            .append(")")
            .append("\\s+")
            .append("(")
            .append(String.format(Locale.ROOT,
                    "((%s|I|C|M|L|D|X|V|(?=[MCDXLVI]{2,})(M{0,4}(CM|CD|D?C{0,3})(XC|XL|L?X{0,3})(IX|IV|V?I{0,3}))))",
                    RomanNumbers.getRomanRegex()))
            .append(")").toString();

    public final GermanVerbalizer germanVerbalizer;
    public final GermanGenderAnnotator genderAnnotator;
    public final GermanDeterminerInflector articleInflector;

    public GermanInverseOrderRomanNumberApplier(GermanVerbalizer germanVerbalizer,
                                                GermanGenderAnnotator genderAnnotator,
                                                GermanDeterminerInflector articleInflector) {
        super(StringHelper.appendPatternEnd(germanVerbalizer, new StringBuilder()
                .append(germanVerbalizer.standardPatternStart())
                .append("(")
                .append(PATTERN_STRING)
                .append(")")
                .append(germanVerbalizer.ordinalSuffixReg())
                .append("?")), ENTITY_MATCHER_GROUP);
        // init then gets the same pieces, joined directly with standardPatternEnd, and
        // ENTITY_MATCHER_GROUP as the entity group.
        String pattern = germanVerbalizer.standardPatternStart() + "(" + PATTERN_STRING + ")"
                + germanVerbalizer.ordinalSuffixReg() + "?" + germanVerbalizer.standardPatternEnd();
        init(pattern, ENTITY_MATCHER_GROUP);

        this.germanVerbalizer = Objects.requireNonNull(
                germanVerbalizer, "germanVerbalizer should not be null");
        this.genderAnnotator = Objects.requireNonNull(
                genderAnnotator, "genderAnnotator shoud not be null");
        this.articleInflector = Objects.requireNonNull(
                articleInflector, "articleInflector shoud not be null");
    }

    private CaseGerman getContextGrammaticalCase(TokenizedText text, Matcher m) {
        return CaseGerman.NOMINATIV;
    }

    private GenderEuropean getGender(Matcher entityMatcher) {
        // The annotator is asked twice with the same head word. A word it has no tag for gives
        // null and falls back to neuter.
        if (genderAnnotator.getTag(entityMatcher.group(HEAD_WORD_GROUP)) != null) {
            return genderAnnotator.getTag(entityMatcher.group(HEAD_WORD_GROUP));
        }
        return GenderEuropean.NEUTER;
    }

    @Override
    public GermanMetaNumber getContextMeta(TokenizedText text, Matcher entityMatcher) {
        GenderEuropean gender = getGender(entityMatcher);
        CaseGerman grCase = getContextGrammaticalCase(text, entityMatcher);
        return new GermanMetaNumber(false, GramNumberEuropean.SINGULAR, gender, grCase);
    }

    @Override
    public String replace(Matcher entityMatcher, GermanMetaNumber meta) {
        String inflectedArticle
                = articleInflector.getDefiniteArticleInflectedForm(meta);
        String verbalizedNumber = new CommonRomanNumberEntity<>(germanVerbalizer,
                entityMatcher.group(ROMAN_NUMBER_GROUP)).verbalize(meta);

        String headWord = entityMatcher.group(HEAD_WORD_GROUP);
        // Spaces surround every piece so the replacement does not fuse with neighbouring text. The
        // head word and a final space go to appendTwo after the number, which reverses the source
        // order of head word and numeral.
        return StringHelper.appendTwo(new StringBuilder().append(" ")
                .append(inflectedArticle).append(" ")
                .append(verbalizedNumber).append(" "), headWord, " ");
    }
}
