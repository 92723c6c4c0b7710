/*
 * Specializes the money replacer for Russian, where the case of the spoken amount depends on a
 * preceding preposition. The left context gains an optional preposition group. replaceWithMoney
 * reads that group, asks the verbalizer for the matching case and passes both to
 * RussianMoneyEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.RussianMoneyEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

@SuppressWarnings({"PMD.FieldNamingConventions"})
public class RussianMoneyPatternApplier extends AbstractMoneyPatternApplier {
    public RussianVerbalizer russianVerbalizer;
    // Each preposition must be followed by one whitespace character, and that character is
    // captured too, e.g. "до ". The expression holds four capturing groups, which shift the money
    // group's index.
    public static final String PREPOSITION_REG =
        "(([Пп]осле|[Пп]еред|[Оо]коло|[Мм]ежду|[P" + "р]ав(но|на|ен)|нет(у?)|[Пп]ри|[Бб]ез|" + "[Пп]о|[Нн]а" + "|[Дд]о|[Оо]б|"
        + "[Оо]т|[Зз]а" + "|О|о" + "|К|к" + "|С|с" + "|И" + "|и" + "|В|в)\\s)";

    public RussianMoneyPatternApplier(RussianVerbalizer russianVerbalizer) {
        super(russianVerbalizer);
        Objects.requireNonNull(russianVerbalizer);
        this.russianVerbalizer = russianVerbalizer;
    }

    @Override
    public Map<String, Double> initializeMultiplicationToNumber() {
        final Map<String, Double> m2nMap = new HashMap<>();

        m2nMap.put("тыс", 1000.0);
        m2nMap.put("тыс.", 1000.0);
        m2nMap.put("тысяч", 1000.0);

        m2nMap.put("мил", 1E06);
        m2nMap.put("мил.", 1E06);
        m2nMap.put("миллионов", 1E06);
        m2nMap.put("миллиардов", 1E09);
        m2nMap.put("триллионов", 1E12);

        return m2nMap;
    }

    @Override
    public String leftRegexPatternStr() {
        // The trailing "?" makes the preposition optional, so amounts without one still match.
        return verbalizer.standardPatternStart() + PREPOSITION_REG + "?";
    }

    @Override
    public String replaceWithMoney(Matcher matcher, String text, MoneyEntityContainer moneyEntityContainer) {
        // group(1) is the preposition only when standardPatternStart has no capturing group of its
        // own. With no preposition, the group is null and the empty string is passed on.
        String moneyPreposition = matcher.group(1) == null ? "" : matcher.group(1);
        CaseRussian moneyCase = russianVerbalizer.defineMoneyCase(moneyPreposition);
        return (new RussianMoneyEntity(russianVerbalizer, moneyEntityContainer, moneyCase, moneyPreposition))
            .verbalize();
    }
}
