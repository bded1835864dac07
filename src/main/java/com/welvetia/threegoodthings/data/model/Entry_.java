/*
 * Describes the Entry entity to the store: its names, Java class, cursor factory, id getter, one
 * Property per stored field, and the to-many link to Thing. Each Property pairs its position in
 * __ALL_PROPERTIES with the id that MyObjectBox's model gives that field, and EntryCursor writes
 * by those ids. The EntityInfo methods at the end only return these static constants.
 */
package com.welvetia.threegoodthings.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

public final class Entry_ implements EntityInfo<Entry> {

    public static final String __DB_NAME = "Entry";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "Entry";

    public static final Class<Entry> __ENTITY_CLASS = Entry.class;

    public static final CursorFactory<Entry> __CURSOR_FACTORY = new EntryCursor.Factory();

    @SuppressWarnings("unused")
    static final EntryIdGetter __ID_GETTER = new EntryIdGetter();

    /**
     * This is declared before the Property fields because each of them is constructed with
     * __INSTANCE. Static fields initialize in textual order, so moving this below them would hand
     * them null.
     */
    public final static Entry_ __INSTANCE = new Entry_();

    @SuppressWarnings("unused")
    public final static Property<Entry> id =
    new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    @SuppressWarnings("unused")
    public final static Property<Entry> satisfactionRate =
    new Property<>(__INSTANCE, 1, 2, int.class, "satisfactionRate");

    @SuppressWarnings("unused")
    public final static Property<Entry> isFavorite =
    new Property<>(__INSTANCE, 2, 3, boolean.class, "isFavorite");

    /**
     * Ids need not be consecutive or follow position: dayOfMonth sits at position 3 but has id 8,
     * matching id(8, …) for that field in MyObjectBox.
     */
    @SuppressWarnings("unused")
    public final static Property<Entry> dayOfMonth =
    new Property<>(__INSTANCE, 3, 8, int.class, "dayOfMonth");

    @SuppressWarnings("unused")
    public final static Property<Entry> monthValue =
    new Property<>(__INSTANCE, 4, 11, int.class, "monthValue");

    @SuppressWarnings("unused")
    public final static Property<Entry> year =
    new Property<>(__INSTANCE, 5, 10, int.class, "year");

    @SuppressWarnings("unused")
    public final static Property<Entry> dateModified =
    new Property<>(__INSTANCE, 6, 13, Date.class, "dateModified");



    public final static Property<Entry>[] __ALL_PROPERTIES = new Property[]{
    id,
    satisfactionRate,
    isFavorite,
    dayOfMonth,
    monthValue,
    year,
    dateModified,
    };

    public final static Property<Entry> __ID_PROPERTY = id;

    /**
     * The Entry side reads the things list, and Thing_.entryId names the Thing property that holds
     * the owning Entry's id. The ToOneGetter returns the matching entry link on each Thing, so the
     * list is backed by the entryId values stored on Things.
     */
    public final static RelationInfo<Entry, Thing> things = new RelationInfo<>(Entry_.__INSTANCE, Thing_.__INSTANCE,
    new ToManyGetter<Entry, Thing>() {
        @Override
        public List<Thing> getToMany(Entry entity) {
            return entity.things;
        }
    },
    Thing_.entryId,
    new ToOneGetter<Thing, Entry>() {
        @Override
        public ToOne<Entry> getToOne(Thing entity) {
            return entity.entry;
        }
    }
    );


    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Entry> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Entry>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Entry> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Entry> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Entry> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id through getId(). EntryCursor uses this same shared instance.
     */
    static final class EntryIdGetter implements IdGetter<Entry> {
        @Override
        public long getId(Entry object) {
            return object.getId();
        }
    }

}
