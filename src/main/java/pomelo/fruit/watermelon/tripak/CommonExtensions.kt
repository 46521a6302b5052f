/*
 * Shared helpers for building a skin pack archive and showing prices. The text setters fill price
 * labels from string resources, using either the price from a billing SkuDetails or a default
 * price resource. Other helpers reset a scratch folder under the app's external files directory,
 * zip the given files into an archive with a random .mcpack name, and build the skin list and
 * manifest JSON with Gson.
 */
package pomelo.fruit.watermelon.tripak

import android.content.Context
import android.widget.TextView
import android.widget.Toast

import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import pomelo.fruit.watermelon.R
import pomelo.fruit.watermelon.tripak.jsonutilclasses.manifestclasses.Header
import pomelo.fruit.watermelon.tripak.jsonutilclasses.manifestclasses.ManifestWrapper
import pomelo.fruit.watermelon.tripak.jsonutilclasses.manifestclasses.Module
import pomelo.fruit.watermelon.tripak.jsonutilclasses.skinsclasses.Skin
import pomelo.fruit.watermelon.tripak.jsonutilclasses.skinsclasses.SkinsWrapper

object CommonExtensions {
    val gamePackage = "com.mojang.minecraftpe"
    val packFolderName="tempfolder"
    /**
     * This is a getter, so each read gives a new random name. Keep the value if the same file must
     * be found again.
     */
    val mcpackName get() = UUID.randomUUID().toString()+".mcpack"
    val oneKB= 1024


    fun makeDefaultShort(textView: TextView) = textView.run {
        text = context.getString(R.string.shortText) + context.getString(R.string.pricewith)
    }

    fun makeSkuPriceTextShort(textView: TextView, sku: SkuDetails) = textView.run {
        text = context.getString(R.string.shortText) + sku.price
    }

    /**
     * Puts the SKU's price in two places, between three fixed text fragments. makeDefaultFull has
     * the same layout but uses the R.string.price resource.
     */
    fun makeSkuPriceTextFull(textView: TextView, sku: SkuDetails) = textView.run {
        text = context.getString(R.string.fulltext1) + sku.price + context.getString(R.string.fulltext2) + sku.price + context.getString(R.string.fulltext3)
    }

    fun makeDefaultFull(textView: TextView) = textView.run {

        text = context.getString(R.string.fulltext1) + context.getString(R.string.price) + context.getString(R.string.fulltext2) +
                context.getString(R.string.price) + context.getString(R.string.fulltext3)
    }

    fun makeBottomMessage(context: Context, message:String) = context.run {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    }

    /**
     * Deletes any earlier scratch folder and its contents before making it again, so files left
     * from a previous pack are gone.
     */
    fun createNewFileDir(context: Context): File = context.run {
        val newPath= File(getExternalFilesDir(null),packFolderName)
        if(newPath.exists()) newPath.deleteRecursively()
        newPath.mkdir()

        newPath
    }

    /**
     * Zips the files flat, naming each entry only by what follows its last slash. Two input files
     * with the same name make a duplicate entry, and ZipOutputStream throws on that.
     */
    fun createZip(context: Context, vararg files: File): File = context.run {
        val tempPlace = getExternalFilesDir(null)
        val packFile = File(tempPlace,mcpackName)
        packFile.createNewFile()
        // use closes the zip stream, which writes the archive's central directory. packFile is a
        // complete archive only after this block ends.
        ZipOutputStream(BufferedOutputStream(packFile.outputStream())).use {
            for (f in files){
                BufferedInputStream(f.inputStream()).use { fis->
                    val packPath = f.absolutePath
                    // entry name is the file name without its directory
                    val lastSlashInd =packPath.lastIndexOf("/")+1
                    // For /a/b/skin.png the last slash is at index 4, so the name starts at 5 and
                    // is skin.png.
                    val entryName = packPath.subSequence(lastSlashInd, packPath.length).toString()
                    it.putNextEntry(ZipEntry(entryName))
                    fis.copyTo(it, oneKB)
                }
            }
        }

        packFile
    }

     /**
      * Builds JSON for a list with one free skin that uses the given texture. serializeName and
      * localizationName get new random UUIDs on each call.
      */
     fun skinsJson(nameOfTexture:String):String{
        val skin = Skin().apply {
            localizationName = "current"
            geometry = "geometry.humanoid.custom"
            texture = nameOfTexture
            type="free"
        }
        val skinsWrapper = SkinsWrapper().apply {
            geometry="skinpacks/skins.json"
            skins= listOf(skin)
            serializeName= UUID.randomUUID().toString()
            localizationName = UUID.randomUUID().toString()
        }
       return Gson().toJson(skinsWrapper)
    }

      /**
       * The header and the module each get a new random UUID on every call, and both have version
       * 1.0.0. The header is named after the texture.
       */
      fun manifestJson(nameOfTexture:String):String{
        val packModule = Module()
        packModule.type="skin_pack"
        packModule.uuid= UUID.randomUUID().toString()
        packModule.version= listOf(1,0,0)
        val packHeader = Header()
        packHeader.name = nameOfTexture
        packHeader.uuid= UUID.randomUUID().toString()
        packHeader.version= listOf(1,0,0)
        val manifest  = ManifestWrapper().apply {
            formatVersion=1
            header=packHeader
            modules= listOf(packModule)
        }

        return Gson().toJson(manifest)


    }


}
