/*
 * Starts the app. It handles any incoming dynamic link, and it closes itself when launched from
 * the launcher into a task that already has activities; otherwise it lets LaunchPresenter choose
 * the first screen. It also serves as the presenter's navigator, placing fragments in the fragment
 * container or starting MainActivity and finishing.
 */
package com.midenia.refactoring.presentation.launch

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.presentation.launch.select_island.SelectIslandFragment
import com.midenia.refactoring.presentation.launch.splash.SplashFragment
import com.midenia.refactoring.presentation.main.activity.MainActivity

class LaunchActivity : BaseActivity(), LaunchContract.Navigator {

    private var presenter: LaunchContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // This runs before the task-root check, so a link is handled even when the activity then
        // finishes straight away.
        appModule.referralService.handleDynamicLink(intent, this)

        // A launcher MAIN intent arriving while other activities already sit below this one in the
        // task is closed at once, so the user goes back to that task rather than through the
        // launch flow again.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }

        presenter = LaunchPresenter(appModule.config, this, appModule.getIntroInteractor())
        // On recreation the fragment manager restores the fragment shown before, so the presenter
        // picks a screen only on a fresh start.
        if (savedInstanceState == null) {
            presenter!!.onCreate(this)
        }
    }

    override fun startApp() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing keeps the launch screen off the back stack behind MainActivity.
        finish()
    }

    override fun showSplashFragment() {
        replaceFragment(SplashFragment())
    }

    override fun showSelectIslandFragment() {
        replaceFragment(SelectIslandFragment())
    }

    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment, fragment)
                .commit()
    }
}
