/*
 * Stores and reads DataModel1 rows in the saved_private table through methods that finish through
 * a Kotlin Continuation. The constructor builds two statement adapters on the shared database: one
 * inserts a row and one updates the row whose modelId matches. addItem and updateItem each run
 * their adapter inside a write transaction through CoroutinesRoom.execute, and allItems runs a
 * plain query and turns every cursor row back into a DataModel1. The column order in the SQL
 * strings, the bind positions and the DataModel1 constructor arguments must stay in step, or
 * values land in the wrong columns.
 */
package pomelo.fruit.watermelon.internalstore;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pomelo.fruit.watermelon.DataModel1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataModelDao_Impl implements DataModelDao {
  // Shared by both adapters and by all three methods for transactions and queries.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<DataModel1> __insertionAdapterOfDataModel1;

  private final EntityDeletionOrUpdateAdapter<DataModel1> __updateAdapterOfDataModel1;

  public DataModelDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfDataModel1 = new EntityInsertionAdapter<DataModel1>(db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes an insert whose modelId already exists fail with a constraint error
        // instead of replacing the row; the four placeholders follow the column list in order.
        return "INSERT OR ABORT INTO `saved_private` (`modelId`,`modelTitleImage`,`modelFiledImage`,`savedKey`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DataModel1 value) {
        statement.bindLong(1, value.getModelId());
        // A null getter value goes through bindNull, so bindString only ever receives a non-null
        // string.
        if (value.getModelTitleImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getModelTitleImage());
        }
        if (value.getModelFiledImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getModelFiledImage());
        }
        // The flag is stored as 0 or 1, and allItems reads any non-zero value back as true.
        final int _tmp = value.getSavedKey() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
    this.__updateAdapterOfDataModel1 = new EntityDeletionOrUpdateAdapter<DataModel1>(db) {
      @Override
      @NonNull
      public String createQuery() {
        // The fifth placeholder is the WHERE key, so a DataModel1 whose modelId has no row changes
        // nothing and raises no error.
        return "UPDATE OR ABORT `saved_private` SET `modelId` = ?,`modelTitleImage` = ?,`modelFiledImage` = ?,`savedKey` = ? WHERE `modelId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DataModel1 value) {
        statement.bindLong(1, value.getModelId());
        if (value.getModelTitleImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getModelTitleImage());
        }
        if (value.getModelFiledImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getModelFiledImage());
        }
        final int _tmp = value.getSavedKey() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // Position 5 repeats modelId for the WHERE clause; for modelId 7 the row with key 7 is
        // rewritten and keeps key 7.
        statement.bindLong(5, value.getModelId());
      }
    };
  }

  @Override
  public Object addItem(final DataModel1 dm, final Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom to run the callable in a transaction context; the returned
    // Object is the value the coroutine machinery hands back for this call.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfDataModel1.insert(dm);
          // Marking success before endTransaction commits the insert; if insert throws, this line
          // is skipped and endTransaction in the finally block rolls the work back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateItem(final DataModel1 dm, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle runs the UPDATE for this one object; the count of changed rows is not used.
          __updateAdapterOfDataModel1.handle(dm);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object allItems(final Continuation<? super List<DataModel1>> continuation) {
    final String _sql = "SELECT * FROM saved_private";
    // The query takes no arguments, and the pooled statement must be released, which the finally
    // block in call does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction is needed, because this only reads.
    return CoroutinesRoom.execute(db, false, new Callable<List<DataModel1>>() {
      @Override
      public List<DataModel1> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are found by column name, so the column order of SELECT * does not matter, and
          // a missing column throws here before any row is read.
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfModelTitleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "modelTitleImage");
          final int _cursorIndexOfModelFiledImage = CursorUtil.getColumnIndexOrThrow(_cursor, "modelFiledImage");
          final int _cursorIndexOfSavedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "savedKey");
          // An empty table yields an empty list, never null.
          final List<DataModel1> _result = new ArrayList<DataModel1>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataModel1 _item;
            final int _tmpModelId;
            _tmpModelId = _cursor.getInt(_cursorIndexOfModelId);
            final String _tmpModelTitleImage;
            _tmpModelTitleImage = _cursor.getString(_cursorIndexOfModelTitleImage);
            final String _tmpModelFiledImage;
            _tmpModelFiledImage = _cursor.getString(_cursorIndexOfModelFiledImage);
            final boolean _tmpSavedKey;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSavedKey);
            _tmpSavedKey = _tmp != 0;
            _item = new DataModel1(_tmpModelId,_tmpModelTitleImage,_tmpModelFiledImage,_tmpSavedKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Close and release both sit in finally, so the cursor and pooled statement are freed
          // even when a row fails to map.
          _statement.release();
        }
      }
    }, continuation);
  }
}
