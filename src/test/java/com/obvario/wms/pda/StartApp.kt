/*
 * Starts a WmsServer on a free port and points base_url at it, with a trailing slash, before
 * resetting ApiClient. It then sets up SplashActivity and prints every visible text view on its
 * screen. If the splash has already started another activity, that activity is built from the
 * captured intent and printed too. The server is stopped at the end.
 */
package com.obvario.wms.pda

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.request.ApiClient
import com.obvario.wms.pda.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wms.server.WmsServer

/**
 * The start command (README): the server replacement on a free loopback port, then the launcher activity
 * (SplashActivity) in Robolectric with the server setting pointed at it; prints what the first screen holds.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = WmsServer.start(0)
        WmsApp.instance.config.prefs.edit().putString("base_url", "http://127.0.0.1:${server.address.port}/").commit()
        ApiClient.reset()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash)
        // Only the first intent started during setup is followed, so at most two screens are
        // printed.
        val next = shadowOf(splash).nextStartedActivity
        if (next != null) {
            // The component's class name is turned back into an Activity class, so Robolectric can
            // build it with the same intent and extras.
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            show(Robolectric.buildActivity(cls, next).setup().get())
        }
        server.stop(0)
    }

    private fun show(a: Activity) {
        println("== ${a.javaClass.simpleName}")
        fun walk(v: View) {
            // Only visible TextViews (EditTexts included) that have text or a hint are printed.
            if (v is TextView && v.visibility == View.VISIBLE && (v.text.isNotEmpty() || v.hint != null)) {
                println("  ${v.javaClass.simpleName}: ${v.text}${if (v.hint != null) "  (${v.hint})" else ""}")
            }
            // Goes depth-first from the decor view, so the lines come out in view-tree order.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.window.decorView)
    }
}
