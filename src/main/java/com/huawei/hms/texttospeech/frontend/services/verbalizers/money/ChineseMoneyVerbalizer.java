/*
 * Reads a money amount aloud in Chinese. The whole part is read as a number and the cents follow 点
 * digit by digit. verbalizeMoneyCh reads an amount string instead of a parsed entity. Both methods
 * end with the first entry of the currency list, so that list must not be empty.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers.money;

import com.huawei.hms.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words.ChineseNumberToWords;

import java.util.HashMap;
import java.util.Map;

/**
 * Chinese money: the amount read as a number, then the currency name, e.g. "$12.5" is 十二点五美元.
 * The first entry of the currency list is the Chinese name.
 */
public class ChineseMoneyVerbalizer implements MoneyVerbalizer {
    public final FrontendContext ctx;
    public final ChineseNumberToWords numberToWords;
    public final ChineseVerbalizer verbalizer;
    public final Map<String, Double> multiplication2number;

    public ChineseMoneyVerbalizer(FrontendContext ctx, ChineseNumberToWords numberToWords,
        ChineseVerbalizer verbalizer) {
        this.ctx = ctx;
        this.numberToWords = numberToWords;
        this.verbalizer = verbalizer;
        // Chinese multiplier words and their values. The accessor returns this same map object, so
        // every caller shares it.
        this.multiplication2number = new HashMap<>();
        multiplication2number.put("千", 1e3);
        multiplication2number.put("万", 1e4);
        multiplication2number.put("亿", 1e8);
    }

    @Override
    public String verbalizeMoney(MoneyEntity money) {
        StringBuilder sb = new StringBuilder(numberToWords.readAlgorism(String.valueOf(money.mainPart)));
        if (money.centPart != null && money.centPart > 0) {
            // The cents are padded to two digits and one trailing zero is dropped. For example, 50
            // becomes "50" and then "5", so 12.50 reads 十二点五. A value of 5 stays "05" and reads
            // 点零五.
            String cents = String.format(java.util.Locale.ROOT, "%02d", money.centPart).replaceFirst("0$", "");
            sb.append("点").append(numberToWords.readOneByOne(cents, 0));
        }
        return sb.append(money.currencyName.get(0)).toString();
    }

    @Override
    public String verbalizeMoneyCh(MoneyEntity money, String amount) {
        // Only the commas are removed before the amount is read; for example, "1,200" is read as
        // "1200".
        return numberToWords.readAlgorism(amount.replace(",", "")) + money.currencyName.get(0);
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
