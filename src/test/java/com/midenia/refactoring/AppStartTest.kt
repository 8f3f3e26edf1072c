package com.midenia.refactoring

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
import com.deepriver.videolite.R
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.presentation.main.menu.MenuAdapter
import com.midenia.refactoring.presentation.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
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
    fun launcherStartsMainActivityWithEveryDrawerEntry() {
        val app = RuntimeEnvironment.getApplication() as DeepRiverApplication
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        ShadowLooper.idleMainLooper()

        launcher.findViewById<View>(R.id.start_button).performClick()
        ShadowLooper.idleMainLooper()
        val next: Intent = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        val drawer = main.findViewById<RecyclerView>(R.id.drawer_list)!!
        val entries = (drawer.adapter as MenuAdapter).data.filterIsInstance<MenuItem>().map { it.text }
        assertTrue(entries.size > 10)

        val root = main.window.decorView
        println("Screen texts: " + texts(root))
        println("Drawer entries: $entries")
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) != null)
        screenshot(root, File("target/screenshots/main.png"))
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
