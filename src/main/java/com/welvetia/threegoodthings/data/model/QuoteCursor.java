/*
 * Writes Quote objects. The Factory wraps a transaction and cursor handle into a QuoteCursor. put
 * sends the quote's three strings, its date and three int fields in one collect call keyed by ids
 * cached from Quote_, then copies the assigned id back onto the object.
 */
package com.welvetia.threegoodthings.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class QuoteCursor extends Cursor<Quote> {
    static final class Factory implements CursorFactory<Quote> {
        @Override
        public Cursor<Quote> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new QuoteCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final Quote_.QuoteIdGetter ID_GETTER = Quote_.__ID_GETTER;

    private final static int __ID_quoteId = Quote_.quoteId.id;
    private final static int __ID_content = Quote_.content.id;
    private final static int __ID_author = Quote_.author.id;
    private final static int __ID_dayOfMonth = Quote_.dayOfMonth.id;
    private final static int __ID_month = Quote_.month.id;
    private final static int __ID_year = Quote_.year.id;
    private final static int __ID_dateAdded = Quote_.dateAdded.id;

    public QuoteCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Quote_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Quote entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Quote entity) {
        String quoteId = entity.getQuoteId();
        // Each nullable field gets id 0 when null, so the collect call treats that pair as empty.
        // With author null, for example, the pair sent is (0, null), the same as the unused fourth
        // string slot.
        int __id1 = quoteId != null ? __ID_quoteId : 0;
        String content = entity.getContent();
        int __id2 = content != null ? __ID_content : 0;
        String author = entity.getAuthor();
        int __id3 = author != null ? __ID_author : 0;
        Date dateAdded = entity.getDateAdded();
        int __id8 = dateAdded != null ? __ID_dateAdded : 0;

        // The date goes in as getTime() milliseconds, or 0L when absent. Trailing pairs with id 0
        // fill slots this entity does not use.
        long __assignedId = collect313311(
                cursor, entity.getId(), 3,
                __id1, quoteId,
                __id2, content,
                __id3, author,
                0, null,
                __id8, __id8 != 0 ? dateAdded.getTime() : 0L,
                __ID_dayOfMonth, entity.getDayOfMonth(),
                __ID_month, entity.getMonth(),
                __ID_year, entity.getYear(),
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);
        // There is no relation to apply, so put ends once the id is set.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
