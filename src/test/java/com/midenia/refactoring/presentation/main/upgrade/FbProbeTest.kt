package com.midenia.refactoring.presentation.main.upgrade

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FbProbeTest {
    @Test
    fun probe() {
        val app = RuntimeEnvironment.getApplication()
        println("PROBE client=" + app.contentResolver.acquireContentProviderClient("com.deepriver.videolite.FacebookInitProvider"))
        println("PROBE init=" + com.facebook.FacebookSdk.isInitialized())
        ShadowLog.getLogs().filter { it.msg.contains("acebook") || (it.throwable != null) }.forEach { println("PROBE log " + it.tag + " " + it.msg + " " + it.throwable) }
    }
}
