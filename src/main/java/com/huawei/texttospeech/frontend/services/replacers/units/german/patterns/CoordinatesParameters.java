/*
 * Holds the four regex group numbers (degrees, minutes, seconds, direction) that pick one
 * coordinate out of a match; each range applier keeps one of these for each end.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german.patterns;

public class CoordinatesParameters {
    public int degreeIndex;
    public int minutesIndex;
    public int secondsIndex;
    public int directionIndex;

    public CoordinatesParameters(int degreeIndex, int minutesIndex, int secondsIndex, int directionIndex) {
        this.degreeIndex = degreeIndex;
        this.minutesIndex = minutesIndex;
        this.secondsIndex = secondsIndex;
        this.directionIndex = directionIndex;
    }
}
