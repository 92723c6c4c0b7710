package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.tools.StringToRegexString;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * applying money pattern.
 *
 * Abstract class for applying money pattern
 */
public abstract class AbstractMoneyPatternApplier {
    /**
     * a MoneyVerbalizer instance used to handle this money replace
     */
    public final MoneyVerbalizer moneyVerbalizer;

    /**
     * a Currency Dict instance to generate entity
     */
    public final Map<String, List<String>> currenciesDict;

    /**
     * a String Variable represent the Symbol of currency
     */
    public final String currencySymbolReg;

    /**
     * a String Variable represent the Symbol of multiplication
     */
    public final String multiplicationReg;

    /**
     * a Pattern instance to match the string
     */
    public Pattern pattern;

    /**
     * Creates the applier and builds the currency and multiplication regexes.
     *
     * @param moneyVerbalizer a {@link MoneyVerbalizer}
     * @param verbalizer a {@link Verbalizer}
     */
    public AbstractMoneyPatternApplier(MoneyVerbalizer moneyVerbalizer, Verbalizer verbalizer) {
        if (moneyVerbalizer == null) {
            throw new IllegalArgumentException("Null for money Verbalizer");
        }
        this.moneyVerbalizer = moneyVerbalizer;
        if (verbalizer == null) {
            throw new IllegalArgumentException("Null for verbalizer");
        }

        currenciesDict = moneyVerbalizer.context().currencyDict();

        // Each currency key is escaped into a regex literal, then joined into one alternation
        // group, so group 1 of every subclass pattern is the currency symbol.
        Set<String> currencySymbols = new HashSet<>(currenciesDict.keySet());
        List<String> newCurrencySymbols = new ArrayList<>();
        for (String i : currencySymbols) {
            newCurrencySymbols.add(StringToRegexString.run(i));
        }
        // With an empty currency dictionary this becomes "()", which matches the empty string at
        // every position.
        currencySymbolReg = VerbalizerHelper.newBuilder("(").append(StringUtils.join("|", newCurrencySymbols))
                .append(")").toString();
        // Multiplier words are joined without escaping, so keys holding regex metacharacters
        // change the pattern.
        multiplicationReg =
                VerbalizerHelper.newBuilder("(").append(StringUtils.join("|", moneyVerbalizer.multiplication2number().keySet()))
                        .append(")").toString();

    }

    /**
     * replacing string.
     *
     * @param text a {@link TokenizedText}
     */
    public void apply(TokenizedText text) {
        // Subclasses must call init before apply; otherwise pattern is null when the replace runs.
        text.text =
                StringReplacer.replace(text.text, pattern, new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceMatch(m);
                    }
                });
    }

    /**
     * compiles the pattern to apply.
     *
     * @param regex a {@link String}
     */
    public void init(String regex) {
        pattern = Pattern.compile(regex);
    }

    /**
     * replacing string.
     *
     * @param matcher a {@link Matcher}
     * @return {@link String}
     */
    public abstract String replaceMatch(Matcher matcher);
}
