/*
 * Application class that builds the Room database once in onCreate and keeps its DAO in a
 * companion field for other code to read as Falanga4.dao. The companion also holds shared path
 * strings.
 */
package pomelo.fruit.watermelon.internalstore

import android.app.Application
import android.content.Context

import androidx.room.Room

class Falanga4:Application() {



    override fun onCreate() {
        super.onCreate()
        daoInstance = provideDao(provideDb(applicationContext))
    }

    private fun provideDb(appCtx: Context)=Room.databaseBuilder(appCtx,DataModelDatabase::class.java,"dmb.vdv").build()
    private fun provideDao(dmb:DataModelDatabase)=dmb.dataModelDao()

    companion object{
        // This is lateinit, so reading dao before Application.onCreate has run throws.
        private lateinit var daoInstance: DataModelDao
        val dao get() = daoInstance

        val titlePack = "floe/"
        val exportPack= "eylash/"
        // The standard URI root for files packed in the app's assets folder.
        val assetUriPrefix="file:///android_asset/"
    }
}
