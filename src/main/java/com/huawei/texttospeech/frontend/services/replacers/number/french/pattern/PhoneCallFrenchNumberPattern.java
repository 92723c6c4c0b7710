/*
 * Finds a phone number of at least two digits, optionally led by "+" or "plus", that follows a
 * call-related word such as "appelez", "tél." or "numéro". It reads that number as a sequence of
 * digit chunks through the sequence verbalizer. The static helpers build the regex from a
 * lookbehind, then the call word with up to five gap words and an optional "à", "au" or "le", then
 * the number, then a lookahead. The entity group is the last capturing group, which holds the
 * digits, and the group just before it holds the optional plus. replace swaps only the number text
 * inside the whole match.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithFixedMeta;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french.FrenchNumberSequenceVerbalizer;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * this class looks for phone numbers of at least two digits, optionally preceded by a plus sign,
 * that follow a phone-call related word, and verbalizes them as a digit sequence.
 */
public class PhoneCallFrenchNumberPattern extends AbstractPatternApplierWithFixedMeta<FrenchMetaNumber> {
    public static final String PLUS_VERBALIZATION = "plusse";

    public static final int MIN_DIGITS_IN_A_TELEPHONE_NUMBER = 2;

    public static final int MAX_NUMBER_DIGITS_TO_READ_AS_WHOLE_NUMBER = 3;

    /**
     * With the minimum of 2, this becomes "((\+|plus){0,1})(\d{2,})". The inner plus group is null
     * when no prefix is present.
     */
    public static final String PHONENUMBER_REGEX_STR =
        StringHelper.newBuilder("((\\+|plus){0,1})(\\d{")
            .append(String.valueOf(MIN_DIGITS_IN_A_TELEPHONE_NUMBER))
            .append(",})")
            .toString();

    public static final int CHUNK_SIZE = 2;

    public static final int WHOLE_MATCHED_EXPRESSION_GROUP = 0;
    public final FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer;
    public final int plusGroupNumber;

    /**
     * Constructor of PhoneCallFrenchNumberPattern class
     *
     * @param verbalizer                     an instance of FrenchVerbalizer (not null)
     * @param frenchNumberSequenceVerbalizer an instance of FrenchNumberSequenceVerbalizer (not null)
     */
    public PhoneCallFrenchNumberPattern(
        FrenchVerbalizer verbalizer, FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer
    ) {
        super(
            getRegexString(verbalizer),
            getEntityMatcherGroup(verbalizer),
            FrenchMetaNumber.createCardinalStandaloneNoNextWord(),
            MIN_DIGITS_IN_A_TELEPHONE_NUMBER
        );
        Objects.requireNonNull(
            frenchNumberSequenceVerbalizer, "frenchNumberSequenceVerbalizer parameter should not be null"
        );
        this.frenchNumberSequenceVerbalizer = frenchNumberSequenceVerbalizer;
        // This relies on the inner plus alternation being the capturing group opened right before
        // the digits group. Any group added between them would shift both indices.
        plusGroupNumber = entityGroup() - 1;
    }

    /**
     * Counting groups on a matcher over the empty string gives the index of the last capturing
     * group. That is the digits group, because no capturing group follows it.
     */
    public static int getEntityMatcherGroup(FrenchVerbalizer verbalizer) {
        return Pattern.compile(getRegexString(verbalizer)).matcher("").groupCount();
    }

    public static String getLookAhead(FrenchVerbalizer verbalizer) {
        return StringHelper.newBuilder("(?=[^").append(verbalizer.allCharactersReg()).append("])").toString();
    }

    /**
     * The lookbehind needs a real preceding character outside the verbalizer's set, so a match
     * cannot begin inside a word or at the very start of the text. The lookahead applies the same
     * rule after the number.
     */
    public static String getLookBehind(FrenchVerbalizer verbalizer) {
        return StringHelper.newBuilder("(?<=[^")
            .append(verbalizer.allCharactersReg())
            .append("])")
            .toString();
    }

    public static String getMainPhonecallRegexStr(FrenchVerbalizer verbalizer) {
        // Example: in "appelez le 0612345678", the call word and its space match first, "le "
        // fills the optional tail, and the digits group takes 0612345678.
        String phonecall = "(appel(er|les?|ons|ez|ent)?"
            + "|téléphon(er?|es?|ons|ent)"
            + "|rejoindre|rejoin(s|t)|rejoign(ons|ez|ent)|texto"
            + "|message"
            + "|numéro"
            + "|portable"
            + "|tél\\.?"
            + "|port\\.?"
            + "|assistance téléphonique"
            + "|numéro de support|aide téléphonique"
            + "|contact(e(r|s|z|nt)?|ons|s)?|prendre contact avec|ligne d'\\s?assistance|service d'\\s?assistance"
            + "|téléphone mobile|téléphone portable|numéro d'\\s?urgence)\\s"
            // Need to add this to accept "numéro à" or "numéro au"
            + "((["
            + verbalizer.allWordCharactersReg()
            + "]+\\s){0,5}(à|au|le){0,1}\\s)?";

        return "("
            + phonecall
            + StringHelper.concat3(
            StringHelper.newBuilder("(").toString(), PHONENUMBER_REGEX_STR, ")"
        )
            + ")";
    }

    public static String getRegexString(FrenchVerbalizer verbalizer) {
        Objects.requireNonNull(verbalizer, "verbalizer parameter should not be null");
        return getLookBehind(verbalizer) + getMainPhonecallRegexStr(verbalizer) + getLookAhead(verbalizer);
    }

    @Override
    public String replace(Matcher matcher, FrenchMetaNumber meta) {
        String groupTxt = matcher.group(entityGroup());

        // The digits are split into chunks of two, counted from the beginning.
        CommonNumberSequenceEntity commonNumberSequenceEntity = CommonNumberSequenceEntity.createEntityFromString(
            groupTxt, CHUNK_SIZE, EndOrBeginning.BEGINNING, MAX_NUMBER_DIGITS_TO_READ_AS_WHOLE_NUMBER
        );
        String processedNumber =
            frenchNumberSequenceVerbalizer.verbalize(commonNumberSequenceEntity, meta);

        String plusStr = matcher.group(plusGroupNumber);
        String numberTxt = groupTxt;
        // An empty or absent plus group leaves both the spoken text and the searched text as the
        // bare digits.
        if (plusStr != null && !plusStr.isEmpty()) {
            processedNumber = StringHelper.concat(PLUS_VERBALIZATION + " ", processedNumber);
            numberTxt = plusStr + groupTxt;
        }
        // Only the number text is swapped, so the call word and gap words are kept as they were.
        // Every occurrence of the number in the match is replaced, and the literal "+" or "plus"
        // is replaced by the added "plusse".
        return matcher.group(WHOLE_MATCHED_EXPRESSION_GROUP).replace(numberTxt, processedNumber);
    }
}
