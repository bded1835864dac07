package com.welvetia.threegoodthings.export

import com.itextpdf.text.Font

val TITLE_FONT = Font(Font.FontFamily.HELVETICA, 18f, Font.BOLD)
val DATE_HEADER_FONT = Font(Font.FontFamily.HELVETICA, 16f, Font.BOLD)
val HINT_FONT =  Font(Font.FontFamily.HELVETICA, 12f, Font.ITALIC)
val MESSAGE_FONT = Font(Font.FontFamily.HELVETICA, 12f, Font.NORMAL)
