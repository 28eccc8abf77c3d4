/*
 * Gives the app its Room database: it defines four entity tables plus room_master_table, checks an
 * existing file against the expected columns, and hands out one shared object per DAO type. Room
 * takes the delegate from createOpenDelegate when it opens the file. It uses createAllTables to
 * build the schema, onPreMigrate before migrations, onValidateSchema to compare the stored tables
 * with the expected ones, and onOpen to start change tracking. The same four table names recur in
 * clearAllTables, createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema,
 * so adding or renaming a table means updating each of them.
 */
package com.syneza.syneza.data.persistence.database;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import androidx.sqlite.SQLite;
import kotlin.jdk7.AutoCloseableKt;
import com.syneza.syneza.data.persistence.database.dao.SynezaUserDao;
import com.syneza.syneza.data.persistence.database.dao.SynezaUserDao_Impl;
import com.syneza.syneza.data.persistence.database.dao.StoreBranchDao;
import com.syneza.syneza.data.persistence.database.dao.StoreBranchDao_Impl;
import com.syneza.syneza.data.persistence.database.dao.StoreSummaryDao;
import com.syneza.syneza.data.persistence.database.dao.StoreSummaryDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import androidx.room.util.TableInfo;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Holds one lazily built instance of each DAO and defines the schema for the synezaUser,
 * storeBranch, userAddress and StoreSummary tables. The table definitions in createAllTables and
 * onValidateSchema must describe the same columns.
 */
public final class SynezaDatabase_Impl extends SynezaDatabase {
    /**
     * Each DAO field starts null and is written at most once, inside the lock on this, by its
     * getter. Because the fields are volatile, a thread that reads one outside the lock sees the
     * fully built object.
     */
    private volatile SynezaUserDao _synezaUserDao;
    private volatile StoreBranchDao _storeBranchDao;
    private volatile StoreSummaryDao _storeSummaryDao;

    /**
     * Double-checked locking. The unlocked read returns an existing DAO without taking the lock,
     * and the second null check inside the lock stops two threads that both saw null from building
     * two objects. Example: threads A and B both find the field null; A enters the lock and builds
     * StoreSummaryDao_Impl; B then enters, sees the field set and returns the same object.
     */
    @Override
    public StoreSummaryDao branchSummary() {
        if (_storeSummaryDao != null) {
            return _storeSummaryDao;
        } else {
            // All three getters lock on this, so the first call to one of them waits while another
            // getter's first call is still building its DAO.
            synchronized(this) {
                if(_storeSummaryDao == null) {
                    _storeSummaryDao = new StoreSummaryDao_Impl(this);
                }
                return _storeSummaryDao;
            }
        }
    }

    /**
     * Same lazy, once-only scheme as branchSummary, for the storeBranch DAO, which is given this
     * database when it is built.
     */
    @Override
    public StoreBranchDao branches() {
        if (_storeBranchDao != null) {
            return _storeBranchDao;
        } else {
            synchronized(this) {
                if(_storeBranchDao == null) {
                    _storeBranchDao = new StoreBranchDao_Impl(this);
                }
                return _storeBranchDao;
            }
        }
    }

    /**
     * Empties the four entity tables named here. The false flag matches the schema, in which none
     * of them declares a foreign key, as the empty foreign-key sets in onValidateSchema show.
     * room_master_table is not listed, so its identity row survives a clear.
     */
    @Override
    public void clearAllTables() {
        super.performClear(false, "synezaUser", "storeBranch", "userAddress", "StoreSummary");
    }

