/*
 * Room database with DataModel1 as its only entity, at schema version 2, and a DataModelDao for
 * Falanga4 to build.
 */
package pomelo.fruit.watermelon.internalstore

import androidx.room.Database
import androidx.room.RoomDatabase

import pomelo.fruit.watermelon.DataModel1

@Database(entities = arrayOf(DataModel1::class), version = 2)
abstract class DataModelDatabase:RoomDatabase() {

    abstract fun dataModelDao():DataModelDao
}
