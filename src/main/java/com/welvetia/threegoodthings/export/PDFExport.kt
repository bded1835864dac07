/*
 * Writes a list of entries into an A4 PDF at the URI carried by an Intent, using iText. export
 * opens a stream through the ContentResolver and adds a centred title. For each entry it then adds
 * a date header and the three numbered good things, each with its name and description under
 * localized labels. The top-level fonts fix the styling. The outcome goes to ExportCallback:
 * success once document and writer close, error with the exception's message on any Exception, and
 * completed from the finally block after the stream is closed.
 */
package com.welvetia.threegoodthings.export

import android.content.Context
import android.content.Intent
import com.welvetia.threegoodthings.R
import com.welvetia.threegoodthings.data.model.Entry
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfWriter
import java.io.OutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import timber.log.Timber

/**
 * All Helvetica; size and weight separate the title, date headers, labels and entry text.
 */
val TITLE_FONT = Font(Font.FontFamily.HELVETICA, 18f, Font.BOLD)
val DATE_HEADER_FONT = Font(Font.FontFamily.HELVETICA, 16f, Font.BOLD)
val HINT_FONT =  Font(Font.FontFamily.HELVETICA, 12f, Font.ITALIC)
val MESSAGE_FONT = Font(Font.FontFamily.HELVETICA, 12f, Font.NORMAL)

/**
 * Keeps only the Context, used for the ContentResolver and string resources, and the callback, so
 * one instance can run export repeatedly.
 */
class PDFExport(private var context: Context, private var callback: ExportCallback) {

     // intent.data must be a writable URI; a null one throws at the !! below, and that is reported
     // through error.
     fun export(intent: Intent, entries: List<Entry>) {
        // Declared outside try so finally can close it; it stays null if the failure comes before
        // the stream opens.
        var output: OutputStream? = null
        try {



            val document = Document()
            // Margins in points, in the order left, right, top, bottom.
            document.setMargins(24F, 24F, 32F, 32F)
            document.setPageSize(PageSize.A4)
            val targetPdf = intent.data!!
            output = context.contentResolver.openOutputStream(targetPdf)
            val writer =
                PdfWriter.getInstance(document, output)
            writer.setFullCompression()
            document.open()

            val titleParagraph = Paragraph("Three Good Things", TITLE_FONT)
            titleParagraph.alignment = Element.ALIGN_CENTER
            document.add(titleParagraph)

            // A one-space paragraph serves as a blank line; with an empty entries list the PDF
            // holds only the title and this line.
            document.add(Paragraph(" "))

            // Check if the list is not empty
            if (entries.isNotEmpty()) {

                // Iterate through each item in the list
                for (item in entries) {

                    // Rebuilds the date from separate fields; an impossible one such as month 13
                    // throws DateTimeException and aborts the whole export.
                    val localDate = LocalDate.of(item.year, item.monthValue, item.dayOfMonth)
                    // Define a formatter pattern
                    val formatter =
                        DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.getDefault())
                    // Format the date

                    val formattedDate = localDate.format(formatter)

                    // Add entry date header
                    val entryDateParagraph = Paragraph(formattedDate, DATE_HEADER_FONT)
                    // The header shows the abbreviated month, the unpadded day and the four-digit
                    // year in the device locale, so month names change with language.
                    document.add(entryDateParagraph)
                    // Add entry content
                    val spacingParagraph = Paragraph()
                    // Carries no text; only its 5-point spacingAfter adds to the layout.
                    spacingParagraph.spacingAfter = 5f
                    document.add(spacingParagraph)


                    document.add(
                        Paragraph(
                            context.getString(R.string.first_good_thing),
                            HINT_FONT
                        )
                    )
                    // first throws NoSuchElementException when no thing has number 1, which aborts
                    // the export; if several share the number, the earliest one in the list is
                    // used.
                    val firstGoodThing = item.things.first { it.number == 1 }
                    val firstGoodThingParagraph = Paragraph(firstGoodThing.name, MESSAGE_FONT)
                    document.add(firstGoodThingParagraph)

                    document.add(Paragraph(""))
                    document.add(Paragraph(context.getString(R.string.why_this_happened_i_felt), HINT_FONT))
                    document.add(Paragraph(firstGoodThing.description, MESSAGE_FONT))

                    val spacingParagraph1 = Paragraph()
                    // Three points before and after separate this thing's description from the
                    // next label.
                    spacingParagraph1.spacingBefore = 3f
                    spacingParagraph1.spacingAfter = 3f
                    document.add(spacingParagraph1)

                    document.add(
                        Paragraph(
                            context.getString(R.string.second_good_thing),
                            HINT_FONT
                        )
                    )
                    // Same lookup as for number 1; a missing number 2 aborts the export.
                    val secondGoodThing = item.things.first { it.number == 2 }
                    val secondGoodThingParagraph = Paragraph(secondGoodThing.name, MESSAGE_FONT)
                    document.add(secondGoodThingParagraph)
                    document.add(Paragraph(""))
                    document.add(Paragraph(context.getString(R.string.why_this_happened_i_felt), HINT_FONT))
                    document.add(Paragraph(secondGoodThing.description, MESSAGE_FONT))

                    val spacingParagraph2 = Paragraph()
                    spacingParagraph2.spacingBefore = 3f
                    spacingParagraph2.spacingAfter = 3f
                    document.add(spacingParagraph2)

                    document.add(
                        Paragraph(
                            context.getString(R.string.third_good_thing),
                            HINT_FONT
                        )
                    )
                    // Same lookup again; a missing number 3 aborts the export.
                    val thirdGoodThing = item.things.first { it.number == 3 }
                    val thirdGoodThingParagraph = Paragraph(thirdGoodThing.name, MESSAGE_FONT)
                    document.add(thirdGoodThingParagraph)
                    document.add(Paragraph(""))
                    document.add(Paragraph(context.getString(R.string.why_this_happened_i_felt), HINT_FONT))
                    document.add(Paragraph(thirdGoodThing.description, MESSAGE_FONT))

                    // Add blank line for spacing
                    document.add(Paragraph(" "))
                }

            }
            // Close the document
            document.close()
            // Close the writer
            writer.close()

            // Reached only when document and writer both closed without throwing.
            callback.success()
        } catch (e: Exception) {
            Timber.e(e)
            // localizedMessage may be null, which the nullable parameter allows.
            callback.error(e.localizedMessage)
        }finally {
            // On failure the document and writer were never closed, so this close is what releases
            // the stream on that path.
            output?.close()
            // Called last on both paths, after success or error.
            callback.completed()
        }
    }
}
