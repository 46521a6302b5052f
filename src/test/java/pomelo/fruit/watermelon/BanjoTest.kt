/*
 * Robolectric tests of the Banjo paywall activity: the default price texts and looping video at
 * start, the terms and privacy links, and the subscription path. The billing callbacks are called
 * directly on the activity rather than through a real store. A recording BillingClient is written
 * into Banjo's private client field by reflection. That swap must happen before any callback or
 * click that reaches the client, or the activity keeps talking to its own client. The tests then
 * check which store calls were made and whether Errant was started.
 */
package pomelo.fruit.watermelon

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pomelo.fruit.watermelon.internalstore.Falanga4

@RunWith(RobolectricTestRunner::class)
class BanjoTest {
    /**
     * JUnit makes a new test instance for every test, so each test gets a freshly created, started
     * and resumed Banjo with no shared state.
     */
    private val controller = Robolectric.buildActivity(Banjo::class.java).setup()
    private val banjo = controller.get()
    private fun text(id: Int) = banjo.findViewById<TextView>(id).text.toString()
    private fun string(id: Int) = banjo.getString(id)
    /**
     * A result with response code OK, passed to every billing callback to report success.
     */
    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    /**
     * Minimal SkuDetails JSON; its price string is what both description texts must show after a
     * details response.
     */
    private val sku = SkuDetails("""{"productId":"sk_skin_thebest","type":"subs","price":"€1.49"}""")
    /**
     * Purchase JSON with purchaseState 0 and token t1 and an empty signature; only the package
     * name varies, which decides whether Banjo treats the purchase as this app's.
     */
    private fun purchase(pkg: String) = Purchase(
        """{"packageName":"$pkg","productId":"sk_skin_thebest","purchaseState":0,"purchaseToken":"t1"}""", "")

