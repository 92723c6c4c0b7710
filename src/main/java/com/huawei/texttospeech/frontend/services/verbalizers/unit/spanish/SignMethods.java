/*
 * Declares an empty interface with no methods or constants to implement.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish;

public interface SignMethods {
}
