/*
 * Shows one DataModel1 item as an image with a saved toggle and two actions, both behind a
 * storage-permission check. The top button copies the item's asset image into the shared images
 * collection through MediaStore. The bottom button builds a pack file in the background and then
 * becomes a button that opens it. bindButtons runs an action at once when WRITE_EXTERNAL_STORAGE
 * is held; otherwise it parks the action in pendingFunction until onRequestPermissionsResult runs
 * it. buildPack fills newMcpack through createPack and openPack reads it, so opening only works
 * after a build has finished.
 */
package pomelo.fruit.watermelon

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pomelo.fruit.watermelon.internalstore.Falanga4
import pomelo.fruit.watermelon.tripak.CommonExtensions

/**
 * The fragment changes model.savedKey in place, so the caller's DataModel1 sees each toggle. model is
 * kept in the arguments, so a fragment that the system recreates reads it back from there.
 */
class SomeMoreFragment(dm: DataModel1? = null): Fragment(R.layout.some_morefrag) {
    /**
     * When dm is null, as on the system's no-argument recreation, existing arguments are left as
     * they are.
     */
    init { dm?.let { arguments = bundleOf("model" to it) } }
    /**
     * requireArguments throws if the fragment was built without a model and has no arguments, so
     * the first read of model fails in that case.
     */
    val model: DataModel1 by lazy { requireArguments().getSerializable("model") as DataModel1 }

