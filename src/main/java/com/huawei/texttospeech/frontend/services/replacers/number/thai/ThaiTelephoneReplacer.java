/*
 * Finds telephone numbers in Thai text and replaces them with digit-by-digit readings from
 * ThaiVerbalizer. replace runs three pattern lists in a fixed order over the same TokenizedText:
 * numbers with an extension marker, numbers ending in a dash and one digit, then plain local, +66
 * and bracketed-area-code numbers. Extension and range forms join their two parts with teleSymbol,
 * and spaces, brackets, plus signs and dashes are stripped before reading. The pattern lists are
 * filled by the constructor and are public, so extra patterns can be appended before replace is
 * called.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.thai;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.Replacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.ThaiVerbalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThaiTelephoneReplacer implements Replacer {
    public List<Pattern> teleSpecPatterns;
    public List<Pattern> teleTurnPatterns;
    public List<Pattern> teleUsualPatterns;
    public ThaiVerbalizer verbalizer;
    /**
     * Word put between the main number and its extension or range end; its leading space separates
     * it from the digits before it.
     */
    public String teleSymbol = " ถึง";

    public ThaiTelephoneReplacer(ThaiVerbalizer thaiVerbalizer) {
        setUsualTelePatternsThai();
        setSpecTelePatternsThai();
        setTurnTelePatternsThai();
        this.verbalizer = thaiVerbalizer;
    }

    // Number followed by a single-digit range end after the last dash
    private String repTeleSpec(Matcher m) {
        if (m.group(1) != null && m.group(2) != null) {
            return this.verbalizer.verbalizeIntegerAsSequence(repTeleSymbol(m.group(1)))
                + teleSymbol + verbalizer.verbalizeIntegerAsSequence(m.group(2));
        }
        return m.group(0);
    }

    /**
     * Leaves only digits for sequence reading, e.g. "(02) 123-4567" becomes "021234567".
     */
    private String repTeleSymbol(String tele) {
        return tele.replaceAll("[ ()+\\-]", "");
    }

    // Number followed by an extension marker and an extension number
    private String repTeleTurn(Matcher m) {
        // Group 2, the extension marker, is dropped and teleSymbol is spoken in its place, e.g.
        // "02-1234 #56" gives the sequence for "021234", then teleSymbol, then the sequence for
        // "56".
        if (m.group(1) != null && m.group(3) != null) {
            return this.verbalizer.verbalizeIntegerAsSequence(repTeleSymbol(m.group(1)))
                + teleSymbol + this.verbalizer.verbalizeIntegerAsSequence(m.group(3));
        }
        return m.group(0);
    }

    /**
     * Strips the same five characters as repTeleSymbol, one replace call each, then reads the
     * digits one at a time.
     */
    private String repTeleUsual(Matcher m) {
        String digit = m.group(0)
            .replace(" ", "")
            .replace("(", "")
            .replace(")", "")
            .replace("+", "")
            .replace("-", "");
        return verbalizer.verbalizeIntegerAsSequence(digit);
    }

    private void setSpecTelePatternsThai() {
        teleSpecPatterns = new ArrayList<>();
        // E.g. "02-123-4567-8" gives group 1 "02-123-4567" and group 2 "8".
        teleSpecPatterns.add(Pattern.compile("(?<=\\W)(\\(?0\\d*\\)?[- ]?\\d+[- ]?\\d+)-(\\d)(?=\\W)"));
    }

    private void setTurnTelePatternsThai() {
        teleTurnPatterns = new ArrayList<>();
        // The main number must start with 0 and contain a dash before the marker.
        teleTurnPatterns.add(Pattern.compile("(?<=\\W)(0\\d*[-]\\d+)\\s?(#|ต่อ|ext.)\\s?(\\d+)(?=\\W)"));
    }

    private void setUsualTelePatternsThai() {
        // Local numbers, +66 international numbers and numbers with a bracketed area code
        teleUsualPatterns = new ArrayList<>();
        // Three more digit groups follow the area code, the last with at least two digits, so
        // "(02) 123-4567" matches by splitting it as 123, 45, 67.
        teleUsualPatterns.add(Pattern.compile("(?<=\\W)\\(?0\\d+\\)?[- ]?\\d+[- ]?\\d+[- ]?\\d{2,}(?=\\W)"));
        // Allows one or two plus signs before 66.
        teleUsualPatterns.add(Pattern.compile("(?<=\\W)\\+\\+?66\\d*[ -]?\\d+[- ]?\\d+[- ]?\\d{2,}(?=\\W)"));
        teleUsualPatterns.add(Pattern.compile("(?<=\\W)\\(6\\d+\\)\\d+[- ]?\\d+[- ]?\\d{2,}(?=\\W)"));
    }

    @Override
    public TokenizedText replace(TokenizedText anInput) {
        // Extension forms go first so the plain patterns cannot swallow the main number and leave
        // the marker and extension behind.
        for (Pattern p : teleTurnPatterns) {
            anInput.text = StringReplacer.replace(anInput.text, p, new StringReplacerCallback() {
                @Override
                public String replace(Matcher m) {
                    return repTeleTurn(m);
                }
            });
        }

        // Range forms must run before the plain patterns, which would otherwise take "02-123-4567"
        // out of "02-123-4567-8" and strand "-8".
        for (Pattern p : teleSpecPatterns) {
            anInput.text = StringReplacer.replace(anInput.text, p, new StringReplacerCallback() {
                @Override
                public String replace(Matcher m) {
                    return repTeleSpec(m);
                }
            });
        }

        for (Pattern p : teleUsualPatterns) {
            anInput.text = StringReplacer.replace(anInput.text, p, new StringReplacerCallback() {
                @Override
                public String replace(Matcher m) {
                    return repTeleUsual(m);
                }
            });
        }
        // Returns the same object it was given, with its text rewritten.
        return anInput;
    }
}
