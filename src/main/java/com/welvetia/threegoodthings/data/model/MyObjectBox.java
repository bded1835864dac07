/*
 * Supplies the store builder with the database model and four entity descriptions. getModel uses
 * ModelBuilder to serialize each entity's id, its fields with their ids and type codes, and
 * counters for the highest entity, index and relation ids. builder passes those bytes to a new
 * BoxStoreBuilder and registers each EntityInfo instance, leaving the caller to build the store.
 * The field and entity ids here are the same numbers Entry_, Quote_ and Reminder_ declare, and the
 * cursors write by those numbers, so a change on one side needs the same change on the other.
 */
package com.welvetia.threegoodthings.data.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Returns the builder unbuilt, so callers can add settings before opening the store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Entry_.__INSTANCE);
        builder.entity(Quote_.__INSTANCE);
        builder.entity(Reminder_.__INSTANCE);
        builder.entity(Thing_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each lastXId call repeats the id and long value of the highest one declared below:
        // entity 5 is Reminder, and index 2 is the one on Thing's entryId.
        modelBuilder.lastEntityId(5, 4221353807813368374L);
        modelBuilder.lastIndexId(2, 3866711264668964062L);
        // This stays at 0 because the Entry–Thing link is declared as Thing's entryId property,
        // not as a separate relation.
        modelBuilder.lastRelationId(0, 0L);

        buildEntityEntry(modelBuilder);
        buildEntityQuote(modelBuilder);
        buildEntityReminder(modelBuilder);
        buildEntityThing(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityEntry(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Entry");
        // lastPropertyId repeats dateModified's id 13 and its long value, the highest property id
        // of Entry.
        entityBuilder.id(4, 5828877822873264857L).lastPropertyId(13, 2195898421598257289L);
        entityBuilder.property("id", 6).id(1, 2233896666010786163L).flags(1);
        entityBuilder.property("satisfactionRate", 5).id(2, 5304488219775813819L);
        entityBuilder.property("isFavorite", 1).id(3, 1467398453574208448L);
        entityBuilder.property("dayOfMonth", 5).id(8, 6198113008197245133L);
        entityBuilder.property("monthValue", 5).id(11, 4950527705592480078L);
        entityBuilder.property("year", 5).id(10, 1430777906393929018L);
        entityBuilder.property("dateModified", 10).id(13, 2195898421598257289L);
        entityBuilder.entityDone();
    }

    private static void buildEntityQuote(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Quote");
        entityBuilder.id(2, 8795898749064290528L).lastPropertyId(8, 8898695239721246446L);
        entityBuilder.property("id", 6).id(1, 1811049991322155321L).flags(1);
        entityBuilder.property("quoteId", 9).id(2, 2599568772542475393L);
        entityBuilder.property("content", 9).id(3, 5701562504770578613L);
        entityBuilder.property("author", 9).id(4, 5784087572822358161L);
        entityBuilder.property("dayOfMonth", 5).id(5, 185483687208835593L);
        entityBuilder.property("month", 5).id(6, 4743610392131679403L);
        entityBuilder.property("year", 5).id(7, 1713515031642619428L);
        entityBuilder.property("dateAdded", 10).id(8, 8898695239721246446L);
        entityBuilder.entityDone();
    }

    private static void buildEntityReminder(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Reminder");
        entityBuilder.id(5, 4221353807813368374L).lastPropertyId(5, 6341087416489885797L);
        entityBuilder.property("id", 6).id(1, 7839814956350350776L).flags(1);
        entityBuilder.property("hourOfDay", 5).id(2, 2350441246631064266L);
        entityBuilder.property("minute", 5).id(3, 1042200751480409535L);
        entityBuilder.property("uniqueNumber", 5).id(4, 8515138326016844948L);
        entityBuilder.property("enable", 1).id(5, 6341087416489885797L);
        entityBuilder.entityDone();
    }

    private static void buildEntityThing(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Thing");
        entityBuilder.id(3, 5846020519928826706L).lastPropertyId(6, 13809340913446556L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4820813937979001630L).flags(1);
        entityBuilder.property("name", 9).id(2, 6461525613379125634L);
        entityBuilder.property("description", 9).id(3, 3270752363310177288L);
        entityBuilder.property("number", 5).id(6, 13809340913446556L);
        // Declares entryId as the field pointing at Entry under the relation name entry, with
        // index id 2, the one lastIndexId reports. Entry_.things and ThingCursor both rely on this
        // field.
        entityBuilder.property("entryId", "Entry", "entry", 11).id(5, 2688157760902789451L).flags(1544).indexId(2, 3866711264668964062L);
        entityBuilder.entityDone();
    }
}
