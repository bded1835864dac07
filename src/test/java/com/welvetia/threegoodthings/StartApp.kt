/*
 * Runs the app the way a user starts it and records each screen as printed text and a PNG.
 * MainActivity is built with no user name written by this test; if it starts IntroActivity, that
 * screen is built from the started intent and recorded, and app.user, when set, fills in the name
 * and clicks continue. show lays the decor view out at a fixed pixel size, prints the visible
 * texts depth-first and draws the view into a bitmap saved under target/screens. Without app.user
 * the test returns after the intro screen and records nothing of MainActivity.
 */
package com.welvetia.threegoodthings

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.welvetia.threegoodthings.ui.intro.IntroActivity
import com.welvetia.threegoodthings.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): opens the launcher activity as a user
 * does, with the quote stand-in serving the quote, prints the texts on each screen and writes a
 * PNG of it. With -Dapp.user=NAME it also answers the name question and goes on to the Entry tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        // null skips writing a user name, so whether MainActivity starts the intro is left to the
        // app.
        TestSupport.prepare(userName = null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        // Null when MainActivity started nothing; the safe calls then skip the intro branch.
        val intro = shadowOf(main).nextStartedActivity
        if (intro?.component?.className == IntroActivity::class.java.name) {
            val introActivity = Robolectric.buildActivity(IntroActivity::class.java, intro).setup().get()
            show(introActivity, "1-intro")
            // Without the property the test ends here, so 2-main is written only when a name was
            // given or no intro was started.
            val user = System.getProperty("app.user") ?: return
            introActivity.findViewById<EditText>(R.id.userNameEditText).setText(user)
            introActivity.findViewById<View>(R.id.continueButton).performClick()
            TestSupport.idle()
        }
        show(main, "2-main")
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        // 720 by 1520 pixels is the 360 by 760 dp of the @Config qualifiers at xhdpi, where 1 dp
        // is 2 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1520)
        println("=== ${activity.javaClass.simpleName} ===")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path is resolved against the working directory; mkdirs creates the missing
        // folders.
        val file = File("target/screens/$name.png").absoluteFile
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to $file")
    }

    private fun printTexts(view: View) {
        // Returning here also skips the children, so a hidden or clipped-out group prints nothing
        // of its subtree.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView) {
            // Empty text falls back to the hint in brackets, so a field hinting "Name" prints
            // "[Name]"; texts that stay blank are not printed.
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.let { "[$it]" }.orEmpty() }
            if (text.isNotBlank()) println(text)
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
