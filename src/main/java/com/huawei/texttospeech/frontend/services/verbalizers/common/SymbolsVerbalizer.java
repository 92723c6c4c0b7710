package com.huawei.texttospeech.frontend.services.verbalizers.common;

/** Symbol Verbalizer */
public interface SymbolsVerbalizer {

    /**
     * Get regex matching the known symbols.
     *
     * @return Regex for the known symbols
     */
    String getSymbolsRegex();

    /**
     * Verbalize symbol. <br>
     *
     * @param symbolString String containing symbol
     * @return Verbalized symbol
     */
    String verbalizeSymbol(String symbolString);
}
