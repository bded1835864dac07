package com.welvetia.threegoodthings.util

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * App wide event bus. Events are delivered only to listeners subscribed at the time of
 * publishing.
 */
object RxBus {

    private val publisher = PublishSubject.create<Any>()

    /**
     * Publish an event to every current listener of its type.
     *
     * @param event The event to publish.
     */
    fun publish(event: Any) {
        publisher.onNext(event)
    }

    /**
     * Listen for events of the given type.
     *
     * @param eventType The class of events to receive.
     * @return An Observable emitting each published event of that type.
     */
    fun <T : Any> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
