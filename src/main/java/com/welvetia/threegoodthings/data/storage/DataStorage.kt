/*
 * Backs up and restores the ObjectBox database file by copying it to or from the content URI
 * carried by an Intent. Both operations close the shared store before touching the file and reopen
 * it in finally, whether or not the copy worked. Outcomes reach the Callback as a success method,
 * or as error with the exception's message, because every exception is caught and logged.
 */
package com.welvetia.threegoodthings.data.storage

import android.content.ContentResolver
import android.content.Context
import android.content.Intent

import com.welvetia.threegoodthings.util.ObjectBox

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import org.apache.commons.io.IOUtils

import timber.log.Timber

data class DataStorage(
    val context: Context,
    val callback: Callback
) {

    fun backUp(data: Intent) {
        ObjectBox.boxStore.close()

        var input: InputStream? = null
        var output: OutputStream? = null

        try {
            input = FileInputStream(getObjectBoxDBDefaultFile(context))
            val resolver: ContentResolver = context.contentResolver
            // A missing URI or a null stream from the resolver throws here and ends in the error
            // callback.
            output = resolver.openOutputStream(data.data!!)!!

            IOUtils.copy(input, output)
            output.close()
            // Reports the URI's path, which may be null.
            callback.backUpSuccess(data.data!!.path)
        } catch (e: Exception) {
            Timber.e(e)
            callback.error(e.localizedMessage)
        } finally {
            // Reopens the store on every path, success or failure, so later box access works
            // again.
            ObjectBox.init(context)

            try {
                input?.close()
                output?.close()
            } catch (e: IOException) {
                Timber.e(e)
            }
        }
    }

    fun restore(data: Intent) {
        ObjectBox.boxStore.close()

        var output: FileOutputStream? = null
        var input: InputStream? = null
        try {
            val resolver = context.contentResolver
            input = resolver.openInputStream(data.data!!)!!
            // Copy next to the database first, so a failed copy leaves the database as it was
            val restored = File(getObjectBoxDBDefaultFile(context).path + ".restore")
            output = FileOutputStream(restored)
            IOUtils.copy(input, output)
            output.close()
            // renameTo returns false rather than throwing, so a failure is turned into an
            // exception to reach the error callback.
            if (!restored.renameTo(getObjectBoxDBDefaultFile(context))) throw IOException("Cannot replace the database")
            callback.restoreSuccess()
        } catch (e: Exception) {
            Timber.e(e)
            callback.error(e.localizedMessage)
        } finally {
            ObjectBox.init(context)
            try {
                input?.close()
                output?.close()
            } catch (e: IOException) {
                Timber.e(e)
            }
        }
    }

    interface Callback {
        fun backUpSuccess(filePath: String?)
        fun restoreSuccess()
        fun error(message: String?)
    }

    private fun getObjectBoxDBDefaultFile(context: Context): File {
        return File(context.filesDir, "/objectbox/objectbox/data.mdb")
    }
}
