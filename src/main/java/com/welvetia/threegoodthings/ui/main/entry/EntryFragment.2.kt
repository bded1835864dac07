/*
 * Declares the log tag constant shared within the entry package.
 */
package com.welvetia.threegoodthings.ui.main.entry

const val TAG = "EntryFragment"
