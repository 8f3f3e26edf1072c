package com.midenia.refactoring

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.deepriver.videolite.R
import com.midenia.refactoring.data.menu.model.Action
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as Android would: the Application from the manifest, the launcher activity from the
 * package's launch intent, a tap on Start, then MainActivity with its drawer. Prints the visible texts and
 * the drawer's entries and saves a screenshot to target/screenshots/main.png (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherStartsMainActivityWhoseDrawerSwapsTheScreen() {
        val main = TestApp.startMain()
        val entries = TestApp.menu(main).map { it.text }
        assertTrue(entries.size > 10)

        val root = main.window.decorView
        println("Screen texts: " + texts(root))
        println("Drawer entries: $entries")
        val first = TestApp.screen(main)!!
        screenshot(root, File("target/screenshots/main.png"))

        TestApp.open(main, Action.ShowSearch)
        assertNotSame(first, TestApp.screen(main))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
