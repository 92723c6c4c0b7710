/*
 * Speaks a feet-and-inches length in German. Each number goes through the verbalizer's number
 * converter with one shared default meta and is followed by the word for foot or inch.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.inches;

import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

public class GermanInchEntity extends AbstractInchesEntity {
    public static final String[] FOOT_INCH = {"Fu\u00df", "Zoll"};
    public static final GermanMetaNumber META_NUMBER = new GermanMetaNumber();
    public GermanVerbalizer verbalizer;

    public GermanInchEntity(GermanVerbalizer verbalizer, Integer foot, Integer inch) {
        super(foot, inch);
        this.verbalizer = verbalizer;
    }

    @Override
    public String verbalize() {
        StringBuilder sb = new StringBuilder();
        // foot is unboxed for this comparison, so it must not be null; a foot value of 0 is left
        // out entirely.
        if (foot != 0) {
            sb.append(verbalizer.numberToWords().convert(foot, META_NUMBER))
                    .append(" ")
                    .append(FOOT_INCH[0]);
        }
        // A null inch is skipped, but 0 inches is still spoken. When foot was 0, the text starts
        // with a space, so foot 0 and inch 3 give " <3 in words> Zoll ".
        if (inch != null) {
            sb.append(" ")
                    .append(verbalizer.numberToWords().convert(inch, META_NUMBER))
                    .append(" ")
                    .append(FOOT_INCH[1]);
        }
        // A trailing space is always appended, even when both parts were skipped and the result is
        // just " ".
        return sb.append(" ").toString();
    }
}
