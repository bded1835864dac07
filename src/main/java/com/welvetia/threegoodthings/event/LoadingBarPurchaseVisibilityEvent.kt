/*
 * Data class around one mutable flag; equality and hashing compare that flag.
 */
package com.welvetia.threegoodthings.event

data class LoadingBarPurchaseVisibilityEvent(var show : Boolean)