    /**
     * The request code 4063 is how onRequestPermissionsResult recognises this fragment's own
     * request.
     */
    private val permissionsPair = Pair(arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ), 4063)

    /**
     * There is one slot for the parked action, so if both buttons are tapped before the result
     * arrives, only the last one runs.
     */
    private var pendingFunction: (() -> Unit)? = null

    /**
     * Stays null until a build's coroutine finishes; openPack does nothing while it is null.
     */
    var newMcpack: File? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Glide.with(context!!).load(model.titleImagePath).into(requireView().findViewById<ImageView>(R.id.frgament_skin_image))
        requireView().findViewById<RelativeLayout>(R.id.image_fragment_frame).let { rl ->
            rl.background = ContextCompat.getDrawable(context!!, if (model.savedKey) R.drawable.background_selected1 else R.drawable.plain_background)
        }
        requireView().findViewById<ImageButton>(R.id.fargemntskin_checkedbttn).let { bttn ->
            bttn.background = ContextCompat.getDrawable(bttn.context, if (model.savedKey) R.drawable.ic_faved else R.drawable.ic_gene)
            bttn.setOnClickListener {
                (activity as Errant).changeSavedStatus(model.copy())
                model.savedKey = !model.savedKey
                requireView().findViewById<RelativeLayout>(R.id.image_fragment_frame).let { rl ->
                    rl.background = ContextCompat.getDrawable(bttn.context, if (model.savedKey) R.drawable.background_selected1 else R.drawable.plain_background)
                }
                bttn.background = ContextCompat.getDrawable(bttn.context, if (model.savedKey) R.drawable.ic_faved else R.drawable.ic_gene)
            }
        }
        bindButtons(::exportTexture, ::buildPack)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode) {
            permissionsPair.second -> {
                // An empty grantResults, as when the request is interrupted, gives false and shows
                // the message. For example, [PERMISSION_DENIED] also gives false.
                if(anyGranted(grantResults)) pendingFunction?.invoke()
                else CommonExtensions.makeBottomMessage(context!!, getString(R.string.bottom_permsstring))
            }
        }
    }

    /**
     * Both buttons share the same check-or-request logic and differ only in the callback they run
     * or park.
     */
    private fun bindButtons(topCallback: () -> (Unit), bottomCallback: () -> (Unit)) {
        requireView().findViewById<AppCompatButton>(R.id.fragment_buttontop).setOnClickListener {
            if(ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) topCallback.invoke()
            else {
                requestPermissions(permissionsPair.first, permissionsPair.second)
                // The result arrives later through onRequestPermissionsResult, so storing the
                // callback after the request still happens in time.
                pendingFunction = topCallback
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.frgament_buttonbottom).setOnClickListener {
            if(ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) bottomCallback.invoke()
            else {
                requestPermissions(permissionsPair.first, permissionsPair.second)
                pendingFunction = bottomCallback
            }
        }
    }

    private fun exportTexture() {
        val uri = obtainUri(model)
        // If insert returns null, or no output stream opens, nothing is copied and no message is
        // shown.
        uri?.let { u ->
            context!!.contentResolver.openOutputStream(u)?.use { osStream ->
                context!!.assets.open(Falanga4.exportPack + model.modelFiledImage).use { inStream ->
                    inStream.copyTo(osStream)
                    CommonExtensions.makeBottomMessage(context!!, getString(R.string.iiin_093o))
                }
            }
        }
    }

    private fun buildPack() {
        requireView().findViewById<AppCompatButton>(R.id.frgament_buttonbottom).let { bttn ->
            bttn.text = getString(R.string.labuda)
            bttn.isClickable = false
        }
        requireView().findViewById<AppCompatButton>(R.id.fragment_buttontop).let {
            it.isClickable = false
        }
        // The bottom button stays unclickable until the pack is built, so only one pack build runs
        // from this view; the top button stays unclickable from here on. The build's coroutine ends
        // with the view, so it never touches a view that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // createPack does its file and zip work on the IO dispatcher, off the main thread.
                newMcpack = createPack()
                // The delay runs on the IO dispatcher, after the pack exists and before the button
                // changes.
                delay(2943L)
                // Views may only be changed on the main thread, so the button updates switch back
                // to Main.
                withContext(Dispatchers.Main) {
                    requireView().findViewById<AppCompatButton>(R.id.frgament_buttonbottom).let { bttn ->
                        bttn.text = getString(R.string.balumba)
                    }
                    requireView().findViewById<AppCompatButton>(R.id.frgament_buttonbottom).let { bttn ->
                        bttn.isClickable = true
                        // This replaces the build listener, so later taps open the finished pack
                        // instead of building again and skip the permission check.
                        bttn.setOnClickListener {
                            openPack()
                        }
                    }
                }
            }
        }
    }

    fun openPack() {
        newMcpack?.let { packfile ->
            val uri = FileProvider.getUriForFile(context!!, context!!.packageName + ".limpopo", packfile)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // setPackage limits the view intent to that one app. If it cannot handle the
                // intent, startActivity throws and the catch opens the string resource's URI
                // instead.
                this.setPackage(CommonExtensions.gamePackage)
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI of
                // the private pack file.
                this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            try {
                startActivity(intent)
            } catch (e: Exception) {
                Intent(Intent.ACTION_VIEW).apply {
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    this.data = Uri.parse(getString(R.string.mg_ui87t))
                    startActivity(this)
                }
            }
        }
    }

    // Copies the image and writes the pack descriptors, then zips them together
    suspend fun createPack(): File {
        // All three files go into the folder returned here, and createZip receives them in the
        // order image, skins, manifest.
        val packFolder = CommonExtensions.createNewFileDir(context!!)
        val imgFile = File(packFolder, model.modelFiledImage)
        // createNewFile returns false for an existing file, and FileOutputStream then overwrites
        // it, so rebuilding replaces the earlier contents.
        imgFile.createNewFile()
            context!!.assets.open(model.filedImagePath).use { mIn ->
                FileOutputStream(imgFile).use { fos ->
                mIn.copyTo(fos)
            }
        }
        val manifestFile = File(packFolder, "manifest.json")
            manifestFile.createNewFile()
            // The writer uses UTF-8 and a buffer of 8 * 1024 = 8192 chars. The use block closes
            // it, which flushes the JSON to disk.
            BufferedWriter(OutputStreamWriter(FileOutputStream(manifestFile), Charsets.UTF_8), 8 * 1024).use {
                it.write(CommonExtensions.manifestJson(model.modelFiledImage))
        }
        val skinsFile = File(packFolder, "skins.json")
            skinsFile.createNewFile()
            BufferedWriter(OutputStreamWriter(FileOutputStream(skinsFile), Charsets.UTF_8), 8*1024).use {
                it.write(CommonExtensions.skinsJson(model.modelFiledImage))
        }
        // The returned File becomes newMcpack in buildPack.
        return CommonExtensions.createZip(context!!, imgFile, skinsFile, manifestFile)
    }

    /**
     * Returns true when at least one entry is granted; with the single permission requested here,
     * that is its own result.
     */
    private fun anyGranted(gr: IntArray): Boolean = gr.contains(PackageManager.PERMISSION_GRANTED)

    /**
     * Inserts a new PNG row named after modelFiledImage into external images and returns its URI,
     * or null if the insert fails.
     */
    private fun obtainUri(dmi: DataModel1): Uri? {
        val cv = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, dmi.modelFiledImage)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        return context!!.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
    }
}
