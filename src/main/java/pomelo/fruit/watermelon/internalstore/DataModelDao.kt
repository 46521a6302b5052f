/*
 * Room access to DataModel1 rows in the saved_private table, as suspend calls that insert one row,
 * read all rows, or update a row.
 */
package pomelo.fruit.watermelon.internalstore

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import pomelo.fruit.watermelon.DataModel1

@Dao
interface DataModelDao {

    @Insert
    suspend fun addItem(dm:DataModel1)

    @Query("SELECT * FROM saved_private")
    suspend fun allItems():List<DataModel1>

    @Update
    suspend fun updateItem(dm:DataModel1)

}
