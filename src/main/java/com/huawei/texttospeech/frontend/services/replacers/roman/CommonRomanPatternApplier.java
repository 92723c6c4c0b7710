/*
 * Base for appliers that turn Roman numerals into words. The constructor builds a regex whose
 * group 1 is either a language-given pattern or a well-formed numeral of at least two letters,
 * framed by the verbalizer's standard start and end. Subclasses supply getContextMeta, and replace
 * verbalizes the group 1 text through CommonRomanNumberEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.roman;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.romannumber.CommonRomanNumberEntity;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public abstract class CommonRomanPatternApplier<TVerbalizer extends Verbalizer, TMeta extends TokenMetaNumber>
        extends AbstractPatternApplierWithMeta<TMeta> {

    public static final int ROMAN_GROUP = 1;
    public TVerbalizer verbalizer;
    public TMeta meta;

    public CommonRomanPatternApplier(
            final String commonPattern,
            final TVerbalizer verbalizer,
            final TMeta meta
    ) {
        // The commonPattern branch is tried first. The other branch needs two Roman letters ahead,
        // so a lone "V" matches only through commonPattern. "XIV" splits into empty thousands and
        // hundreds, "X" and "IV". The (?!(XL)) lookahead rejects any numeral starting with XL,
        // such as "XLII".
        super(
                String.format(Locale.ENGLISH,
                        "%s((?!(XL))(%s|(?=[MCDXLVI]{2,})(M{0,4}(CM|CD|D?C{0,3})(XC|XL|L?X{0,3})"
                                + "(IX|IV|V?I{0,3}))))%s",
                        verbalizer.standardPatternStart(),
                        commonPattern,
                        verbalizer.standardPatternEnd()
                ),
                ROMAN_GROUP
        );

        init(
                String.format(Locale.ENGLISH,
                        "%s((?!(XL))(%s|(?=[MCDXLVI]{2,})(M{0,4}(CM|CD|D?C{0,3})(XC|XL|L?X{0,3})"
                                + "(IX|IV|V?I{0,3}))))%s",
                        verbalizer.standardPatternStart(),
                        commonPattern,
                        verbalizer.standardPatternEnd()),
                ROMAN_GROUP
        );

        this.verbalizer = verbalizer;
        this.meta = meta;
    }

    @Override
    public String replace(final Matcher matcher, final TMeta meta) {
        // Uses the meta field set in the constructor, not the meta argument.
        String name = Objects.requireNonNull(matcher).group(ROMAN_GROUP);
        CommonRomanNumberEntity<TVerbalizer> number =
                new CommonRomanNumberEntity<TVerbalizer>(verbalizer, name);
        return number.verbalize(this.meta);
    }

    @Override
    public abstract TMeta getContextMeta(final TokenizedText text, final Matcher matcher);
}
