/*
 * Reads a money amount aloud in English. The whole part is followed by the singular or plural
 * currency name. Cents, when above zero, are added after "and". verbalizeMoneyCh parses an amount
 * string into whole and cent parts and then goes through verbalizeMoney.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers.money;

import com.huawei.hms.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.tokens.EnglishMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words.EnglishNumberToWords;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * English money: "twelve dollars and fifty cents". The currency list holds the singular and the
 * plural name, then optionally the singular and plural name of the cent.
 */
public class EnglishMoneyVerbalizer implements MoneyVerbalizer {
    /**
     * Passed to every verbalizeInteger call for both the whole part and the cents.
     */
    public static final EnglishMetaNumber CARDINAL = new EnglishMetaNumber(true);

    /**
     * Position in the currency list where the cent names start: singular at 2, plural at 3.
     */
    public static final int CENT_NAMES_INDEX = 2;

    public final FrontendContext ctx;
    public final EnglishNumberToWords numberToWords;
    public final EnglishVerbalizer verbalizer;
    public final Map<String, Double> multiplication2number;

    public EnglishMoneyVerbalizer(FrontendContext ctx, EnglishNumberToWords numberToWords,
        EnglishVerbalizer verbalizer) {
        this.ctx = ctx;
        this.numberToWords = numberToWords;
        this.verbalizer = verbalizer;
        this.multiplication2number = new HashMap<>();
        multiplication2number.put("thousand", 1e3);
        multiplication2number.put("million", 1e6);
        multiplication2number.put("billion", 1e9);
        multiplication2number.put("trillion", 1e12);
    }

    @Override
    public String verbalizeMoney(MoneyEntity money) {
        List<String> names = money.currencyName;
        long main = money.mainPart;
        StringBuilder sb = new StringBuilder();
        sb.append(numberToWords.verbalizeInteger(main, CARDINAL)).append(" ")
            .append(names.get(main == 1 || names.size() == 1 ? 0 : 1));
        if (money.centPart != null && money.centPart > 0) {
            int cents = money.centPart;
            // Own cent names are used only when the list has at least four entries. With three
            // entries, the third is ignored and the verbalizer's plural of "cent" is used.
            String centName = names.size() > CENT_NAMES_INDEX + 1
                ? names.get(cents == 1 ? CENT_NAMES_INDEX : CENT_NAMES_INDEX + 1)
                : verbalizer.plural("cent", cents);
            sb.append(" and ").append(numberToWords.verbalizeInteger(cents, CARDINAL)).append(" ").append(centName);
        }
        return sb.toString();
    }

    @Override
    public String verbalizeMoneyCh(MoneyEntity money, String amount) {
        // The split limit of 2 means only the first dot divides the whole part from the decimals.
        String[] parts = amount.replace(",", "").split("\\.", 2);
        Integer cents = null;
        if (parts.length > 1 && !parts[1].isEmpty()) {
            // Only two places count as cents: ".5" is fifty cents.
            String twoPlaces = (parts[1] + "0").substring(0, 2);
            cents = Integer.parseInt(twoPlaces);
        }
        // A leading dot leaves an empty whole part, and Long.parseLong rejects it with a
        // NumberFormatException.
        return verbalizeMoney(new MoneyEntity(money.currencyName, Long.parseLong(parts[0]), cents));
    }

    @Override
    public Map<String, Double> multiplication2number() {
        return multiplication2number;
    }

    @Override
    public FrontendContext context() {
        return ctx;
    }
}
