package com.obvario.wms.pda

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.request.ApiClient
import app.request.ApiRequest
import app.service.LoginService
import com.obvario.wms.pda.data.model.LoginRequest
import com.sun.net.httpserver.HttpServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import wms.server.WmsServer

/** The server replacement on a free loopback port, the app's server setting pointed at it, the seed user logged in. */
class TestServer : ExternalResource() {
    lateinit var server: HttpServer

    override fun before() {
        server = WmsServer.start(0)
        WmsApp.instance.config.prefs.edit().putString("base_url", "http://127.0.0.1:${server.address.port}/").commit()
        ApiClient.reset()
        WmsApp.instance.session.token = runBlocking {
            ApiRequest.requestWithAuth { ApiClient.service(LoginService::class.java).login(LoginRequest("WH01", "admin", "123456")) }
        }.token
    }

    override fun after() = server.stop(0)
}

/** Runs the main looper, 50 ms of its clock a turn, until [done] holds (network answers arrive on other threads). */
fun waitFor(done: () -> Boolean) {
    repeat(1500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast())
}

/** The showing alert dialog (a screen's loading dialog may have come after it), else the latest dialog. */
fun shownAlert(): AlertDialog =
    (ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it.isShowing } ?: ShadowDialog.getLatestDialog()) as AlertDialog
