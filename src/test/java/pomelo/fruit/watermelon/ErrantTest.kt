/*
 * Drives the Errant activity end to end under Robolectric against the app's real dao and database.
 * It covers the loading overlay while the store is seeded from the assets, and the two-column grid
 * of three skins. It also covers the favourite flag as stored and shown, the saved-only tab, and
 * the detail fragment. There the tests check the gallery export after the permission and the pack
 * zip and how it is opened. Loading and storage run on IO threads while the main looper is paused,
 * so every wait goes through settle, which polls. The database persists between activities within
 * one test, which lets a second start check that seeding does not repeat.
 */
package pomelo.fruit.watermelon

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pomelo.fruit.watermelon.internalstore.Falanga4
import java.time.Duration
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class ErrantTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs the main looper and lets the IO threads work until the condition holds. */
    private fun settle(until: () -> Boolean) {
        // Polls at most 1500 rounds; each sleeps 10 ms of real time for the IO threads and
        // advances the paused main looper 50 ms, so it gives up after about 15 s real time or 75 s
        // of looper time.
        repeat(1500) {
            if (until()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        fail("timed out")
    }

    /**
     * runBlocking lets the test call the dao's suspend query directly and see what the IO work has
     * written so far.
     */
    private fun stored() = runBlocking { Falanga4.dao.allItems() }

    /** Waits until the loading overlay has gone and the grid shows the three skins. */
    private fun loaded(errant: Errant): Errant {
        // An empty fragment list means the loading overlay was removed, and three items mean the
        // seeded skins reached the adapter.
        settle { errant.supportFragmentManager.fragments.isEmpty() && errant.dataAdapter.itemCount == 3 }
        return errant
    }

    private fun start() = loaded(Robolectric.buildActivity(Errant::class.java).setup().get())

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
     * fails at once instead of later.
     */
    private fun row(errant: Errant, position: Int) =
        errant.findViewById<RecyclerView>(R.id.datamodels_list).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Robolectric records which resource id a drawable was built from, so buttons and backgrounds
     * are compared by that id.
     */
    private fun resId(view: View) = shadowOf(view.background).createdFromResId

    /**
     * Clicking the first row must leave SomeMoreFragment as the only fragment.
     */
    private fun openDetail(errant: Errant): SomeMoreFragment {
        row(errant, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return errant.supportFragmentManager.fragments.single() as SomeMoreFragment
    }

    @Test
    fun loadingSeedsTheStoreOnceFromTheAssets() {
        // Not waited on, so the loading overlay is still the single fragment here.
        val errant = Robolectric.buildActivity(Errant::class.java).setup().get()
        val loading = errant.supportFragmentManager.fragments.single() as AnimationFragment
        val text = { loading.requireView().findViewById<TextView>(R.id.animatedtext).text.toString() }
        // The overlay's text starts empty, so the animation is stepped only after its first text
        // appears.
        settle { text().isNotEmpty() }
        val image = loading.requireView().findViewById<ImageView>(R.id.animation_image)
        // Each 500 ms step adds one dot and flips the image horizontally: step 0 shows Loading
        // with scaleX 1, step 1 Loading. with -1, up to step 5 with five dots and -1.
        for (step in 0..5) {
            assertEquals("Loading" + ".".repeat(step), text())
            assertEquals(if (step % 2 == 0) 1f else -1f, image.scaleX)
            assertTrue(loading.isAdded)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        loaded(errant)
        // The seed takes ids 0 to 2 in asset order, pairing a title and a skin file name, with the
        // saved flag left at its default.
        val seeded = listOf(DataModel1(0, "title1.png", "skin1.png"), DataModel1(1, "title2.png", "skin2.png"),
            DataModel1(2, "title3.png", "skin3.png"))
        assertEquals(seeded, stored())
        assertEquals(seeded, errant.dataAdapter.dataListItems)
        // The store lives in the dmb.vdv file in the app's database directory.
        assertTrue(app.getDatabasePath("dmb.vdv").exists())

        // A second start over the same database must not seed again: the stored list keeps exactly
        // three entries.
        start()
        assertEquals(seeded, stored())
    }

    @Test
    fun rotationKeepsOneLoadingOverlayAndTheDetail() {
        val controller = Robolectric.buildActivity(Errant::class.java).setup()
        // The turn comes after the first run's seeding, while the overlay still shows.
        settle { stored().size == 3 }
        // recreate rebuilds the activity as a configuration change does; afterwards only one
        // loading overlay may exist and the seed must not repeat.
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
        loaded(controller.get())
        assertEquals(3, stored().size)

        // After favouriting from the detail, another recreate must restore the detail with the
        // saved flag set in its model.
        openDetail(controller.get()).requireView().findViewById<ImageButton>(R.id.fargemntskin_checkedbttn).performClick()
        val detail = controller.recreate().get().supportFragmentManager.fragments.single() as SomeMoreFragment
        assertEquals(DataModel1(0, "title1.png", "skin1.png", true), detail.model)
    }

    @Test
    fun gridShowsTwoColumnsWithTitleImagesAndFavouriteLook() {
        val errant = start()
        val list = errant.findViewById<RecyclerView>(R.id.datamodels_list)
        // The grid uses two spans and lays out all three rows.
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(3, list.childCount)
        val image = row(errant, 1).findViewById<ImageView>(R.id.skindataitem_image)
        // Images load asynchronously, so the test waits for the drawable before checking the row's
        // look.
        settle { image.drawable != null }
        // An unsaved row shows ic_gene on its button and plain_background behind it.
        assertEquals(R.drawable.ic_gene, resId(row(errant, 1).findViewById<ImageButton>(R.id.skindataitemcheckbttn)))
        assertEquals(R.drawable.plain_background, resId(row(errant, 1)))
    }

    @Test
    fun favouriteToggleIsStoredAndShown() {
        val errant = start()
        // The click writes the flag through the dao; the row is rebound with ic_faved and
        // background_selected1 once the write lands, and only row 1 is saved.
        row(errant, 1).findViewById<ImageButton>(R.id.skindataitemcheckbttn).performClick()
        settle { resId(row(errant, 1).findViewById<ImageButton>(R.id.skindataitemcheckbttn)) == R.drawable.ic_faved }
        assertEquals(listOf(false, true, false), stored().map { it.savedKey })
        assertEquals(R.drawable.background_selected1, resId(row(errant, 1)))

        // A second click clears the flag, leaving no saved row.
        row(errant, 1).findViewById<ImageButton>(R.id.skindataitemcheckbttn).performClick()
        settle { stored().none { it.savedKey } }
    }

    @Test
    fun savedTabListsOnlySavedSkins() {
        val errant = start()
        // The flag is written straight to the dao and not through the UI, so the saved tab must
        // read it from storage.
        runBlocking { Falanga4.dao.updateItem(DataModel1(2, "title3.png", "skin3.png", true)) }
        val all = errant.findViewById<TextView>(R.id.uuuu1)
        val saved = errant.findViewById<TextView>(R.id.oooooo2)
        val white = ContextCompat.getColor(errant, R.color.white)
        val grey = ContextCompat.getColor(errant, R.color.menu_color2)
        // The chosen tab turns white and the other takes the menu_color2 colour.
        saved.performClick()
        settle { errant.dataAdapter.itemCount == 1 }
        // Only model 2 is saved, so the filtered list holds just that one.
        assertEquals(2, errant.dataAdapter.dataListItems.single().modelId)
        assertEquals(listOf(white, grey), listOf(saved.currentTextColor, all.currentTextColor))
        all.performClick()
        settle { errant.dataAdapter.itemCount == 3 }
        assertEquals(listOf(white, grey), listOf(all.currentTextColor, saved.currentTextColor))
    }

    @Test
    fun detailShowsTheSkinTogglesItAndGoesBack() {
        val errant = start()
        val detail = openDetail(errant)
        val view = detail.requireView()
        // The detail's view is placed in main_fraimy, over the grid.
        assertEquals(errant.findViewById<View>(R.id.main_fraimy), view.parent)
        settle { view.findViewById<ImageView>(R.id.frgament_skin_image).drawable != null }
        val button = view.findViewById<ImageButton>(R.id.fargemntskin_checkedbttn)
        assertEquals(R.drawable.ic_gene, resId(button))
        // The detail's button toggles the same stored flag as the grid, here for model 0.
        button.performClick()
        settle { stored()[0].savedKey }
        assertEquals(R.drawable.ic_faved, resId(button))
        assertEquals(R.drawable.background_selected1, resId(view.findViewById(R.id.image_fragment_frame)))

        // Back pops the detail fragment and leaves the activity running.
        errant.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(errant.supportFragmentManager.fragments.isEmpty())
        assertFalse(errant.isFinishing)
    }

    @Test
    fun exportCopiesTheTextureIntoTheGalleryOnceAllowed() {
        val errant = start()
        val detail = openDetail(errant)
        // The top button first asks for WRITE_EXTERNAL_STORAGE and inserts nothing until it is
        // granted.
        detail.requireView().findViewById<AppCompatButton>(R.id.fragment_buttontop).performClick()
        val asked = shadowOf(errant).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions)
        val insertions = shadowOf(app.contentResolver).insertStatements
        assertTrue(insertions.isEmpty())

        // A denial delivered with request code 4063 shows the bottom_permsstring toast and still
        // writes nothing.
        detail.onRequestPermissionsResult(4063, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(errant.getString(R.string.bottom_permsstring), ShadowToast.getTextOfLatestToast())
        assertTrue(insertions.isEmpty())

        // Once granted, the same click inserts one image row named after the skin file with a PNG
        // MIME type and shows the iiin_093o toast.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        detail.requireView().findViewById<AppCompatButton>(R.id.fragment_buttontop).performClick()
        val insert = insertions.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("skin1.png", insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals(errant.getString(R.string.iiin_093o), ShadowToast.getTextOfLatestToast())
        // The row is read back by id 1 and must hold the texture asset's bytes unchanged.
        val copied = app.contentResolver.openInputStream(ContentUris.withAppendedId(insert.uri, 1))!!.use { it.readBytes() }
        assertArrayEquals(errant.assets.open("eylash/skin1.png").readBytes(), copied)
    }

    @Test
    fun packZipsTextureAndDescriptorsThenOpensInTheGameOrTheStore() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val errant = start()
        val detail = openDetail(errant)
        val bottom = detail.requireView().findViewById<AppCompatButton>(R.id.frgament_buttonbottom)
        // While packing, the bottom button reads labuda and the top button stops taking clicks;
        // the text balumba marks a finished pack.
        bottom.performClick()
        assertEquals(errant.getString(R.string.labuda), bottom.text.toString())
        assertFalse(detail.requireView().findViewById<AppCompatButton>(R.id.fragment_buttontop).isClickable)
        settle { bottom.text.toString() == errant.getString(R.string.balumba) }

        // The finished pack sits directly in the app's external files directory and ends in
        // .mcpack.
        val pack = detail.newMcpack!!
        assertEquals(errant.getExternalFilesDir(null), pack.parentFile)
        assertTrue(pack.name.endsWith(".mcpack"))
        ZipFile(pack).use { zip ->
            assertEquals(listOf("skin1.png", "skins.json", "manifest.json"), zip.entries().toList().map { it.name })
            assertArrayEquals(errant.assets.open("eylash/skin1.png").readBytes(),
                zip.getInputStream(zip.getEntry("skin1.png")).readBytes())
            val skins = JsonParser.parseReader(zip.getInputStream(zip.getEntry("skins.json")).reader()).asJsonObject
            // These key sets match the @SerializedName names of the Gson classes, so a renamed key
            // fails here.
            assertEquals(setOf("geometry", "skins", "serialize_name", "localization_name"), skins.keySet())
            val skin = skins.getAsJsonArray("skins").single().asJsonObject
            assertEquals(setOf("localization_name", "geometry", "texture", "type"), skin.keySet())
            assertEquals("skin1.png", skin.get("texture").asString)
            val manifest = JsonParser.parseReader(zip.getInputStream(zip.getEntry("manifest.json")).reader()).asJsonObject
            assertEquals(setOf("format_version", "header", "modules"), manifest.keySet())
            assertEquals(setOf("name", "uuid", "version"), manifest.getAsJsonObject("header").keySet())
            // The header name is the texture's file name.
            assertEquals("skin1.png", manifest.getAsJsonObject("header").get("name").asString)
            assertEquals(setOf("type", "uuid", "version"), manifest.getAsJsonArray("modules").single().asJsonObject.keySet())
        }

        // With the pack built, the same button opens it: the intent targets the game's package and
        // carries a content URI from the limpopo authority with read permission granted.
        bottom.performClick()
        val open = shadowOf(errant).nextStartedActivity
        assertEquals("com.mojang.minecraftpe", open.`package`)
        assertEquals("pomelo.fruit.watermelon.limpopo", open.data!!.authority)
        assertTrue(open.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // Without the game the store page opens instead.
        val store = Intent(Intent.ACTION_VIEW, Uri.parse(errant.getString(R.string.mg_ui87t)))
        // With checkActivities on, starting an intent that nothing resolves throws; only the store
        // intent is registered, so the game intent fails and the store address from mg_ui87t is
        // opened.
        shadowOf(app.packageManager).addResolveInfoForIntent(store,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } })
        shadowOf(app).checkActivities(true)
        bottom.performClick()
        assertEquals(store.data, shadowOf(errant).nextStartedActivity.data)
    }

    @Test
    fun packBuildEndsQuietlyWhenTheDetailGoesToTheBackStack() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val errant = start()
        val detail = openDetail(errant)
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Uncaught exceptions on the test thread are collected instead of ending the run, and the
        // old handler is always restored.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            detail.requireView().findViewById<AppCompatButton>(R.id.frgament_buttonbottom).performClick()
            // Replacing the detail and adding it to the back stack destroys its view while the
            // pack job is running; the job must then end without a crash.
            errant.supportFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.main_fraimy, Fragment()).commit()
            settle { detail.lifecycleScope.coroutineContext.job.children.none() }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
        errant.onBackPressedDispatcher.onBackPressed()
        // Back restores the detail from the back stack, and it must be shown again.
        assertTrue(detail.isVisible)
    }
}
