/*
 * Writes Reminder objects. put sends the four primitive fields in one collect call keyed by ids
 * cached from Reminder_ and copies the returned id back. The Factory binds a cursor to a
 * transaction.
 */
package com.welvetia.threegoodthings.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ReminderCursor extends Cursor<Reminder> {
    static final class Factory implements CursorFactory<Reminder> {
        @Override
        public Cursor<Reminder> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ReminderCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final Reminder_.ReminderIdGetter ID_GETTER = Reminder_.__ID_GETTER;

    private final static int __ID_hourOfDay = Reminder_.hourOfDay.id;
    private final static int __ID_minute = Reminder_.minute.id;
    private final static int __ID_uniqueNumber = Reminder_.uniqueNumber.id;
    private final static int __ID_enable = Reminder_.enable.id;

    public ReminderCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Reminder_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Reminder entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Reminder entity) {

        // No field can be null, so every id is passed as is. The boolean enable goes in as 1L or
        // 0L.
        long __assignedId = collect004000(
                cursor, entity.getId(), 3,
                __ID_hourOfDay, entity.getHourOfDay(),
                __ID_minute, entity.getMinute(),
                __ID_uniqueNumber, entity.getUniqueNumber(),
                __ID_enable, entity.getEnable() ? 1L : 0L);
        // Copies the assigned id onto the object, so later calls see the id it was stored under.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
