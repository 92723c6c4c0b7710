/*
 * Holds French money regex parts and lookup tables, but its pipeline is empty, so the inherited
 * replace returns text unchanged. setMoneyPatterns must be called explicitly to fill the fields;
 * until then every field is null. It fills the symbol maps first, then the non-alphanumeric
 * classes, then compiles the three patterns from both. The compiled patterns are stored for
 * outside use and not applied here.
 */
package com.huawei.texttospeech.frontend.services.replacers.money;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Holds currency symbol maps, magnitude words like mille, million, milliard
 * and the money regex patterns for French.
 */
public class FrenchMoneyReplacer extends CommonMoneyReplacer<FrenchVerbalizer> {

    /**
     * Set by setAlphaNumRegex: a class of any character that is neither a letter of the
     * verbalizer's alphabet nor a digit. The lookbehind form requires such a character before a
     * match, so a symbol at the very start of the text cannot match.
     */
    public String nonAlphanumClass;
    public String nonAlphanumGroupLookbehind;
    public String nonAlphanumGroupLookahead;
    public Pattern moneySymbolsLeftPattern1;
    public Pattern moneySymbolsLeftPattern2;
    public Pattern moneySymbolsRightPattern;
    public Map<String, String> moneySymbolsLeft;
    public Map<String, String> moneySymbolsRight;
    public Map<String, Long> multiplication2number;

    public FrenchMoneyReplacer(FrenchVerbalizer verbalizer) {
        super(verbalizer);
    }

    private void setAlphaNumRegex() {
        this.nonAlphanumClass = StringHelper.newBuilder("[^").append(verbalizer.allCharactersReg()).append("0-9]").toString();
        this.nonAlphanumGroupLookbehind = StringHelper.appendTwo(StringHelper.newBuilder("(?<="), this.nonAlphanumClass, ")");
        this.nonAlphanumGroupLookahead = StringHelper.appendTwo(StringHelper.newBuilder("(?="), this.nonAlphanumClass, ")");
    }

    /**
     * Empty list: no appliers run, so replace hands the text back as given.
     */
    @Override
    public List<PatternApplier> moneyReplacePipeline() {
        return new LinkedList<>();
    }

    /**
     * Must run before any pattern field is read; calling it again rebuilds the maps and patterns
     * from scratch.
     */
    public void setMoneyPatterns() {
        this.setMoneySymbols();
        this.setAlphaNumRegex();
        // '$' is a regex metacharacter, so it is swapped for its escaped form before the keys are
        // joined. The left keys then form an alternation such as (\$|£|€), in HashSet order.
        Set<String> moneyKeysForReLeft = new HashSet<>(this.moneySymbolsLeft.keySet());
        moneyKeysForReLeft.remove("$");
        moneyKeysForReLeft.add("\\$");
        String moneySymbolsForReLeft = "(" + StringUtils.join("|", moneyKeysForReLeft) + ")";
        Set<String> moneyKeysForReRight = new HashSet<>(this.moneySymbolsRight.keySet());
        moneyKeysForReRight.remove("$");
        moneyKeysForReRight.add("\\$");
        String moneySymbolsForReRiGht = "(" + StringUtils.join("|", moneyKeysForReRight) + ")";

        this.multiplication2number = new HashMap<>();
        this.multiplication2number.put("mille", 1000L);
        // Values as given: "million" maps to 10^6, "milliard" to 10^9, "billion" to 10^12.
        this.multiplication2number.put("million", 1000000L);
        this.multiplication2number.put("milliard", 1000000000L);
        this.multiplication2number.put("billion", 1000000000000L);
        // Matches a left symbol, optional space, an amount with up to three decimals after a dot
        // or comma, a space, a magnitude word with optional plural s, and a following non-word
        // character, for example "€ 2,5 millions ". The amount may be empty, because \d* also
        // matches no digits.
        moneySymbolsLeftPattern1 =
                Pattern.compile(
                        StringHelper.appendFour(new StringBuilder(), this.nonAlphanumGroupLookbehind, moneySymbolsForReLeft,
                                "\\s?(\\d*((\\.|\\,)\\d{0,3})?)\\s", "(mille|million|milliard|billion)")
                                .append("s?(?=\\W)").toString());
        // Matches a left symbol before comma-grouped thousands and optional two-digit cents, as in
        // "$1,234.56". The lookahead needs a non-word character after the amount, so an amount
        // ending the text does not match.
        this.moneySymbolsLeftPattern2 =
                Pattern.compile(this.nonAlphanumGroupLookbehind + moneySymbolsForReLeft
                        + "\\s?(\\d{1,3}(\\,?\\d{3})*)(\\.\\d{2})?(?=\\W)");
        // Matches the same amount shape placed before a right-side symbol, as in "1,234.56 €",
        // with no lookahead after the symbol.
        this.moneySymbolsRightPattern =
                Pattern.compile(this.nonAlphanumGroupLookbehind
                        + "(\\d{1,3}(\\,?\\d{3})*)"
                        + "(\\.\\d{2})?\\s?"
                        + moneySymbolsForReRiGht);
    }

    /**
     * Add an arbitrary list of symbols for money representation here
     */
    public void setMoneySymbols() {
        // Left
        this.moneySymbolsLeft = new HashMap<>();
        // Maps each symbol to its currency code; £ appears only on the left, so "12 £" is not a
        // right-side match.
        this.moneySymbolsLeft.put("$", "USD");
        this.moneySymbolsLeft.put("\u00a3", "GBP");
        this.moneySymbolsLeft.put("\u20ac", "EUR");
        //Right
        this.moneySymbolsRight = new HashMap<>();
        this.moneySymbolsRight.put("\u20ac", "EUR");
        this.moneySymbolsRight.put("$", "USD");

    }
}
