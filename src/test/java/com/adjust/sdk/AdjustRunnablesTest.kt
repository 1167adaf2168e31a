/*
 * Runs v_2, w_2, x_2 and y_2 against a test ActivityHandler, which records each call it receives
 * in asked, and against listeners set on the shared AdjustConfig. Each of them takes a case
 * number, and the tests pin down which handler method or listener each case reaches and with what
 * data. Referrer lookups go through the static Reflection.referrers map.
 */
package com.adjust.sdk

import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdjustRunnablesTest {
    private val config = AdjustConfig()
    private val handler = ActivityHandler(RuntimeEnvironment.getApplication(), config)

    /**
     * Reflection.referrers is static, so clearing it after each test keeps one test's referrers
     * out of the next.
     */
    @After
    fun forgetReferrers() = Reflection.referrers.clear()

    @Test
    fun v2CasesReachTheirHandlerMethodsAndTheAttributionListener() {
        // Cases 2 to 6 are expected to reach these five methods in this order.
        for (case in 2..6) v_2(handler, case).run()
        assertEquals(
            listOf("gotOptOutResponseI", "foregroundTimerFiredI", "backgroundTimerFiredI", "foregroundTimerFired", "backgroundTimerFired"),
            handler.asked
        )
        val attributions = mutableListOf<AdjustAttribution?>()
        handler.attribution = AdjustAttribution()
        config.onAttributionChangedListener = OnAttributionChangedListener { attributions += it }
        // Case 1 is expected to pass the handler's own attribution object to the listener.
        v_2(handler, 1).run()
        assertEquals(listOf(handler.attribution), attributions)
    }

    @Test
    fun v2SendsAFoundReferrerWithItsSourceName() {
        val lookups = listOf(0 to "meta", 7 to "huaweiAds", 8 to "huaweiAppGallery", 9 to "samsung", 10 to "xiaomi", 11 to "vivo")
        for ((case, _) in lookups) v_2(handler, case).run()
        // No referrer is registered yet, so none of these cases sends anything.
        assertEquals(emptyList<String>(), handler.asked)
        for ((case, lookup) in lookups) {
            // Only the current case's lookup name is registered, which shows that each case reads
            // its own entry.
            Reflection.referrers.clear()
            Reflection.referrers[lookup] = ReferrerDetails(lookup)
            v_2(handler, case).run()
        }
        // Each send is recorded as the lookup name, then the source name. Cases 7 and 10 carry an
        // empty source name, which leaves a trailing space.
        assertEquals(
            listOf("meta meta", "huaweiAds ", "huaweiAppGallery huawei_app_gallery", "samsung samsung", "xiaomi ", "vivo vivo")
                .map { "sendInstallReferrer $it" },
            handler.asked
        )
    }

    @Test
    fun responseRunnablesCallTheListenersWithTheResponseData() {
        val event = EventResponseData(AdjustEventSuccess(), AdjustEventFailure())
        val session = SessionResponseData(AdjustSessionSuccess(), AdjustSessionFailure())
        val told = mutableListOf<Any?>()
        val run = { target: ActivityHandler -> for (case in 0..1) { w_2(target, event, case).run(); x_2(target, session, case).run() } }
        // A handler built with null context and config, and the real handler before any listener
        // is set, must tell nothing and must not throw.
        run(ActivityHandler(null, null))
        run(handler)
        assertEquals(emptyList<Any?>(), told)

        config.onEventTrackingSucceededListener = OnEventTrackingSucceededListener { told += it }
        config.onEventTrackingFailedListener = OnEventTrackingFailedListener { told += it }
        config.onSessionTrackingSucceededListener = OnSessionTrackingSucceededListener { told += it }
        config.onSessionTrackingFailedListener = OnSessionTrackingFailedListener { told += it }
        run(handler)
        // Case 0 reaches the success listeners and case 1 the failure ones, with event before
        // session in each round.
        assertEquals(
            listOf(event.successResponseData, session.successResponseData, event.failureResponseData, session.failureResponseData),
            told
        )
        w_2(handler, event, 2).run()
        x_2(handler, session, 2).run()
        // Case 2 goes to the handler instead of a listener.
        assertEquals(listOf("launchEventResponseTasksI", "launchSessionResponseTasksI"), handler.asked)
    }

    @Test
    fun y2LaunchesDeeplinksSendsReferrersAndPreinstallClicks() {
        val deeplink = Uri.parse("flash://open")
        y_2(handler, Intent(), deeplink).run()
        config.onDeferredDeeplinkResponseListener = OnDeferredDeeplinkResponseListener { false }
        // With a deferred-deeplink listener answering false, the second run launches nothing, so
        // asked holds a single launch.
        y_2(handler, Intent(), deeplink).run()
        y_2(1, handler, ReferrerDetails("ref"), "samsung").run()
        assertEquals(listOf("launchDeeplinkMain flash://open", "sendInstallReferrerI ref samsung"), handler.asked)

        val clicks = SdkClickHandler(handler)
        y_2(2, clicks, "payload", "system_properties").run()
        val click = clicks.sent.single()
        // Case 2 sends one click carrying the payload, its location and the handler's config.
        assertEquals(listOf("payload", "system_properties"), listOf(click.payload, click.location))
        assertSame(config, click.adjustConfig)
        clicks.activityHandlerWeakRef.clear()
        // Once the weak reference to the handler is cleared, the same case sends nothing more.
        y_2(2, clicks, "payload", "system_properties").run()
        assertEquals(1, clicks.sent.size)
    }
}
