package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.Inflectable;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.InflectionalFeatures;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.LexemeFactory;

/**
 * The CurrencyInflector consists of several inflection involved functions.
 */
public class CurrencyInflector {

    /**
     * Both metas are held by reference, and invoke mutates numberMeta.
     */
    public PolishMetaNumber wordMeta;
    public PolishMetaNumber numberMeta;
    public String wordVerbalization;
    public long number;
    public LexemeFactory lexemeFactory;
    public PolishVerbalizer polishVerbalizer;
    public String mainWord;
    public String numberVerbalized;

    /**
     * Instantiates a new Currency inflector.
     *
     * @param wordMeta currency word meta.
     * @param numberMeta currency number meta.
     * @param wordVerbalization the word which needs to be inflected (its singular form is needed)
     * @param number the numeric value of money
     * @param lexemeFactory the lexeme factory
     * @param polishVerbalizer the polish verbalizer
     */
    public CurrencyInflector(PolishMetaNumber wordMeta, PolishMetaNumber numberMeta, String wordVerbalization, long number, LexemeFactory lexemeFactory,
                             PolishVerbalizer polishVerbalizer) {
        this.wordMeta = wordMeta;
        this.numberMeta = numberMeta;
        this.wordVerbalization = wordVerbalization;
        this.number = number;
        this.lexemeFactory = lexemeFactory;
        this.polishVerbalizer = polishVerbalizer;
    }

    /**
     * Gets number verbalized.
     *
     * @return the number verbalized
     */
    public String getNumberVerbalized() {
        // Returns null until invoke has run.
        return numberVerbalized;
    }

    /**
     * Gets word.
     *
     * @return the word
     */
    public String getWord() {
        // Returns null until invoke has run.
        return mainWord;
    }

    /**
     * Invoke.
     */
    public void invoke() {
        // The word is inflected first, because the lexeme created from it supplies the gender that
        // the number must agree with.
        final String word = wordVerbalization;
        final Inflectable inflectable = lexemeFactory.createLexeme(word);
        final InflectionalFeatures inflectionalFeatures = new InflectionalFeatures();
        inflectionalFeatures.setGrammCase(wordMeta.getCase());
        // The grammatical number of the currency word comes from wordMeta, not from the numeric
        // value.
        inflectionalFeatures.setNumber(GramNumberEuropean.fromInteger(wordMeta.getNumber()));
        final String inflectedWord = inflectable.inflect(inflectionalFeatures);
        this.mainWord = inflectedWord;

        // set gender to match
        numberMeta.setGender(inflectable.getGender());
        this.numberVerbalized = polishVerbalizer.numberToWords().convert(number, numberMeta);
    }
}
