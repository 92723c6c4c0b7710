/*
 * Declares the per-language contract the text frontend uses. It covers accessors for letter,
 * separator, ordinal and currency patterns, and methods that turn integers, decimals, dates, times
 * and ranges into words. Number methods take a meta of type TNumberMeta, which numberMetaOf
 * supplies for a given number string.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.NumberToWords;

import java.util.Set;
import java.util.regex.Pattern;

/**
 * The converter's meta type is bound to TNumberMeta, so a meta from numberMetaOf can be passed
 * straight on to numberToWords().
 */
public interface Verbalizer<
        TNumberMeta extends TokenMetaNumber, TNumToWords extends NumberToWords<TNumberMeta>> {
    TNumToWords numberToWords();

    FrontendContext context();

    String allCharactersReg();

    String allUpperCaseCharactersReg();

    String allLowerCaseCharactersReg();

    String floatingPointWord();

    String digitSeparatorReg();

    String floatingPointSymbolReg();

    String ordinalSuffixReg();

    String perWord();

    /**
     * The two overloads take int or Long counts; TurkishVerbalizer's int version returns the
     * suffix unchanged.
     */
    String plural(String suffix, int num);

    String plural(String suffix, Long num);

    String[] monthNames();

    public String verbalizeSpecialSymbol(String contentOfT);

    public String verbalizeInteger(String integer, TNumberMeta napT);

    public String verbalizeFloat(String integer, String floatPoint, TNumberMeta napT);

    public String verbalizeIntegerIgnorePunctuation(String integer, TNumberMeta numT);

    public String verbalizeIntegerAsSequence(String integer, int minSize, TNumberMeta numT);

    public String verbalizeYear(int year);

    public String verbalizeYear(String year);

    String verbalizeDate(int day, int month, int year);

    public String verbalizeDay(int day, int month);

    public String verbalizeTime(Integer hours, Integer minutes, Integer seconds);

    public String verbalizeRange(String from, String to);

    public int monthStr2Idx(String month);

    TNumberMeta numberMetaOf(String number);

    String spellUppercaseWordCharacterwise(String word);

    Pattern getFloatNumberRegex();

    public String standardPatternStart();

    public String standardPatternEnd();

    public Set<String> fullCurrencyKeySet();

    public Set<String> currencyKeySet();

    public String fromWord();

    public String toWord();
}
