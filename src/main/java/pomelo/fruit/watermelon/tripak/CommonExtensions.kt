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
    val packname300 = "com.mojang.minecraftpe"
    val folder2packName="tempfolder"
    /**
     * A getter, so every read yields a new random name like "<uuid>.mcpack"; read once and keep
     * it.
     */
    val macPackName get() = UUID.randomUUID().toString()+".mcpack"
    val oneKB= 1024


    fun makeDafaultShort(textView: TextView) = textView.run {
        text = context.getString(R.string.shortText) + context.getString(R.string.pricewith)
    }

    fun makeSkuPriceTextShort(textView: TextView, sku: SkuDetails) = textView.run {
        text = context.getString(R.string.shortText) + sku.price
    }

    fun makeSkuPriceTextFull(textView: TextView, sku: SkuDetails) = textView.run {
        // The price appears twice, between the three text fragments.
        text = context.getString(R.string.fulltext1) + sku.price + context.getString(R.string.fulltext2) + sku.price + context.getString(R.string.fulltext3)
    }

    fun makeDefaultFull(textView: TextView) = textView.run {

        text = context.getString(R.string.fulltext1) + context.getString(R.string.price) + context.getString(R.string.fulltext2) +
                context.getString(R.string.price) + context.getString(R.string.fulltext3)
    }

    fun makeBottomMessage(context: Context, messagee:String) = context.run {
        Toast.makeText(this, messagee, Toast.LENGTH_LONG).show()

    }

    /**
     * Any existing folder is deleted with its contents, so each call starts empty.
     */
    fun createNewFileDir(context: Context): File = context.run {
        val newPath= File(getExternalFilesDir(null),folder2packName)
        if(newPath.exists()) newPath.deleteRecursively()
        newPath.mkdir()

        newPath
    }

    /**
     * Entries are flat, named by file name only; two inputs with the same name make putNextEntry
     * throw ZipException.
     */
    fun createEmptyZip(context: Context, vararg filesC: File): File = context.run {
        val tempPlace = getExternalFilesDir(null)
        val tpF = File(tempPlace,macPackName)
        tpF.createNewFile()
        ZipOutputStream(BufferedOutputStream(tpF.outputStream())).use {
            for (f in filesC){
                BufferedInputStream(f.inputStream()).use { fis->
                    val packpathS = f.absolutePath
                    val packpathP = f.absolutePath
                    // entry name is the file name without its directory
                    val lastSlashInd =packpathP.lastIndexOf("/")+1
                    // E.g. "/data/files/skin.png" gives the entry name "skin.png".
                    val token = packpathS.subSequence(lastSlashInd, packpathS.length).toString()
                    it.putNextEntry(ZipEntry(token))
                    // Copies through a 1 KB buffer.
                    fis.copyTo(it, oneKB)
                }
            }
        }

        tpF
    }

     /**
      * Builds skins.json with a single skin; serializeName and localizationName are random on each
      * call.
      */
     fun skJson(nameOfTexture:String):String{
        val prepSK = Skin().apply {
            localizationName = "current"
            geometry = "geometry.humanoid.custom"
            texture = nameOfTexture
            type="free"
        }
        val prepSKJ = SkinsWrapper().apply {
            geometry="skinpacks/skins.json"
            skins= listOf(prepSK)
            serializeName= UUID.randomUUID().toString()
            localizationName = UUID.randomUUID().toString()
        }
       return Gson().toJson(prepSKJ)
    }

      /**
       * Header and module get fresh UUIDs on every call, so two calls never describe the same
       * pack.
       */
      fun mfJSON(nameOfTexture:String):String{
        val sm0t = Module()
        sm0t.type="skin_pack"
        sm0t.uuid= UUID.randomUUID().toString()
        sm0t.version= listOf(1,0,0)
        val sh0t = Header()
        sh0t.name = nameOfTexture
        sh0t.uuid= UUID.randomUUID().toString()
        sh0t.version= listOf(1,0,0)
        val ML  = ManifestWrapper().apply {
            formatVersion=1
            header=sh0t
            modules= listOf(sm0t)
        }

        return Gson().toJson(ML)


    }


}
