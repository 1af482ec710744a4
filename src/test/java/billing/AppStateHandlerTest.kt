/*
 * Checks how AppStateHandler chooses between the ad and full editions from the purchases it sees
 * after connect. Each test seeds the test billing client with purchase or product data, then
 * builds a handler with the product id and the Base64 public key of storeKeys. It connects and
 * idles the main looper so the billing callbacks finish. The handler reports its verdict through
 * the VersionListener, which Edition records, and exposes loadPurchase, canLaunch and productName
 * for the state it found.
 */
package billing

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Base64
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature

/**
 * The billing facade's rules over the Play Billing stand-in, which answers unpaid: only a purchase
 * of the product signed with the key the facade was given counts.
 */
@RunWith(RobolectricTestRunner::class)
class AppStateHandlerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One RSA key pair per test instance: its public half becomes the license key, and its private
     * half signs the purchases that should count.
     */
    private val storeKeys = newKeyPair()

    private class Edition(var current: VersionType) : VersionListener {
        override fun setState(type: VersionType) {
            current = type
        }

        override fun getState(): VersionType = current
    }

    private fun handler(edition: Edition): AppStateHandler {
        val licenseKey = Base64.encodeToString(storeKeys.public.encoded, Base64.NO_WRAP)
        // Dispatchers.Unconfined runs launched coroutines at once on the calling thread, so no
        // extra dispatcher has to be drained.
        return AppStateHandler(context, edition, "timebox_full", licenseKey, CoroutineScope(Dispatchers.Unconfined))
    }

    private fun connect(handler: AppStateHandler) {
        handler.connect()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds purchase JSON for the product with purchase state 0 and the given time, signs its
     * bytes with SHA1withRSA and registers both as Base64 text. Between tests, only the signing
     * private key changes.
     */
    private fun addPurchase(time: Long, signer: PrivateKey) {
        val json = JSONObject()
            .put("productIds", JSONArray().put("timebox_full"))
            .put("purchaseState", 0)
            .put("purchaseTime", time)
            .toString()
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(signer)
            update(json.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        BillingClient.addPurchaseForTesting(context, json, signature)
    }

    @Test
    fun storeWithoutPurchaseGivesTheAdVersion() {
        val edition = Edition(VersionType.AD_VERSION)
        val handler = handler(edition)
        connect(handler)

        assertEquals(VersionType.AD_VERSION, edition.current)
        assertNull(handler.loadPurchase())
        assertFalse(handler.canLaunch())
        assertNull(handler.productName)
    }

    @Test
    fun purchaseSignedWithTheKeyGivesTheFullVersion() {
        addPurchase(1_700_000_000_000L, storeKeys.private)
        val edition = Edition(VersionType.AD_VERSION)
        val handler = handler(edition)
        connect(handler)

        assertEquals(VersionType.FULL_VERSION, edition.current)
        assertEquals(1_700_000_000_000L, handler.loadPurchase()!!.purchaseTime)
    }

    @Test
    fun purchaseNotSignedWithTheKeyDoesNotCount() {
        // A fresh key pair signs the same JSON, so the signature does not match the license key
        // and the purchase is ignored.
        addPurchase(1_700_000_000_000L, newKeyPair().private)
        val edition = Edition(VersionType.AD_VERSION)
        val handler = handler(edition)
        connect(handler)

        assertEquals(VersionType.AD_VERSION, edition.current)
        assertNull(handler.loadPurchase())
    }

    @Test
    fun fullVersionWithoutPurchaseEndsAndAsksForTheUpgrade() {
        val edition = Edition(VersionType.FULL_VERSION)
        val handler = handler(edition)
        var requests = 0
        handler.setListener(object : BillingListener {
            override fun onUpgradeRequested() {
                requests++
            }
        })
        connect(handler)

        assertEquals(VersionType.AD_VERSION, edition.current)
        assertEquals(1, requests)

        // A second refresh still finds no purchase, but the upgrade request is not repeated; the
        // count stays 1.
        handler.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, requests)
    }

    @Test
    fun purchaseFlowOfTheStandInLeavesTheAppUnpaid() {
        BillingClient.addProductForTesting(context, "timebox_full", "Full version")
        val edition = Edition(VersionType.AD_VERSION)
        val handler = handler(edition)
        connect(handler)
        assertTrue(handler.canLaunch())
        assertEquals("Full version", handler.productName)

        // A refresh with an activity attached still records no purchase, so the edition stays
        // AD_VERSION.
        handler.attach(Robolectric.buildActivity(Activity::class.java).setup().get())
        handler.refresh()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(VersionType.AD_VERSION, edition.current)
        assertNull(handler.loadPurchase())
    }

    private companion object {
        fun newKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    }
}
