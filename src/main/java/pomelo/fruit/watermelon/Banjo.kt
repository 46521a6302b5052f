/*
 * Shows a subscription paywall that connects to Google Play Billing, loops a bundled video and
 * opens the terms and privacy links. When billing setup succeeds, an existing purchased
 * subscription for this package leads straight to Errant. Otherwise the listKEY product is
 * queried, stored in csd and used to fill the price texts. Tapping the buy text launches the
 * purchase flow with csd. A purchase is acknowledged, and only an OK acknowledgement opens Errant
 * and finishes this activity.
 */
package pomelo.fruit.watermelon

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

import kotlinx.coroutines.launch

import pomelo.fruit.watermelon.tripak.CommonExtensions

class Banjo : AppCompatActivity(), PurchasesUpdatedListener, AcknowledgePurchaseResponseListener,
    BillingClientStateListener, SkuDetailsResponseListener {
    /**
     * Built in onCreate before any callback can fire, and shared by every billing listener below.
     */
    private lateinit var bublik : BillingClient
    private val subscriptionType = "subs"
    /**
     * Set when setup finds an owned subscription; while true, limon skips the product query.
     */
    private var TRFLS = false
    /**
     * Every billing callback compares against this code; any other response is dropped without a
     * retry or a message.
     */
    private var responsGood = BillingClient.BillingResponseCode.OK
    /**
     * Stays null until onSkuDetailsResponse finds a product whose sku equals listKEY; the buy
     * button needs it non-null.
     */
    var csd : SkuDetails? = null
    var listKEY = "sk_skin_thebest"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.billing_fragment)
        this.findViewById<TextView>(R.id.userTerms).setOnClickListener {
            this.intentToTerms()
        }
        this.findViewById<TextView>(R.id.userPrivacy).setOnClickListener {
            this.intentToPrivacy()
        }
        // The activity is its own purchases listener, so results of launchBillingFlow arrive in
        // onPurchasesUpdated.
        this.bublik = BillingClient.newBuilder(this.applicationContext).enablePendingPurchases()
            .setListener(this).build()
        this.bublik.startConnection(this)
        this.findViewById<TextView>(R.id.clicText).setOnClickListener {
            // Before the product query has answered, a tap shows a toast instead of starting a
            // purchase.
            if (this.csd != null) {this.bublik.launchBillingFlow(this,
                BillingFlowParams.newBuilder().setSkuDetails(this.csd!!).build())
            }
            else {
                Toast.makeText(this.applicationContext, "INSERT SKU VALUE", Toast.LENGTH_LONG).show()
            }
        }
        // On a fresh onCreate csd is still null here, so the default texts are shown until
        // onSkuDetailsResponse replaces them with prices.
        if (this.extension()) {
            CommonExtensions.makeSkuPriceTextShort(this.findViewById(R.id.descriptionShort), this.csd!!)
            CommonExtensions.makeSkuPriceTextFull(this.findViewById(R.id.fullDescription), this.csd!!)
        }
        else {
            CommonExtensions.makeDefaultShort(this.findViewById(R.id.descriptionShort))
            CommonExtensions.makeDefaultFull(this.findViewById(R.id.fullDescription))
        }
    }

    override fun onResume() {
        super.onResume()
        this.onResumeStart()
    }

    /**
     * Runs on every resume so playback starts again when the activity returns; looping is switched
     * on only once the player is prepared.
     */
    private fun onResumeStart() {
        this.lifecycleScope.launch {
            this@Banjo.findViewById<VideoView>(R.id.vidView).apply {
                setVideoPath(this@Banjo.pathToVideo())
                setOnPreparedListener {
                    it?.isLooping = true
                }
            }.start()
        }
    }

    /**
     * Builds an android.resource URI from the package name and the raw resource id so VideoView
     * can read the bundled clip.
     */
    private fun pathToVideo() = "android.resource://${this.packageName}/${R.raw.wranglercaratrialvideo}"

    fun intentToPrivacy() {
        this.lifecycleScope.launch {
            Intent(Intent.ACTION_VIEW, this@Banjo.getString(R.string.firstSSil).let { Uri.parse(it) }).apply {
                this@Banjo.startActivity(this)
            }
        }
    }

    fun intentToTerms() {
        this.lifecycleScope.launch {
            Intent(Intent.ACTION_VIEW, this@Banjo.getString(R.string.secondSSil).let { Uri.parse(it) }).apply {
                this@Banjo.startActivity(this)
            }
        }
    }

    /**
     * Acknowledges each PURCHASED item of this package from an OK flow result; pending items and
     * non-OK results, such as a user cancel, are left untouched.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == this.responsGood) {
            purchases?.forEach {
                if (it.packageName == this.packageName && it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    this.bublik.acknowledgePurchase(this.acknowledgePurchaseParams(it), this)
                }
            }
        }
    }

    private fun acknowledgePurchaseParams(purchase : Purchase) =
        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

    /**
     * The user moves on to Errant only after Play confirms the acknowledgement.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == this.responsGood) {
            this.startAct()
        }
    }

    private fun startAct() {
        this.startActivity(Intent(this, Errant::class.java))
        this.finish()
    }

    /**
     * Checks owned subscriptions before any offer is shown. A purchased one for this package opens
     * Errant at once, and limon then queries the product only if none was found.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == this.responsGood) {
            this.bublik.queryPurchases(this.subscriptionType).purchasesList?.iterator()!!.forEach{
                if (it.packageName == this.packageName && it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    this.TRFLS = true
                    this.startAct()
                }
            }
            this.limon()
        }
    }

    private fun skuDetailsParam() =
        SkuDetailsParams.newBuilder().setType(this.subscriptionType).setSkusList(arrayListOf(this.listKEY)).build()

    /**
     * Hides the ergjoje image and asks Play for the subscription details of listKEY; the answer
     * arrives in onSkuDetailsResponse.
     */
    private fun limon() {
        if (!this.TRFLS) {
            this.findViewById<ImageView>(R.id.ergjoje).visibility = View.GONE
            this.bublik.querySkuDetailsAsync(this.skuDetailsParam(), this)
        }
    }

    /**
     * Reconnects at once after every disconnect, so a successful setup repeats the
     * owned-subscription check.
     */
    override fun onBillingServiceDisconnected() {
        this.bublik.startConnection(this)
    }

    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        // On an exact listKEY match, stores the product for the buy button and rewrites both price
        // texts.
        if (billingResult.responseCode == this.responsGood) {
            skuDetailsList?.forEach {
                if (it.sku == this.listKEY) {
                    this.csd = it
                    CommonExtensions.makeSkuPriceTextShort(this.findViewById(R.id.descriptionShort), this.csd!!)
                    CommonExtensions.makeSkuPriceTextFull(this.findViewById(R.id.fullDescription), this.csd!!)
                }
            }
        }
    }

    /**
     * True only once csd exists and its price is non-null.
     */
    private fun extension() = (this.csd?.price != null)

}
