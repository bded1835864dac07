/*
 * Writes Entry objects into the store. The Factory wraps a transaction and cursor handle into an
 * EntryCursor. put flattens an Entry's fields into one collect call keyed by property ids cached
 * from Entry_, copies the returned id back, binds the object to the store and then applies its
 * things list.
 */
package com.welvetia.threegoodthings.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EntryCursor extends Cursor<Entry> {
    /**
     * Entry_.__CURSOR_FACTORY holds one instance, and the store calls it to get a cursor bound to
     * a given transaction.
     */
    static final class Factory implements CursorFactory<Entry> {
        @Override
        public Cursor<Entry> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new EntryCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final Entry_.EntryIdGetter ID_GETTER = Entry_.__ID_GETTER;

    private final static int __ID_satisfactionRate = Entry_.satisfactionRate.id;
    private final static int __ID_isFavorite = Entry_.isFavorite.id;
    private final static int __ID_dayOfMonth = Entry_.dayOfMonth.id;
    private final static int __ID_monthValue = Entry_.monthValue.id;
    private final static int __ID_year = Entry_.year.id;
    private final static int __ID_dateModified = Entry_.dateModified.id;

    public EntryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Entry_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Entry entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Entry entity) {
        Date dateModified = entity.getDateModified();
        // A null date has no value to send, so its slot id becomes 0. A zero id marks the pair as
        // carrying nothing, just as the unused slots below pass 0.
        int __id6 = dateModified != null ? __ID_dateModified : 0;

        // The result is the id the row is stored under. The boolean goes in as 1 or 0, and the
        // date as its getTime() milliseconds, or 0L when its slot is off.
        long __assignedId = collect313311(
                cursor, entity.getId(), 3,
                0, null,
                0, null,
                0, null,
                0, null,
                __id6, __id6 != 0 ? dateModified.getTime() : 0L,
                __ID_satisfactionRate, entity.getSatisfactionRate(),
                __ID_dayOfMonth, entity.getDayOfMonth(),
                __ID_monthValue, entity.getMonthValue(),
                __ID_year, entity.getYear(),
                __ID_isFavorite, entity.isFavorite() ? 1 : 0,
                0, 0.0F,
                0, 0.0);
        entity.setId(__assignedId);

        attachEntity(entity);
        // This runs after setId, so the Entry already carries its assigned id when pending changes
        // to its Thing list are applied.
        checkApplyToManyToDb(entity.things, Thing.class);
        return __assignedId;
    }

    private void attachEntity(Entry entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
