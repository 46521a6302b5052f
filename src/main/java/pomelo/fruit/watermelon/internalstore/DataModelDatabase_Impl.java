/*
 * Supplies the concrete database behind DataModelDao. createOpenHelper builds the SQLite open
 * helper whose delegate creates, drops, validates and opens the single saved_private table at
 * schema version 3, and RoomOpenHelper calls that delegate while opening the file. Each delegate
 * event is also passed on to every callback in mCallbacks. createInvalidationTracker registers
 * saved_private for change tracking. clearAllTables empties the table and compacts the file.
 * dataModelDao lazily builds one DataModelDao_Impl bound to this database and returns that same
 * object on later calls.
 */
package pomelo.fruit.watermelon.internalstore;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataModelDatabase_Impl extends DataModelDatabase {
  // volatile lets the unlocked first check in dataModelDao see a fully built DAO.
  private volatile DataModelDao _dataModelDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 3 is the schema version. The first string after the delegate must equal the value
    // createAllTables writes into room_master_table, because RoomOpenHelper compares the stored
    // value with it when deciding whether to trust the existing schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // modelId is the primary key, so the table holds at most one row per modelId, and every
        // column rejects NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_private` (`modelId` INTEGER NOT NULL, `modelTitleImage` TEXT NOT NULL, `modelFiledImage` TEXT NOT NULL, `savedKey` INTEGER NOT NULL, PRIMARY KEY(`modelId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single identity row even if table creation runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4001386c58441d5ad36364fe5fbe5925')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // After the table is dropped, registered callbacks are told that a destructive migration
        // happened so they can react before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS `saved_private`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open database is stored before the tracker is set up and before callbacks run, so
        // all of them see the same handle.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Describes the schema this code expects: modelId is primary key position 1, the other
        // columns have position 0, and all four are NOT NULL with no default.
        final HashMap<String, TableInfo.Column> _columnsSavedPrivate = new HashMap<String, TableInfo.Column>(4);
        _columnsSavedPrivate.put("modelId", new TableInfo.Column("modelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPrivate.put("modelTitleImage", new TableInfo.Column("modelTitleImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPrivate.put("modelFiledImage", new TableInfo.Column("modelFiledImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPrivate.put("savedKey", new TableInfo.Column("savedKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedPrivate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedPrivate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedPrivate = new TableInfo("saved_private", _columnsSavedPrivate, _foreignKeysSavedPrivate, _indicesSavedPrivate);
        final TableInfo _existingSavedPrivate = TableInfo.read(db, "saved_private");
        // On a mismatch the result carries the expected and found table descriptions, and the
        // false flag stops the open.
        if (! _infoSavedPrivate.equals(_existingSavedPrivate)) {
          return new RoomOpenHelper.ValidationResult(false, "saved_private(pomelo.fruit.watermelon.DataModel1).\n"
                  + " Expected:\n" + _infoSavedPrivate + "\n"
                  + " Found:\n" + _existingSavedPrivate);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4001386c58441d5ad36364fe5fbe5925", "b1cfb5e58624c581814fb58c4145940a");
    // The helper gets its context, file name and the callback above from the
    // DatabaseConfiguration, and the configured factory creates it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only saved_private is tracked; there are no shadow tables or views, so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "saved_private");
  }

  @Override
  public void clearAllTables() {
    // Clearing touches the disk, so it must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `saved_private`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the write-ahead log is copied into the
      // main file; VACUUM is skipped while an outer transaction is still open, because SQLite does
      // not allow VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DataModelDao dataModelDao() {
    // The fast path reads without locking; the second check under the lock makes concurrent first
    // callers share one DAO instead of each building its own.
    if (_dataModelDao != null) {
      return _dataModelDao;
    } else {
      synchronized(this) {
        if(_dataModelDao == null) {
          _dataModelDao = new DataModelDao_Impl(this);
        }
        return _dataModelDao;
      }
    }
  }
}
