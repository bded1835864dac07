/*
 * Two orderings for memories: latest first or oldest first.
 */
package com.welvetia.threegoodthings.data.enums

enum class MemorySortType {
    LATEST, OLDEST
}
