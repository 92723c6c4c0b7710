/*
 * Holds the four settings that initializePatternPart turns into one regex fragment: optional
 * whitespace before the group, the group name, the group body, and whether the group may be
 * absent.
 */
package com.huawei.texttospeech.frontend.services.replacers.units;

public class RegexGroupProperties {

    public boolean hasOptionalSpaceBefore;
    public String groupName;
    public String groupContents;
    public boolean isOptional;

    public RegexGroupProperties(boolean hasOptionalSpaceBefore,
                                String groupName,
                                String groupContents,
                                boolean isOptional) {
        this.hasOptionalSpaceBefore = hasOptionalSpaceBefore;
        this.groupName = groupName;
        this.groupContents = groupContents;
        this.isOptional = isOptional;
    }
}
