/*
 * Describes the Reminder entity to the store: its names, Java class, cursor factory, id getter,
 * and five Property fields, with no relations. The EntityInfo methods only return these constants,
 * and ReminderCursor reads the Property ids when writing.
 */
package com.welvetia.threegoodthings.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Reminder_ implements EntityInfo<Reminder> {

    public static final String __DB_NAME = "Reminder";

    /**
     * Matches the entity id 5 that MyObjectBox gives Reminder, which is also the highest entity id
     * there.
     */
    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "Reminder";

    public static final Class<Reminder> __ENTITY_CLASS = Reminder.class;

    public static final CursorFactory<Reminder> __CURSOR_FACTORY = new ReminderCursor.Factory();

    @SuppressWarnings("unused")
    static final ReminderIdGetter __ID_GETTER = new ReminderIdGetter();

    /**
     * Created before the Property fields, which take it as their first argument during static
     * initialization. Declared after them, it would still be null when they are built.
     */
    public final static Reminder_ __INSTANCE = new Reminder_();

    @SuppressWarnings("unused")
    public final static Property<Reminder> id =
    new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Positions 0 to 4 and ids 1 to 5 line up one to one here, and the ids are the ones
     * MyObjectBox declares for Reminder.
     */
    @SuppressWarnings("unused")
    public final static Property<Reminder> hourOfDay =
    new Property<>(__INSTANCE, 1, 2, int.class, "hourOfDay");

    @SuppressWarnings("unused")
    public final static Property<Reminder> minute =
    new Property<>(__INSTANCE, 2, 3, int.class, "minute");

    @SuppressWarnings("unused")
    public final static Property<Reminder> uniqueNumber =
    new Property<>(__INSTANCE, 3, 4, int.class, "uniqueNumber");

    @SuppressWarnings("unused")
    public final static Property<Reminder> enable =
    new Property<>(__INSTANCE, 4, 5, boolean.class, "enable");



    public final static Property<Reminder>[] __ALL_PROPERTIES = new Property[]{
    id,
    hourOfDay,
    minute,
    uniqueNumber,
    enable,
    };

    public final static Property<Reminder> __ID_PROPERTY = id;


    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Reminder> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Reminder>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Reminder> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Reminder> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Reminder> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id with getId(). ReminderCursor shares this instance through __ID_GETTER.
     */
    static final class ReminderIdGetter implements IdGetter<Reminder> {
        @Override
        public long getId(Reminder object) {
            return object.getId();
        }
    }

}
