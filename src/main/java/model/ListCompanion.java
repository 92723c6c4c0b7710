/*
 * Returns the shared ListSerializer instance as the kotlinx serializer for ListItem.
 */
package model;

import kotlinx.serialization.KSerializer;

public final class ListCompanion {
    public final KSerializer<ListItem> serializer() {
        return ListSerializer.INSTANCE;
    }
}
