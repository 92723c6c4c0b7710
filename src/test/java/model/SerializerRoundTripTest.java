/*
 * Round-trips a Config and a ListItem through kotlinx.serialization's default Json, using the
 * serializers that the companion classes supply.
 */
package model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import kotlinx.serialization.json.Json;

import org.junit.Test;

public class SerializerRoundTripTest {

    @Test
    public void configAndListRoundTripThroughJson() {
        Config config = new Config(3, new Params(Collections.singletonMap("currency", "RUB")));
        String json = Json.Default.encodeToString(new ConfigCompanion().serializer(), config);
        // The default Json writes compact output with no spaces, and the map of params sits under
        // a values key.
        assertEquals("{\"version\":3,\"params\":{\"values\":{\"currency\":\"RUB\"}}}", json);
        Config read = Json.Default.decodeFromString(new ConfigCompanion().serializer(), json);
        assertEquals(3, read.version);
        assertEquals("RUB", read.params.values.get("currency"));

        ListItem list = new ListItem("Banks", Arrays.asList(new Item("a", "Alpha"), new Item("b", "Beta")));
        String listJson = Json.Default.encodeToString(new ListCompanion().serializer(), list);
        ListItem readList = Json.Default.decodeFromString(new ListCompanion().serializer(), listJson);
        assertEquals("Banks", readList.title);
        assertEquals("Beta", readList.items.get(1).title);
        // Encoding the decoded list again must give the same text, so decoding keeps every field
        // that encoding wrote.
        assertEquals(listJson, Json.Default.encodeToString(new ListCompanion().serializer(), readList));
    }
}
