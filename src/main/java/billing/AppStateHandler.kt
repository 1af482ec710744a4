/*
 * Wraps one BillingClient. connect starts the connection, onBillingSetupFinished calls refresh,
 * and refresh asks the store for the product details and the owned in-app purchases
 * asynchronously. The details answer fills productDetails, which canLaunch and attach need. Every
 * purchases answer goes through updateState, which decides the edition, including the answer to
 * the query that onPurchasesUpdated makes. The handler is both the client's purchases listener and
 * its setup callback, so every store callback arrives here.
 */
package billing

import android.app.Activity
import android.content.Context
import android.util.Base64
import app.log.Logger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * The app's billing facade over Play Billing for its one product. It keeps the edition in
 * [VersionListener] in step with the purchases the store lists: only a purchase of the product
 * whose store signature checks out against the licence key counts. When the edition says full but
 * no such purchase is found, the full version has ended: the edition falls back to the ad version
 * and the [BillingListener] is asked to offer the upgrade.
 */
class AppStateHandler(
    context: Context,
    private val versionListener: VersionListener,
    private val productId: String,
    private val licenseKey: String,
    scope: CoroutineScope
) : BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Built on the application context so that it is not tied to any activity. setListener makes
     * this handler receive onPurchasesUpdated.
     */
    private val client = BillingClient.newBuilder(context.applicationContext).setListener(this).build()

    private var listener: BillingListener? = null

    private var productDetails: ProductDetails? = null

    private var purchase: Purchase? = null

    /**
     * The product's name in the store, null until the store has described the product.
     */
    val productName: String?
        get() = productDetails?.name

    fun connect() {
        // Skips a second startConnection while connected. After a disconnect isReady is false, so
        // calling connect again starts a new connection.
        if (!client.isReady) {
            client.startConnection(this)
        }
    }

    fun setListener(listener: BillingListener?) {
        this.listener = listener
    }

    /**
     * Asks the store again for the product and the purchases; before the connection is up, the
     * connection does this when it is ready.
     */
    fun refresh() {
        // Before the client is ready this does nothing; onBillingSetupFinished calls it once setup
        // succeeds.
        if (client.isReady) {
            queryProduct()
            queryPurchases()
        }
    }

    fun canLaunch(): Boolean {
        // The purchase flow can only start once the store has described the product, because
        // attach needs its ProductDetails.
        return client.isReady && productDetails != null
    }

    /**
     * Starts the store's purchase flow for the product on the activity.
     */
    fun attach(activity: Activity) {
        // Without product details it returns silently, so canLaunch is the way to know whether
        // anything will open.
        val details = productDetails ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
            .build()
        val result = client.launchBillingFlow(activity, params)
        // A failed launch is only logged. The result of a flow that did start arrives later in
        // onPurchasesUpdated.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Logger.warn("Billing flow not started: %s", result)
        }
    }

    /**
     * The counted purchase of the product from the last answer of the store, or null.
     */
    fun loadPurchase(): Purchase? {
        return purchase
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Success triggers the first product and purchase queries. Failure only logs, and the
            // edition stays as it was.
            refresh()
        } else {
            Logger.warn("Billing setup failed: %s", billingResult)
        }
    }

    override fun onBillingServiceDisconnected() {
        // Nothing reconnects here. isReady is false afterwards, so a later connect call starts a
        // new connection.
        Logger.info("Billing service disconnected")
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger.info("Purchases updated: %s", billingResult)
        // The list passed in is not used. Even a cancelled or failed flow leads to a full query of
        // owned purchases, which works out the edition again.
        queryPurchases()
    }

    private fun queryProduct() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Keeps the first details whose id matches. An OK answer that does not include the
                // product sets productDetails to null, which makes canLaunch false.
                productDetails = list.firstOrNull { it.productId == productId }
            }
        }
    }

    private fun queryPurchases() {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only OK answers change the edition. A failed query leaves the edition as it is
                // and does not downgrade it.
                updateState(purchases)
            } else {
                Logger.warn("Querying purchases failed: %s", result)
            }
        }
    }

    private fun updateState(purchases: List<Purchase>) {
        purchase = purchases.firstOrNull {
            // Counts only a purchase that lists the product, is PURCHASED and passes isSigned. A
            // PENDING purchase does not count.
            productId in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED && isSigned(it)
        }

        when {
            purchase != null -> versionListener.setState(VersionType.FULL_VERSION)

            // Only a drop from FULL_VERSION asks the listener to offer the upgrade. An edition
            // that is already AD_VERSION is set again without a prompt. If no listener is set, the
            // fallback to AD_VERSION still happens.
            versionListener.getState() == VersionType.FULL_VERSION -> {
                Logger.info("Full version ended without a purchase")
                versionListener.setState(VersionType.AD_VERSION)
                listener?.onUpgradeRequested()
            }

            else -> versionListener.setState(VersionType.AD_VERSION)
        }
    }

    /**
     * Whether the store signed the purchase: its SHA1withRSA signature of the purchase JSON checks
     * out against the licence key (the store's Base64 X.509 public key).
     */
    private fun isSigned(purchase: Purchase): Boolean {
        return try {
            // The key is parsed on every call. Any decoding, key or signature error ends in the
            // catch and counts as unsigned. toByteArray encodes originalJson as UTF-8.
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                update(purchase.originalJson.toByteArray())
                verify(Base64.decode(purchase.signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            Logger.warn(e, "Purchase signature not verified: %s", purchase)
            false
        }
    }

    override fun toString(): String {
        // Reports only the product id, readiness and whether details are loaded.
        return "AppStateHandler(product=$productId, ready=${client.isReady}, details=${productDetails != null})"
    }
}
