/*
 * Empty class with no state; instances differ only by their type.
 */
package com.welvetia.threegoodthings.event

class EntryModifiedEvent {
}
