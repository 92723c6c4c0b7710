package com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.SelfVerbalizedEntity;

/**
 * Base for self-verbalized coordinates; the given meta is ignored, because each language picks its
 * own grammatical meta.
 */
public abstract class AbstractGeoCoordsEntity extends AbstractGeoCoords implements SelfVerbalizedEntity {

    /**
     * Creates instance of entity.
     *
     * @param degrees   - degrees of geocords
     * @param minutes   - minutes of geocords
     * @param seconds   - seconds of geocords
     * @param direction - direction of geocords
     */
    public AbstractGeoCoordsEntity(final Integer degrees, final Integer minutes, final Double seconds, final GeoCoordsDirection direction) {
        super(degrees, minutes, seconds, direction);
    }

    @Override
    public String verbalize(final TokenMetaNumber tokenMetaNumber) {
        // The token meta is discarded; the wording depends only on the stored values.
        return this.verbalize();
    }

    /**
     * By default the direction is placed wherever verbalize() puts it; subclasses that leave the
     * direction out of verbalize() override both methods.
     */
    public String verbalizeDirectionAfter() {
        return verbalize();
    }

    public String verbalizeDirectionBefore() {
        return verbalize();
    }
}
