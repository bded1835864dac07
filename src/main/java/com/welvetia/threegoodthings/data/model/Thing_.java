/*
 * Describes the Thing entity to the ObjectBox runtime. One shared __INSTANCE carries the five
 * stored properties, the id property, the to-one link to Entry, and the cursor factory and id
 * getter the store uses to read and write rows. Query code uses the static Property fields, such
 * as Thing_.name, to build conditions, while the box asks the getters below for metadata.
 * __INSTANCE must stay first among the static fields: they initialise top to bottom, so a later
 * position would pass null into each Property.
 */
package com.welvetia.threegoodthings.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "Thing". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Thing_ implements EntityInfo<Thing> {

    public final static Thing_ __INSTANCE = new Thing_();

    public static final String __DB_NAME = "Thing";

    /**
     * Each Property takes the entity info, its position in __ALL_PROPERTIES, its model property id
     * and its Java type. Only the key property id also passes true and a database name.
     */
    public static final io.objectbox.Property<Thing> id =
            new io.objectbox.Property<Thing>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final io.objectbox.Property<Thing> name =
            new io.objectbox.Property<Thing>(__INSTANCE, 1, 2, String.class, "name");

    public static final io.objectbox.Property<Thing> description =
            new io.objectbox.Property<Thing>(__INSTANCE, 2, 3, String.class, "description");

    /**
     * The second argument is the position (3) and the third is the model property id (6), so the
     * two need not match.
     */
    public static final io.objectbox.Property<Thing> number =
            new io.objectbox.Property<Thing>(__INSTANCE, 3, 6, int.class, "number");

    public static final io.objectbox.Property<Thing> entryId =
            new io.objectbox.Property<Thing>(__INSTANCE, 4, 5, long.class, "entryId", true);
    
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<Thing>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        name,
        description,
        number,
        entryId
    };

    public static final io.objectbox.Property<Thing> __ID_PROPERTY = id;

    /**
     * Links each Thing to one Entry through the entryId property. The getter gives the runtime the
     * entity's own entry ToOne field, which it uses to load or set the target.
     */
    public final static io.objectbox.relation.RelationInfo<Thing, Entry> entry
    = new io.objectbox.relation.RelationInfo<Thing, Entry>(__INSTANCE,
        Entry_.__INSTANCE,
        entryId,
        new io.objectbox.internal.ToOneGetter<Thing, Entry>() {
            @Override
            public io.objectbox.relation.ToOne<Entry> getToOne(Thing entity) {
                return entity.entry;
            }
        });

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Thing> getEntityClass() {
        return __ENTITY_CLASS;
    }
    public final static String __ENTITY_NAME = "Thing";
    
    public final static Class<Thing> __ENTITY_CLASS = Thing.class;
    
    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public Property<Thing>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Thing> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return "Thing";
    }

    @Override
    public io.objectbox.internal.IdGetter<Thing> getIdGetter() {
        return __ID_GETTER;
    }
    public final static io.objectbox.internal.CursorFactory<Thing> __CURSOR_FACTORY = new ThingCursor.Factory();
    
    @Override
    public io.objectbox.internal.CursorFactory<Thing> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    /**
     * Reads the key through Thing.getId wherever the store needs an object's id.
     */
    static final ThingIdGetter __ID_GETTER = new ThingIdGetter();
    static final class ThingIdGetter implements io.objectbox.internal.IdGetter<Thing> {
        @Override
        public long getId(Thing object) {
            return object.getId();
        }
    }
}
