/*
 * Adds an Inflector to the base verbalizer so that words can take the grammatical-number form
 * matching a count. plural asks the subclass's modifyNumber for a tag carrying the wanted number,
 * then has the inflector build the word form. Floats are read as the integer value, then the
 * floating-point word, then each fractional digit.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.grammar.Inflector;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramnumber.TokenMetaGramNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberAbstract;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.NumberToWords;

public abstract class AbstractTextVerbalizerWithInflector<TNumberMeta extends TokenMetaNumber,
    TGramNumber extends GramNumberAbstract, TGramMeta extends TokenMetaGramNumber<TGramNumber>,
    TNumberToWords extends NumberToWords<TNumberMeta>>
    extends AbstractTextVerbalizer<TNumberMeta, TNumberToWords> {

    public final Inflector<TGramNumber, TGramMeta> inflector;

    public AbstractTextVerbalizerWithInflector(FrontendContext ctx, TNumberToWords numberToWords,
        Inflector<TGramNumber, TGramMeta> inflector) {
        super(ctx, numberToWords);
        // Unlike ctx and numberToWords, the inflector is stored without a null check.
        this.inflector = inflector;
    }

    public String getInflectedForm(String lemma, TGramMeta polyParadigmTag) {
        return inflector.getInflectedForm(lemma, polyParadigmTag);
    }

    public String plural(String s, TGramMeta num, TGramNumber pluralForm) {
        // modifyNumber sets the requested grammatical number on the tag; whether it changes num in
        // place or returns a copy is up to the subclass.
        return getInflectedForm(s, modifyNumber(num, pluralForm));
    }

    @Override
    public String verbalizeFloat(String integerPart, String fractionalPart, TNumberMeta number) {
        StringBuilder sb = new StringBuilder();
        if (integerPart != null && !integerPart.equals("")) {
            sb.append(numberToWords.convert(Long.parseLong(integerPart), number)).append(" ");
        }
        sb.append(floatingPointWord());
        if (fractionalPart != null && !fractionalPart.equals(""))
            sb.append(" ").append(verbalizeIntegerAsSequence(fractionalPart, DIGITS_GROUP_LENGTH, number));
        return sb.toString();
    }

    /**
     * Returns a tag equal to number except that its grammatical number is newNumber; plural relies
     * on this.
     */
    public abstract TGramMeta modifyNumber(TGramMeta number, TGramNumber newNumber);

    @Override
    public String fromWord() {
        return "";
    }

    @Override
    public String toWord() {
        return "";
    }
}
