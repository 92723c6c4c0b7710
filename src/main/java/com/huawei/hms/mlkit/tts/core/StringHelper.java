/*
 * Static helpers that build strings and look up values for the text-to-speech frontend and its
 * logging. Most wrap StringBuilder appends or plain concatenation. One formats a GermanMetaNumber
 * through its toString, one reads a verbalizer's units dictionary, one parses a regex group as an
 * integer, and one fills a map with three pairs. None of them keeps state.
 */
package com.huawei.hms.mlkit.tts.core;

import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.HashMap;
import java.util.regex.Matcher;

public class StringHelper {

    /**
     * A group that is not an integer, or is null, throws NumberFormatException; for example, group
     * "42" gives 42.
     */
    public static Integer parseGroup(Matcher matcher, int i) {
        return Integer.parseInt(
            matcher.group(i));
    }

    public static Object lookupUnit(Verbalizer context, String ta) {
        return context
            .context()
            .unitsDict().get(ta);
    }

    public static String appendPatternEnd(GermanVerbalizer v, StringBuilder first) {
        return first
            .append(v.standardPatternEnd())
            .toString();
    }

    /**
     * For example, concat("1", ",") gives "1,".
     */
    public static String concat(String s, String groupSeperator) {
        return s + groupSeperator;
    }

    public static String concat3(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    /**
     * Mutates the given builder and returns all its contents, not just the new text; for example,
     * a builder holding "a" with "b" and "c" returns "abc".
     */
    public static String appendTwo(StringBuilder sb, String s1, String s2) {
        return sb.append(s1).append(s2).toString();
    }
    public static String appendThree(StringBuilder sb, String s1, String s2, String s3) {
        return sb.append(s1).append(s2).append(s3).toString();
    }
    public static String germanMetaNumber(boolean integerDot, GramNumberEuropean i, GenderEuropean g, CaseGerman groupGermanCase, DefinitenessGerman units) {
        return new GermanMetaNumber(integerDot, i, g, groupGermanCase, units).toString();
    }

    /**
     * A null fn appends the four characters null.
     */
    public static StringBuilder newBuilder(String fn) {
        return new StringBuilder().append(fn);
    }


    /**
     * Returns the same mutated builder so that calls can chain.
     */
    public static StringBuilder appendFour(StringBuilder days_builder, String s, String s1, String s2, String s3) {
        return days_builder
            .append(s)
            .append(s1)
            .append(s2)
            .append(s3);
    }

    /**
     * Adds three entries through the raw HashMap, each value boxed to Double; a repeated key keeps
     * the later value, so if han equals myriadChinese that key maps to tenThousandChinese.
     */
    public static void putValues(double value, HashMap values, String han, double tenThousandChinese, String myriadChinese, double hundredGermanEnglish, String hundredDotsDot) {
        values
        .put(han, value);
    values
        .put(myriadChinese, tenThousandChinese);
    values
        .put(hundredDotsDot, hundredGermanEnglish);
    }

}
