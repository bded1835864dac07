/*
 * Export outcome listener: PDFExport calls success or error, then completed last.
 */
package com.welvetia.threegoodthings.export

interface ExportCallback {
        fun success()
        fun error(error : String?)
        fun completed()
}
