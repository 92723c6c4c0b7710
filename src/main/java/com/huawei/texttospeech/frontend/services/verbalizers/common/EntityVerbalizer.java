package com.huawei.texttospeech.frontend.services.verbalizers.common;

import com.huawei.texttospeech.frontend.services.entities.Entity;

/**
 * A interface to verbalize a specific entity.
 *
 * @param <EntityType> A Entity type
 * @param <MetaType> Type of the meta information used for verbalization
 */
public interface EntityVerbalizer<EntityType extends Entity, MetaType> {
    String verbalize(EntityType entity, MetaType metaInformation);
}
