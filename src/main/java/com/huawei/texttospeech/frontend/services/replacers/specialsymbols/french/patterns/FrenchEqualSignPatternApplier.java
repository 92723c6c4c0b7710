/*
 * Reads the equals sign and the almost-equals sign after a word in French, making the verb and
 * adjective agree with that word. The regex captures a run of characters from the verbalizer's
 * character class, then the sign. replace asks the noun meta annotator for grammatical number and
 * the gender annotator for gender. It then keeps the word and appends a phrase picked by sign,
 * gender and number.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Class which is responsible for French processing the equals sign and
 * almost equals sign.
 */
public class FrenchEqualSignPatternApplier extends AbstractFrenchSpecialSymbolPatternApplier {
    public static final int NOUN_INDEX = 1;
    public static final int SIGN_INDEX = 2;

    public FrenchEqualSignPatternApplier(final FrenchVerbalizer verbalizer,
                                         final FrenchNounMetaAnnotator nounMetaAnnotator) {
        super(verbalizer, nounMetaAnnotator);
        init(String.format(Locale.ENGLISH, "%s([%s]+)\\s?([=≈])%s", verbalizer.standardPatternStart(),
                ((FrenchVerbalizer) verbalizer).allCharactersReg(), verbalizer.standardPatternEnd()));
    }

    /**
     * Picks the phrase by sign; the regex only captures "=" or "≈", and any other string yields an
     * empty phrase.
     */
    private String convert(final String signFrench, final GramNumberEuropean gramNumber, final GenderEuropean gender) {
        switch (signFrench) {
            case "=":
                return convertEquality(gramNumber, gender);
            case "\u2248":
                return convertApproximately(gramNumber, gender);
            default:
                return "";
        }
    }

    /**
     * Same four-way choice as convertEquality, but with "presque"; a gender other than feminine or
     * masculine gives an empty string, so replace returns only the noun and a space.
     */
    private String convertApproximately(final GramNumberEuropean gramNumber, final GenderEuropean gender) {
        switch (gender) {
            case FEMININE:
                if (GramNumberEuropean.SINGULAR.equals(gramNumber)) {
                    return "est presque \u00e9gale \u00e0";
                }
                return "sont presque \u00e9gales \u00e0";
            case MASCULINE:
                if (GramNumberEuropean.SINGULAR.equals(gramNumber)) {
                    return "est presque \u00e9gal \u00e0";
                }
                return "sont presque \u00e9gaux \u00e0";
            default:
                return "";
        }
    }

    /**
     * Feminine singular gives "est égale à" and masculine singular "est égal à"; any number other
     * than SINGULAR takes the plural "sont" form.
     */
    private String convertEquality(final GramNumberEuropean gramNumber, final GenderEuropean gender) {
        switch (gender) {
            case FEMININE:
                if (GramNumberEuropean.SINGULAR.equals(gramNumber)) {
                    return "est \u00e9gale \u00e0";
                }
                return "sont \u00e9gales \u00e0";
            case MASCULINE:
                if (GramNumberEuropean.SINGULAR.equals(gramNumber)) {
                    return "est \u00e9gal \u00e0";
                }
                return "sont \u00e9gaux \u00e0";
            default:
                return "";
        }
    }

    @Override
    public String replace(final Matcher matcher, final String text) {
        final String noun = matcher.group(NOUN_INDEX);
        final String signFrench = matcher.group(SIGN_INDEX);
        final GramNumberEuropean gramNumber = nounMetaAnnotator.gramNumber(noun);

        final StringBuilder builder = new StringBuilder();
        // A null tag from the rule-based lookup falls back to masculine. Example: if "vitesse" is
        // tagged feminine and singular, "vitesse =" becomes "vitesse est égale à".
        final GenderEuropean genderEuropean = genderAnnotator.getOovRuleBasedTag(noun) != null
                ? genderAnnotator.getOovRuleBasedTag(noun) : GenderEuropean.MASCULINE;
        return builder.append(noun).append(" ").append(convert(signFrench, gramNumber, genderEuropean))
                .toString();
    }
}
