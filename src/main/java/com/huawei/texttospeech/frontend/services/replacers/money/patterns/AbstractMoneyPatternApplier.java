/*
 * Finds amounts of money in tokenized text and replaces each with its spoken form, while language
 * subclasses supply the multiplier words and the verbalization. The constructor builds the ordered
 * detector chain from the verbalizer's currency keys and the subclass's multiplier map. It then
 * compiles one regex shaped as left context, one capturing group joining every detector's
 * alternative, and right context. apply runs that regex over input.text. For each match, the money
 * group goes to the detectors in chain order, and the first container returned is turned into
 * words by replaceWithMoney.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.patterns;

import android.util.Log;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.LeftCommaMoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.LeftDotMoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.LeftMultMoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.LeftRawMoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.LeftSpaceMoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.MoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.MultLeftMoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.MultRightMoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.RightCommaMoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.RightDotMoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.RightMultMoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.RightSimpleMoneyDetector;
import com.huawei.texttospeech.frontend.services.replacers.money.detectors.RightSpaceMoneyDetector;
import com.huawei.texttospeech.frontend.services.tools.PatternToGroupNum;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.tools.StringToRegexString;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractMoneyPatternApplier implements PatternApplier {
    /**
     * Assigned before the chain is built, because initializeMoneyDetectorChain reads the currency
     * keys and dictionary from it.
     */
    public final Verbalizer verbalizer;
    /**
     * The regex for comparing the case when the currency is from Dictionary
     */
    public String currencySymbolReg;
    /**
     * Alternation of the multiplier words, set as a side effect of initializeMoneyDetectorChain
     * and handed to the three multiplier-aware detectors.
     */
    public String multiplicationReg;
    public Map<String, Double> multiplication2number;
    public Map<String, List<String>> currenciesDict;
    /**
     * The regex will be like "(patternStart)"+"(detectorRegex1|detectorRegex2...)"+"(patternEnd)"
     * So users can access the inner money string by $i.
     */
    public final Pattern pattern;
    /**
     * Order matters twice: it is the order of the alternatives inside the money group and the
     * order in which replaceString tries the detectors, so the first detector returning non-null
     * wins.
     */
    public final List<MoneyDetector> detectorChain;
    // largest group index bias among the detectors
    public final int moneyPatternGroupBias;
    /**
     * Show the bias between index in the pattern and index for the money string
     * e.g. "abc(.*)def..., the left part is "abc", which includes no groups,
     * so the index for "(.*)" in money string is just Pattern.group(1)
     * which means 'bias' is 0 and index of left pattern is 1
     */
    public final int leftPartGroupIdxBias;

    /**
     * The order of these steps is needed: the biases and alternatives are read from the chain, so
     * the chain comes first. initializeMoneyDetectorChain and the left and right pattern methods
     * are virtual calls that run before any subclass field is assigned, so overrides may use only
     * verbalizer, literals or static constants.
     */
    public AbstractMoneyPatternApplier(Verbalizer verbalizer) {
        Objects.requireNonNull(verbalizer);
        this.verbalizer = verbalizer;
        detectorChain = initializeMoneyDetectorChain();

        List<Integer> groupIdxBiases = new ArrayList<>();
        for (MoneyDetector detector : detectorChain) {
            groupIdxBiases.add(detector.groupIdxBias());
        }
        // Collections.max throws on an empty list; the chain built here always holds twelve
        // detectors.
        moneyPatternGroupBias = Collections.max(groupIdxBiases);

        String leftPattern = leftRegexPatternStr();
        List<String> patternStrs = new ArrayList<>();
        for (MoneyDetector moneyDetector : detectorChain) {
            String str = moneyDetector.patternString();
            patternStrs.add(str);
        }
        String moneyPattern = "(" + StringUtils.join("|", patternStrs) + ")";
        pattern = Pattern.compile(String.format(Locale.ENGLISH, "%s%s%s", leftPattern, moneyPattern, rightRegexPatternStr()));
        // The left pattern's group count fixes where the money group sits: with two groups on the
        // left, the money string is group 3.
        leftPartGroupIdxBias = PatternToGroupNum.run(Pattern.compile(leftPattern));
    }

    /**
     * The money group is not optional, so it is set on every match. If no detector accepts it, the
     * error is logged and the whole matched text is returned unchanged.
     */
    private String replaceString(Matcher matcher, String text) {
        String matchedMoneyString = matcher.group(leftPartGroupIdxBias() + 1);
        for (MoneyDetector detector : detectorChain) {
            MoneyEntityContainer entityContainer = detector.check(matchedMoneyString);
            if (entityContainer != null) {
                return replaceWithMoney(matcher, text, entityContainer);
            }
        }
        Log.e("AbstractMoney",
            String.format(Locale.ROOT, "Money string '%s' is not recognize by any of the money patterns.", matchedMoneyString));
        return matcher.group();
    }

    @Override
    public void apply(final TokenizedText input) {
        // The callback reads input.text before the assignment completes, so replaceWithMoney
        // always gets the text as it was before this pass.
        input.text = StringReplacer.replace(input.text, pattern, new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceString(matcher, input.text);
            }
        });
    }

    /**
     * Besides returning the chain, this fills currenciesDict, currencySymbolReg,
     * multiplication2number and multiplicationReg, and the detectors are constructed from those
     * values.
     */
    public List<MoneyDetector> initializeMoneyDetectorChain() {
        currenciesDict = verbalizer.context().currencyDict();
        Set<String> currencyKeys = verbalizer.fullCurrencyKeySet();
        List<String> keyList = new ArrayList<>();
        for (String key : currencyKeys) {
            keyList.add(StringToRegexString.run(key));
        }
        final String currencyKeyReg = StringUtils.join("|", keyList);

        currencySymbolReg = "(" + currencyKeyReg + ")";
        multiplication2number = initializeMultiplicationToNumber();
        Set<String> keySet = multiplication2number.keySet();
        // Multiplier keys are joined as given, without escaping, in the HashMap's unspecified
        // iteration order, so no key order should be relied on.
        multiplicationReg = "(" + StringUtils.join("|", keySet) + ")";
        return Arrays.asList(new LeftMultMoneyDetector(currencySymbolReg, multiplicationReg, multiplication2number),
            new LeftSpaceMoneyDetector(currencySymbolReg), new LeftDotMoneyDetector(currencySymbolReg),
            new LeftCommaMoneyDetector(currencySymbolReg), new LeftRawMoneyDetector(currencySymbolReg),
            new MultLeftMoneyDetector(currencySymbolReg),
            new MultRightMoneyDetector(currencySymbolReg, multiplicationReg, multiplication2number),
            new RightMultMoneyDetector(currencySymbolReg, multiplicationReg, multiplication2number),
            new RightSpaceMoneyDetector(currencySymbolReg), new RightDotMoneyDetector(currencySymbolReg),
            new RightCommaMoneyDetector(currencySymbolReg),
            new RightSimpleMoneyDetector(currencySymbolReg));
    }

    /**
     * Runs inside the base constructor before subclass fields exist, so implementations must build
     * the map from literals or static constants.
     */
    public abstract Map<String, Double> initializeMultiplicationToNumber();

    /**
     * Replace the string which is detected in 'input.text'.
     *
     * @param matcher matched entity
     * @param text    the input text
     * @return String the replacement string
     */
    public abstract String replaceWithMoney(Matcher matcher, String text, MoneyEntityContainer moneyEntityContainer);

    /**
     * Also called from the constructor; an override may use verbalizer but no subclass field, as
     * the Russian applier does.
     */
    public String leftRegexPatternStr() {
        return verbalizer.standardPatternStart();
    }

    public String rightRegexPatternStr() {
        return verbalizer.standardPatternEnd();
    }

    public int moneyPatternGroupBias() {
        return moneyPatternGroupBias;
    }

    public final int leftPartGroupIdxBias() {
        return leftPartGroupIdxBias;
    }
}
