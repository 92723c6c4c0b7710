package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

/**
 * Exceptions for the unit replacers should be added here.
 */
public interface ItalianUnitExceptions {
}
