package com.midenia.refactoring

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.deepriver.videolite.R
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.menu.MenuAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Drives the app as a user would: from the launcher to MainActivity, then through the drawer. */
object TestApp {

    fun idle() = ShadowLooper.idleMainLooper()

    /** Idles the main looper until the condition holds, giving background work up to about 5 s. */
    fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Condition not met")
    }

    /** Launches the package's launcher activity, taps Start and returns the MainActivity it starts. */
    fun startMain(): MainActivity {
        controllers.clear()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        idle()
        launcher.findViewById<View>(R.id.start_button).performClick()
        idle()
        return start(shadowOf(launcher).nextStartedActivity) as MainActivity
    }

    /** Builds and shows the activity that an intent names, as the system would on startActivity. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        controllers[controller.get()] = controller
        idle()
        return controller.get()
    }

    /** The controllers of the activities that start built since startMain. */
    private val controllers = mutableMapOf<Activity, ActivityController<Activity>>()

    /** Another screen or app covers the activity and then leaves it: paused, stopped, restarted and resumed. */
    fun hideAndShow(activity: Activity) {
        controllers.getValue(activity).pause().stop().restart().start().resume()
        idle()
    }

    /** The drawer's menu rows, in order. */
    fun menu(main: MainActivity): List<MenuItem> =
        (main.findViewById<RecyclerView>(R.id.drawer_list)!!.adapter as MenuAdapter).data.filterIsInstance<MenuItem>()

    /** Taps the drawer row with this action. */
    fun open(main: MainActivity, action: Action) {
        val list = main.findViewById<RecyclerView>(R.id.drawer_list)!!
        val position = (list.adapter as MenuAdapter).data.indexOfFirst { it is MenuItem && it.action == action }
        check(position >= 0) { "No drawer row for $action" }
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** The fragment now shown in MainActivity's container. */
    fun screen(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.container)
}
