/*
 * Writes Thing objects. put first stores a pending Entry behind the thing's entry link. It then
 * sends name, description, number and the linked Entry's id in one collect call keyed by ids
 * cached from Thing_, copies the assigned id back, and binds the object to the store.
 */
package com.welvetia.threegoodthings.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class ThingCursor extends Cursor<Thing> {
    static final class Factory implements CursorFactory<Thing> {
        @Override
        public Cursor<Thing> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ThingCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final Thing_.ThingIdGetter ID_GETTER = Thing_.__ID_GETTER;

    private final static int __ID_name = Thing_.name.id;
    private final static int __ID_description = Thing_.description.id;
    private final static int __ID_number = Thing_.number.id;
    private final static int __ID_entryId = Thing_.entryId.id;

    public ThingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Thing_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Thing entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Thing entity) {
        ToOne<Entry> entry = entity.entry;
        // Stores the linked Entry first when the link asks for it, so getTargetId below returns
        // that Entry's assigned id rather than an unset one.
        if (entry != null && entry.internalRequiresPutTarget()) {
            Cursor<Entry> targetCursor = getRelationTargetCursor(Entry.class);
            try {
                entry.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String name = entity.getName();
        // A null string gets slot id 0, so the pair carries nothing.
        int __id = name != null ? __ID_name : 0;
        String description = entity.getDescription();
        int __id1 = description != null ? __ID_description : 0;

        long __assignedId = collect313311(
                cursor, entity.getId(), 3,
                __id, name,
                __id1, description,
                0, null,
                0, null,
                __ID_entryId, entity.entry.getTargetId(),
                __ID_number, entity.getNumber(),
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);
        entity.setId(__assignedId);


        // Sets the object's __boxStore to this cursor's boxStoreForEntities, as EntryCursor does
        // for Entry.
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(Thing entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
