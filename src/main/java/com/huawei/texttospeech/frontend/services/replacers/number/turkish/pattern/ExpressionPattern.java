/*
 * Reads simple equations such as "3+4=7" aloud in Turkish. The regex takes a number, one operator,
 * a number, an equals sign and a result, each optionally separated by whitespace. replace swaps
 * every symbol in the match for its word from SYMBOLS and leaves the digits unchanged.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionPattern extends AbstractTurkishNumberPatternApplier {

    public static final HashMap<Pattern, String> SYMBOLS = new HashMap<Pattern, String>() {

        {
            put(Pattern.compile("\\+"), " artı ");
            put(Pattern.compile("-"), " eksi ");
            put(Pattern.compile("\\*"), " kere ");
            put(Pattern.compile("/"), " bölü ");
            put(Pattern.compile("="), " eşittir ");
        }
    };

    public ExpressionPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        init("(\\d+)(\\s*)(\\+|-|\\*|\\/)(\\s*)(\\d+)(\\s*)(\\=)(\\s*)(\\d+)");
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String expression = matcher.group(0);
        if (expression == null) {
            return "";
        }
        // HashMap gives no iteration order, and none is needed, because no replacement word
        // contains one of the symbols another entry would rewrite.
        for (Map.Entry<Pattern, String> entry : SYMBOLS.entrySet()) {
            expression = entry.getKey().matcher(expression).replaceAll(entry.getValue());
        }
        return expression;
    }
}
