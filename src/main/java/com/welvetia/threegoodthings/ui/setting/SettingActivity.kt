package com.welvetia.threegoodthings.ui.setting

/**
 * Includes the leading dot, so it goes straight after a base file name.
 */
private const val MDB_EXTENSION = ".mdb"
