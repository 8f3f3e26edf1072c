package com.midenia.refactoring.presentation.main.highway

import com.midenia.refactoring.utils.appModule
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

// Temporary exploration, deleted before the report.
@RunWith(RobolectricTestRunner::class)
class HighwayExploreTest {
    @Test
    fun explore() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val i = RuntimeEnvironment.getApplication().appModule().getHighwayInteractor()
        i.paragraphs().subscribe { ps ->
            ps.forEachIndexed { pi, p ->
                println("EXP P$pi id=${p.id} ${p.name}")
                p.sections.forEachIndexed { si, s ->
                    println("EXP  S$si id=${s.id} ${s.name}")
                    s.pages.forEachIndexed { gi, g ->
                        println("EXP   G$gi short=${g.shortTitle} long=${g.longTitle}")
                        println("EXP    links=" + Regex("href=\"([^\"]+)\"").findAll(g.html).map { it.groupValues[1] }.toList())
                        println("EXP    noHtml=" + g.noHtml)
                    }
                }
            }
        }
        ShadowLooper.idleMainLooper()
        for (q in listOf("rule", "RULE 2", "vehicle", "road", "pedestrian", "light")) i.search(q).subscribe { r -> println("EXP search $q -> " + r.map { it.page.shortTitle }) }
        ShadowLooper.idleMainLooper()
    }
}