    /**
     * Both maps are empty because the schema has no shadow tables and no views. The tracker
     * watches only the four tables listed, so a new table must be added here to be tracked.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "synezaUser", "storeBranch", "userAddress", "StoreSummary");
    }

    /**
     * No automatic migrations are declared, so the specs map is not read and a new empty list is
     * returned on each call.
     */
    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    /**
     * Empty, to match getAutoMigrations: with no automatic migrations, no spec classes have to be
     * supplied.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports through
     * getRequiredConverters. There is one entry for each DAO that branchSummary, branches and user
     * return.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(SynezaUserDao.class, SynezaUserDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StoreBranchDao.class, StoreBranchDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StoreSummaryDao.class, StoreSummaryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Same lazy, once-only construction as the other two getters, for the synezaUser DAO.
     */
    @Override
    public SynezaUserDao user() {
        if (_synezaUserDao != null) {
            return _synezaUserDao;
        } else {
            synchronized(this) {
                if(_synezaUserDao == null) {
                    _synezaUserDao = new SynezaUserDao_Impl(this);
                }
                return _synezaUserDao;
            }
        }
    }

    /**
     * Builds the delegate with schema version 4 and two identity hashes. The first hash is the
     * same literal that createAllTables writes into room_master_table, so both must change
     * together whenever the schema changes.
     */
    @Override
    public RoomOpenDelegate createOpenDelegate() {
        final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(4, "528e94008b9639fe930b587eb4f40890", "5521d8a3a8a69d257641d4562c19a4f1") {
            // Each statement uses IF NOT EXISTS, so running it on a file that already has a table
            // leaves that table and its rows untouched. The column name, type, NOT NULL and
            // PRIMARY KEY of every table here must be mirrored exactly in onValidateSchema.
            @Override
            public void createAllTables(final SQLiteConnection connection) {
                // id is an INTEGER PRIMARY KEY without NOT NULL. responseCode and success are the
                // only NOT NULL columns among the 28.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `synezaUser` (`id` INTEGER, `groupId` INTEGER, `email` TEXT, `firstName` TEXT, `lastName` TEXT, `prefix` TEXT, `storeId` INTEGER, `websiteId` INTEGER, `addresses` TEXT, `disableAutoGroupChange` INTEGER, `defaultBilling` INTEGER, `defaultShipping` INTEGER, `responseCode` INTEGER NOT NULL, `success` INTEGER NOT NULL, `errorMessage` TEXT, `subscribed` INTEGER, `accountType` TEXT, `branchCode` TEXT, `businessCategory` TEXT, `cardQuantity` INTEGER, `companyName` TEXT, `mainTelephone` TEXT, `marketingEmail` INTEGER, `marketingMain` INTEGER, `marketingSms` INTEGER, `marketingTelephone` INTEGER, `mobileTelephone` TEXT, `tradeCardNumber` TEXT, PRIMARY KEY(`id`))");
                // branchId is a TEXT key and, unlike the id keys of synezaUser and userAddress, it
                // is declared NOT NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `storeBranch` (`branchId` TEXT NOT NULL, `name` TEXT, `addressLine1` TEXT, `addressLine2` TEXT, `addressLine3` TEXT, `postcode` TEXT, `url` TEXT, `latitude` TEXT, `longitude` TEXT, `telephone` TEXT, `city` TEXT, `county` TEXT, `email` TEXT, `manager` TEXT, `deputyManager` TEXT, `openingHours` TEXT, `typeName` TEXT, `openingExceptionsString` TEXT, PRIMARY KEY(`branchId`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `userAddress` (`id` INTEGER, `userId` INTEGER, `customerId` INTEGER, `regionId` INTEGER, `countryId` TEXT, `street` TEXT, `company` TEXT, `telephone` TEXT, `postcode` TEXT, `city` TEXT, `firstName` TEXT, `lastName` TEXT, `defaultShipping` INTEGER NOT NULL, `defaultBilling` INTEGER NOT NULL, `regionCode` TEXT, `region` TEXT, PRIMARY KEY(`id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `StoreSummary` (`id` INTEGER NOT NULL, `name` TEXT, `postcode` TEXT, `url` TEXT, `latitude` TEXT, `longitude` TEXT, `telephone` TEXT, `county` TEXT, PRIMARY KEY(`id`))");
                // room_master_table stores the identity hash for this schema. INSERT OR REPLACE on
                // a fixed id keeps it to one row, which is overwritten rather than duplicated when
                // this runs again.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '528e94008b9639fe930b587eb4f40890')");
            }

            // Drops only the four entity tables and keeps room_master_table. If createAllTables
            // runs afterwards, its INSERT OR REPLACE overwrites the existing row.
            @Override
            public void dropAllTables(final SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `synezaUser`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `storeBranch`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `userAddress`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `StoreSummary`");
            }

            // No rows are inserted after creation, so every table starts empty.
            @Override
            public void onCreate(final SQLiteConnection connection) {
            }

            // Hands this connection to the invalidation tracker built by createInvalidationTracker
            // so that it can follow changes to the four tables.
            @Override
            public void onOpen(final SQLiteConnection connection) {
                internalInitInvalidationTracker(connection);
            }

            // The SELECT statement is closed before any DROP TRIGGER runs, so no trigger is
            // dropped while sqlite_master is still being stepped. createAllTables creates no
            // triggers, so only triggers already present in the file can match.
            @Override
            public void onPreMigrate(final SQLiteConnection connection) {
                // Collect all trigger names, then drop the FTS content sync triggers.
                final List<String> triggerNames = CollectionsKt.createListBuilder();
                final SQLiteStatement cursor = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    // step returns true once per row. Column 0 is the name, the only column
                    // selected.
                    while (cursor.step()) {
                        triggerNames.add(cursor.getText(0));
                    }
                } catch (Throwable e) {
                    // Rethrowing inside try, with closeFinally in finally, closes the statement.
                    // If close itself fails, that failure is attached to e as suppressed instead
                    // of replacing it.
                    try {
                        throw e;
                    } finally {
                        AutoCloseableKt.closeFinally(cursor, e);
                    }
                }
                // Reached only when the read loop finishes without throwing. On the catch path the
                // cursor and the throwable go to closeFinally before the throwable is rethrown.
                cursor.close();
                // build turns the list builder into a read-only list, and iteration starts at
                // index 0 and covers every collected name.
                final ListIterator iterator = CollectionsKt.build(triggerNames).listIterator(0);
                while (true) {
                    if (!iterator.hasNext()) {
                        // Leaves the method once every name has been checked. If no triggers were
                        // found, it returns on the first pass.
                        return;
                    }
                    final String triggerName = (String) iterator.next();
                    // The match is on the prefix only and is case-sensitive, since ignoreCase is
                    // false. Example: room_fts_content_sync_x_AFTER_INSERT is dropped, while
                    // audit_log and ROOM_FTS_CONTENT_SYNC_x are kept.
                    if (StringsKt.startsWith(triggerName, "room_fts_content_sync_", false)) {
                        // IF EXISTS keeps the statement from failing when the named trigger is
                        // already gone.
                        SQLite.execSQL(connection, "DROP TRIGGER IF EXISTS ".concat(triggerName));
                    }
                }
            }

            // Nothing is rebuilt after migrations, so the triggers dropped in onPreMigrate are not
            // recreated here.
            @Override
            public void onPostMigrate(final SQLiteConnection connection) {
            }

            // Checks the tables in the order synezaUser, storeBranch, userAddress, StoreSummary
            // and returns at the first mismatch, so later tables are not read once one fails. The
            // failure message names the table and its entity class, then prints the expected and
            // found TableInfo.
            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection connection) {
                // Each TableInfo.Column must agree with the CREATE TABLE for synezaUser: the type, NOT
                // NULL as the third argument and the primary-key position as the fourth. Here id
                // is a nullable INTEGER key, so it is (false, 1). responseCode is NOT NULL and not
                // a key, so it is (true, 0). The capacity 28 matches the 28 columns.
                final HashMap<String, TableInfo.Column> _columnsSynezaUser = new HashMap<String, TableInfo.Column>(28);
                // The fifth argument is the default value. It is null for every column in this
                // method because no CREATE TABLE column has a DEFAULT clause.
                _columnsSynezaUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsSynezaUser.put("groupId", new TableInfo.Column("groupId", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("storeId", new TableInfo.Column("storeId", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("websiteId", new TableInfo.Column("websiteId", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("addresses", new TableInfo.Column("addresses", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("disableAutoGroupChange", new TableInfo.Column("disableAutoGroupChange", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("defaultBilling", new TableInfo.Column("defaultBilling", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("defaultShipping", new TableInfo.Column("defaultShipping", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("responseCode", new TableInfo.Column("responseCode", "INTEGER", true, 0, null, 1));
                _columnsSynezaUser.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, 1));
                _columnsSynezaUser.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("subscribed", new TableInfo.Column("subscribed", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("accountType", new TableInfo.Column("accountType", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("branchCode", new TableInfo.Column("branchCode", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("businessCategory", new TableInfo.Column("businessCategory", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("cardQuantity", new TableInfo.Column("cardQuantity", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("mainTelephone", new TableInfo.Column("mainTelephone", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("marketingEmail", new TableInfo.Column("marketingEmail", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("marketingMain", new TableInfo.Column("marketingMain", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("marketingSms", new TableInfo.Column("marketingSms", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("marketingTelephone", new TableInfo.Column("marketingTelephone", "INTEGER", false, 0, null, 1));
                _columnsSynezaUser.put("mobileTelephone", new TableInfo.Column("mobileTelephone", "TEXT", false, 0, null, 1));
                _columnsSynezaUser.put("tradeCardNumber", new TableInfo.Column("tradeCardNumber", "TEXT", false, 0, null, 1));
                // Both sets are empty because the CREATE TABLE declares no foreign keys or
                // indices. Adding either to the schema without adding it here makes the equals
                // check below fail.
                final HashSet _foreignKeysSynezaUser = new HashSet(0);
                final HashSet _indicesSynezaUser = new HashSet(0);
                final TableInfo _infoSynezaUser = new TableInfo("synezaUser", _columnsSynezaUser, _foreignKeysSynezaUser, _indicesSynezaUser);
                // read builds a TableInfo from the table as it exists in the file, and equals
                // compares it with the expected description built above.
                final TableInfo _existingSynezaUser = TableInfo.read(connection, "synezaUser");
                if (!_infoSynezaUser.equals(_existingSynezaUser)) {
                    return new RoomOpenDelegate.ValidationResult(false, "synezaUser(com.syneza.syneza.data.user.SynezaUser).\n"
                            + " Expected:\n" + _infoSynezaUser + "\n"
                            + " Found:\n" + _existingSynezaUser);
                }
                // storeBranch has 18 columns. branchId is its NOT NULL TEXT key, hence (true, 1).
                final HashMap<String, TableInfo.Column> _columnsStoreBranch = new HashMap<String, TableInfo.Column>(18);
                _columnsStoreBranch.put("branchId", new TableInfo.Column("branchId", "TEXT", true, 1, null, 1));
                _columnsStoreBranch.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("addressLine1", new TableInfo.Column("addressLine1", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("addressLine2", new TableInfo.Column("addressLine2", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("addressLine3", new TableInfo.Column("addressLine3", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("postcode", new TableInfo.Column("postcode", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("county", new TableInfo.Column("county", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("manager", new TableInfo.Column("manager", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("deputyManager", new TableInfo.Column("deputyManager", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("openingHours", new TableInfo.Column("openingHours", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, 1));
                _columnsStoreBranch.put("openingExceptionsString", new TableInfo.Column("openingExceptionsString", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysStoreBranch = new HashSet(0);
                final HashSet _indicesStoreBranch = new HashSet(0);
                final TableInfo _infoStoreBranch = new TableInfo("storeBranch", _columnsStoreBranch, _foreignKeysStoreBranch, _indicesStoreBranch);
                final TableInfo _existingStoreBranch = TableInfo.read(connection, "storeBranch");
                // A mismatch here is reported only if synezaUser has already passed.
                if (!_infoStoreBranch.equals(_existingStoreBranch)) {
                    return new RoomOpenDelegate.ValidationResult(false, "storeBranch(com.syneza.syneza.data.hub.StoreBranch).\n"
                            + " Expected:\n" + _infoStoreBranch + "\n"
                            + " Found:\n" + _existingStoreBranch);
                }
                // userAddress has 16 columns. As in synezaUser, id is a nullable INTEGER key,
                // hence (false, 1).
                final HashMap<String, TableInfo.Column> _columnsUserAddress = new HashMap<String, TableInfo.Column>(16);
                _columnsUserAddress.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsUserAddress.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, 1));
                _columnsUserAddress.put("customerId", new TableInfo.Column("customerId", "INTEGER", false, 0, null, 1));
                _columnsUserAddress.put("regionId", new TableInfo.Column("regionId", "INTEGER", false, 0, null, 1));
                _columnsUserAddress.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0, null, 1));
                _columnsUserAddress.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, 1));
                _columnsUserAddress.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
                _columnsUserAddress.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, 1));
                _columnsUserAddress.put("postcode", new TableInfo.Column("postcode", "TEXT", false, 0, null, 1));
                _columnsUserAddress.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                _columnsUserAddress.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
                _columnsUserAddress.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
                // These two are NOT NULL here, although the columns of the same names in synezaUser
                // are nullable.
                _columnsUserAddress.put("defaultShipping", new TableInfo.Column("defaultShipping", "INTEGER", true, 0, null, 1));
                _columnsUserAddress.put("defaultBilling", new TableInfo.Column("defaultBilling", "INTEGER", true, 0, null, 1));
                _columnsUserAddress.put("regionCode", new TableInfo.Column("regionCode", "TEXT", false, 0, null, 1));
                _columnsUserAddress.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysUserAddress = new HashSet(0);
                final HashSet _indicesUserAddress = new HashSet(0);
                final TableInfo _infoUserAddress = new TableInfo("userAddress", _columnsUserAddress, _foreignKeysUserAddress, _indicesUserAddress);
                final TableInfo _existingUserAddress = TableInfo.read(connection, "userAddress");
                if (!_infoUserAddress.equals(_existingUserAddress)) {
                    return new RoomOpenDelegate.ValidationResult(false, "userAddress(com.syneza.syneza.data.user.UserAddress).\n"
                            + " Expected:\n" + _infoUserAddress + "\n"
                            + " Found:\n" + _existingUserAddress);
                }
                // The capacity 8 matches the eight columns of StoreSummary.
                final HashMap<String, TableInfo.Column> _columnsStoreSummary = new HashMap<String, TableInfo.Column>(8);
                // Unlike the id keys of synezaUser and userAddress, this id is declared NOT NULL,
                // hence true.
                _columnsStoreSummary.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsStoreSummary.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsStoreSummary.put("postcode", new TableInfo.Column("postcode", "TEXT", false, 0, null, 1));
                _columnsStoreSummary.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsStoreSummary.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                _columnsStoreSummary.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
                _columnsStoreSummary.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, 1));
                _columnsStoreSummary.put("county", new TableInfo.Column("county", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysStoreSummary = new HashSet(0);
                final HashSet _indicesStoreSummary = new HashSet(0);
                final TableInfo _infoStoreSummary = new TableInfo("StoreSummary", _columnsStoreSummary, _foreignKeysStoreSummary, _indicesStoreSummary);
                final TableInfo _existingStoreSummary = TableInfo.read(connection, "StoreSummary");
                if (!_infoStoreSummary.equals(_existingStoreSummary)) {
                    return new RoomOpenDelegate.ValidationResult(false, "StoreSummary(com.syneza.syneza.data.hub.StoreSummary).\n"
                            + " Expected:\n" + _infoStoreSummary + "\n"
                            + " Found:\n" + _existingStoreSummary);
                }
                // Reached only when all four tables match, so a passing result carries no message.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
        return _openDelegate;
    }
}