    /**
     * Runs the tasks waiting on the paused main looper; the video path and the link intents are
     * checked only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startShowsDefaultPricesAndLoopsTheVideo() {
        // Robolectric creates the manifest's application class before the activity.
        assertTrue(RuntimeEnvironment.getApplication() is Falanga4)
        // Before any store answer, the short text ends with the pricewith resource and the full
        // text carries the default price resource twice.
        assertEquals(string(R.string.shortText) + string(R.string.pricewith), text(R.id.descriptionShort))
        val price = string(R.string.price)
        assertEquals(string(R.string.fulltext1) + price + string(R.string.fulltext2) + price + string(R.string.fulltext3),
            text(R.id.fullDescription))
        idle()
        val video = shadowOf(banjo.findViewById<VideoView>(R.id.vidView))
        // The video is a raw resource addressed through an android.resource URI made of the
        // package name and the resource id.
        assertEquals("android.resource://pomelo.fruit.watermelon/${R.raw.wranglercaratrialvideo}", video.videoPath)
        // With no store the client answers unpaid: the paywall stays.
        assertNull(shadowOf(banjo).nextStartedActivity)
    }

    @Test
    fun termsAndPrivacyOpenTheirAddresses() {
        // Each link click starts an ACTION_VIEW intent whose data is the address held in a string
        // resource.
        banjo.findViewById<TextView>(R.id.userTerms).performClick(); idle()
        val terms = shadowOf(banjo).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals(string(R.string.secondSSil), terms.dataString)
        banjo.findViewById<TextView>(R.id.userPrivacy).performClick(); idle()
        assertEquals(string(R.string.firstSSil), shadowOf(banjo).nextStartedActivity.dataString)
    }

    @Test
    fun subscribeWithoutSkuDetailsAsksForThem() {
        // No details response has arrived yet, so the click only shows this toast and launches no
        // flow.
        banjo.findViewById<TextView>(R.id.clicText).performClick()
        assertEquals("INSERT SKU VALUE", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun skuDetailsPriceBothTextsAndSubscribeLaunchesTheFlow() {
        // The details callback is called directly; its price then replaces the default in both
        // texts.
        banjo.onSkuDetailsResponse(ok(), mutableListOf(sku))
        assertEquals(string(R.string.shortText) + "€1.49", text(R.id.descriptionShort))
        assertEquals(string(R.string.fulltext1) + "€1.49" + string(R.string.fulltext2) + "€1.49" + string(R.string.fulltext3),
            text(R.id.fullDescription))
        // With details present, the click must reach launchBillingFlow exactly once.
        val store = Store(); setClient(store)
        banjo.findViewById<TextView>(R.id.clicText).performClick()
        assertEquals(1, store.flows)
        // No toast appears, so the missing-details branch was not taken.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun acknowledgedPurchaseOpensErrant() {
        val store = Store(); setClient(store)
        // Both purchases carry token t1, so a single acknowledged entry proves the one from the
        // other package was skipped.
        banjo.onPurchasesUpdated(ok(), mutableListOf(purchase("other.app"), purchase(banjo.packageName)))
        assertEquals(listOf("t1"), store.acknowledged)
        // Acknowledging alone opens nothing; Errant starts only when the acknowledgement callback
        // reports OK.
        assertNull(shadowOf(banjo).nextStartedActivity)
        banjo.onAcknowledgePurchaseResponse(ok())
        assertEquals(Errant::class.java.name, shadowOf(banjo).nextStartedActivity.component!!.className)
        // Banjo also finishes itself once Errant is started.
        assertTrue(banjo.isFinishing)
    }

    @Test
    fun setupOpensErrantWhenOwnedElseQueriesTheSku() {
        val store = Store(); setClient(store)
        // The fake store owns nothing, so setup should fall through to the SKU query.
        banjo.onBillingSetupFinished(ok())
        // A successful setup hides the ergjoje image.
        assertEquals(View.GONE, banjo.findViewById<ImageView>(R.id.ergjoje).visibility)
        assertEquals(listOf("sk_skin_thebest"), store.queried!!.skusList)
        assertNull(shadowOf(banjo).nextStartedActivity)

        // A second activity gets a store that already owns the subscription, so setup opens Errant
        // straight away.
        val owner = Robolectric.buildActivity(Banjo::class.java).setup().get()
        val paid = Store(listOf(purchase(owner.packageName)))
        setClient(paid, owner)
        owner.onBillingSetupFinished(ok())
        assertEquals(Errant::class.java.name, shadowOf(owner).nextStartedActivity.component!!.className)
        // An owned subscription means no details query is ever made.
        assertNull(paid.queried)
    }

    @Test
    fun lostConnectionReconnects() {
        val store = Store(); setClient(store)
        // A dropped connection makes Banjo call startConnection again with itself as the listener.
        banjo.onBillingServiceDisconnected()
        assertEquals(banjo, store.connecting)
    }

    /**
     * Overwrites the private bublik field by reflection, so every later client call goes to the
     * given store; the target defaults to the test's own activity.
     */
    private fun setClient(client: BillingClient, activity: Banjo = banjo) =
        Banjo::class.java.getDeclaredField("bublik").apply { isAccessible = true }.set(activity, client)

    /** The test's own store: it answers with the given owned purchases and records the calls. */
    private class Store(val owned: List<Purchase> = emptyList()) : BillingClient() {
        // Recorded calls that the tests read back: flows launched, the last details query, the
        // last connection listener and every acknowledged token.
        var flows = 0
        var queried: SkuDetailsParams? = null
        var connecting: BillingClientStateListener? = null
        val acknowledged = mutableListOf<String>()
        private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        // Answers at once with the owned list, whatever purchase type is asked for.
        override fun queryPurchases(type: String) = Purchase.PurchasesResult(ok, owned)
        override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) { queried = p }
        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) {
            acknowledged += p.purchaseToken
        }
        override fun launchBillingFlow(a: Activity, p: BillingFlowParams): BillingResult {
            flows++; return ok
        }
        override fun startConnection(l: BillingClientStateListener) { connecting = l }
        // Always reports connected and ready, so Banjo never waits on a connection; the remaining
        // overrides do nothing.
        override fun getConnectionState() = ConnectionState.CONNECTED
        override fun isReady() = true
        override fun isFeatureSupported(f: String) = ok
        override fun endConnection() {}
        override fun consumeAsync(p: com.android.billingclient.api.ConsumeParams, l: com.android.billingclient.api.ConsumeResponseListener) {}
        override fun launchPriceChangeConfirmationFlow(a: Activity, p: com.android.billingclient.api.PriceChangeFlowParams,
            l: com.android.billingclient.api.PriceChangeConfirmationListener) {}
        override fun queryPurchaseHistoryAsync(t: String, l: com.android.billingclient.api.PurchaseHistoryResponseListener) {}
        override fun queryPurchasesAsync(t: String, l: com.android.billingclient.api.PurchasesResponseListener) {}
    }
}
