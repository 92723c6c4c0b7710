/*
 * Maps an integer to a word by position: verbalize subtracts startIndex (1 unless given) from the
 * input and reads that list element, so with the default, input 1 yields element 0.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.common;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Basic list verbalizer */
public class ListVerbalizer {

    public List<String> inputOutputMap;
    public int startIndex;

    public ListVerbalizer(List<String> inputOutputMap) {
        this(inputOutputMap, 1);
    }

    public ListVerbalizer(List<String> inputOutputMap, int startIndex) {
        this.startIndex = startIndex;
        this.inputOutputMap = inputOutputMap;
    }

    public ListVerbalizer(String[] inputOutputMap) {
        this(inputOutputMap, 1);
    }

    /**
     * Arrays.asList wraps the array as a fixed-size list, so later changes to the array show
     * through.
     */
    public ListVerbalizer(String[] inputOutputMap, int startIndex) {
        this(Arrays.asList(inputOutputMap), startIndex);
    }

    public List<String> getInputOutputMap() {
        return inputOutputMap;
    }

    public String verbalize(Integer input) {
        // A null input fails when unboxed, and an index outside the list makes get throw
        // IndexOutOfBoundsException, so the null check below only covers null elements.
        String verbalizationResult = getInputOutputMap().get(input - startIndex);
        if (verbalizationResult == null) {
            throw new IllegalArgumentException(
                    String.format(
                            Locale.ROOT, "No matchNumberPattern found for input %s in the internal dictionary.", input));
        }
        return verbalizationResult;
    }
}
