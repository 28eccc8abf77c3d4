/*
 * Persists StoreSummary rows in the StoreSummary table through Room's connection API, using the
 * same call pattern as the branch DAO. Public methods pass lambdas to DBUtil.performBlocking:
 * inserts and the delete run in a writable transaction, and reads run on a read-only connection.
 * Two insert adapters share one column list and one binding but differ in conflict handling,
 * because insert uses INSERT OR REPLACE while insertAll uses INSERT OR ABORT. Reads map each row
 * onto a new StoreSummary, taking the int id directly and the seven text columns with a NULL
 * check. The static wrappers at the end expose both insert bodies to callers that already hold a
 * connection.
 */
package com.syneza.syneza.data.persistence.database.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.syneza.syneza.data.hub.StoreSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StoreSummaryDao_Impl implements StoreSummaryDao {
  private final RoomDatabase db;

  /**
   * Used only by insertAll, where a conflicting row makes the whole batch fail.
   */
  private final EntityInsertAdapter<StoreSummary> insertAdapterOfStoreSummary;

  /**
   * Used only by the single insert, where a conflicting row is replaced.
   */
  private final EntityInsertAdapter<StoreSummary> insertOrReplaceAdapterOfStoreSummary;

  public StoreSummaryDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.insertAdapterOfStoreSummary = new EntityInsertAdapter<StoreSummary>() {
      @Override
      public String createQuery() {
        // INSERT OR ABORT: a row breaking a uniqueness or other constraint raises an exception,
        // and inside insertAll's transaction that stops the whole batch.
        return "INSERT OR ABORT INTO `StoreSummary` (`id`,`name`,`postcode`,`url`,`latitude`,`longitude`,`telephone`,`county`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement, final StoreSummary entity) {
        // id is a primitive int, so it is always bound with bindLong and never as NULL; each of
        // the other seven fields binds NULL when absent.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getPostcode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPostcode());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getUrl());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLongitude());
        }
        if (entity.getTelephone() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getTelephone());
        }
        if (entity.getCounty() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCounty());
        }
      }
    };
    this.insertOrReplaceAdapterOfStoreSummary = new EntityInsertAdapter<StoreSummary>() {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a unique constraint before
        // inserting, so inserting a summary whose unique values already exist overwrites that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `StoreSummary` (`id`,`name`,`postcode`,`url`,`latitude`,`longitude`,`telephone`,`county`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement, final StoreSummary entity) {
        // Binding is identical to the abort adapter; the two differ only in the conflict clause of
        // the SQL.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getPostcode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPostcode());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getUrl());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLongitude());
        }
        if (entity.getTelephone() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getTelephone());
        }
        if (entity.getCounty() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCounty());
        }
      }
    };
  }

  @Override
  public void insert(final StoreSummary summary) {
    // Rejects null before any transaction is opened.
    if (summary == null) throw new NullPointerException();
    // Flags: read-only, in transaction.
    androidx.room.util.DBUtil.performBlocking(db, false, true, database -> {
      // Runs the replace-on-conflict insert inside the transaction.
      insertInTransaction(summary, (SQLiteConnection) database);
      return null;
    });
  }

  @Override
  public void insertAll(final StoreSummary[] summaries) {
    if (summaries == null) throw new NullPointerException();
    // The whole array goes through the abort adapter in one transaction, so unlike insert, a
    // summary whose key already exists makes this call throw and the batch does not complete.
    androidx.room.util.DBUtil.performBlocking(db, false, true, database -> {
      runInsertAll(summaries, (SQLiteConnection) database);
      return null;
    });
  }

  @Override
  public StoreSummary[] getStoreSummaries() {
    // The query method is static because reading needs no instance state; it runs read-only with
    // no transaction.
    return (StoreSummary[]) androidx.room.util.DBUtil.performBlocking(db, true, false, database -> StoreSummaryDao_Impl.runGetStoreSummaries((SQLiteConnection) database));
  }

  @Override
  public StoreSummary getStoreSummary(final int id) {
    // Returns null when no row has this id.
    return (StoreSummary) androidx.room.util.DBUtil.performBlocking(db, true, false, database -> StoreSummaryDao_Impl.runGetStoreSummary(id, (SQLiteConnection) database));
  }

  @Override
  public void deleteStoreSummaries() {
    // Removes every row in a writable transaction.
    androidx.room.util.DBUtil.performBlocking(db, false, true, database -> {
      runDeleteStoreSummaries((SQLiteConnection) database);
      return null;
    });
  }

  /**
   * Instance body of insert; it uses the replace adapter, not the abort adapter that runInsertAll
   * uses.
   */
  private Object insertInTransaction(final StoreSummary summary, final SQLiteConnection database) {
    insertOrReplaceAdapterOfStoreSummary.insert(database, summary);
    return null;
  }

  private Object runInsertAll(final StoreSummary[] summaries, final SQLiteConnection database) {
    insertAdapterOfStoreSummary.insert(database, summaries);
    return null;
  }

  private static Object runDeleteStoreSummaries(final SQLiteConnection database) {
    // WHERE 1 matches every row, so the table is emptied but kept.
    final String _sql = "DELETE FROM StoreSummary WHERE 1";
    final SQLiteStatement _stmt = database.prepare(_sql);
    try {
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  private static StoreSummary[] runGetStoreSummaries(final SQLiteConnection database) {
    // Ascending by name, with NULL names first, since SQLite sorts NULL below any text.
    final String _sql = "SELECT * FROM StoreSummary ORDER BY name ASC";
    final SQLiteStatement _stmt = database.prepare(_sql);
    try {
      // Column positions are looked up by name once and reused per row; a missing column throws
      // here.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPostcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postcode");
      final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfTelephone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone");
      final int _columnIndexOfCounty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "county");
      final List<StoreSummary> _result = new ArrayList<StoreSummary>();
      while (_stmt.step()) {
        final StoreSummary _item;
        _item = new StoreSummary();
        final int _tmpId;
        // The id column is read without an isNull check, and SQLite reports a NULL integer as 0.
        // The cast to int keeps the low 32 bits, which returns any value written from an int
        // unchanged, for example 42 back as 42.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        _item.setId(_tmpId);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPostcode;
        if (_stmt.isNull(_columnIndexOfPostcode)) {
          _tmpPostcode = null;
        } else {
          _tmpPostcode = _stmt.getText(_columnIndexOfPostcode);
        }
        _item.setPostcode(_tmpPostcode);
        final String _tmpUrl;
        if (_stmt.isNull(_columnIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _stmt.getText(_columnIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final String _tmpTelephone;
        if (_stmt.isNull(_columnIndexOfTelephone)) {
          _tmpTelephone = null;
        } else {
          _tmpTelephone = _stmt.getText(_columnIndexOfTelephone);
        }
        _item.setTelephone(_tmpTelephone);
        final String _tmpCounty;
        if (_stmt.isNull(_columnIndexOfCounty)) {
          _tmpCounty = null;
        } else {
          _tmpCounty = _stmt.getText(_columnIndexOfCounty);
        }
        _item.setCounty(_tmpCounty);
        _result.add(_item);
      }
      // An empty table gives a zero-length array, never null.
      return _result.toArray(new StoreSummary[_result.size()]);
    } finally {
      _stmt.close();
    }
  }

  private static StoreSummary runGetStoreSummary(final int id, final SQLiteConnection database) {
    // LIMIT 1 maps only the first matching row.
    final String _sql = "SELECT * FROM StoreSummary WHERE id = ? LIMIT 1";
    final SQLiteStatement _stmt = database.prepare(_sql);
    try {
      int _argIndex = 1;
      // The int id is bound at the query's only placeholder.
      _stmt.bindLong(_argIndex, id);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPostcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postcode");
      final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfTelephone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone");
      final int _columnIndexOfCounty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "county");
      final StoreSummary _result;
      // One step: a row maps to a new summary, and no row leaves the result null.
      if (_stmt.step()) {
        _result = new StoreSummary();
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        _result.setId(_tmpId);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpPostcode;
        if (_stmt.isNull(_columnIndexOfPostcode)) {
          _tmpPostcode = null;
        } else {
          _tmpPostcode = _stmt.getText(_columnIndexOfPostcode);
        }
        _result.setPostcode(_tmpPostcode);
        final String _tmpUrl;
        if (_stmt.isNull(_columnIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _stmt.getText(_columnIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final String _tmpTelephone;
        if (_stmt.isNull(_columnIndexOfTelephone)) {
          _tmpTelephone = null;
        } else {
          _tmpTelephone = _stmt.getText(_columnIndexOfTelephone);
        }
        _result.setTelephone(_tmpTelephone);
        final String _tmpCounty;
        if (_stmt.isNull(_columnIndexOfCounty)) {
          _tmpCounty = null;
        } else {
          _tmpCounty = _stmt.getText(_columnIndexOfCounty);
        }
        _result.setCounty(_tmpCounty);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed on every path, including the not-found and exception paths.
      _stmt.close();
    }
  }

  /**
   * Returns an empty list: every column here maps directly to an int or a String, so no type
   * converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** The insert and insertAll transaction bodies, as DaoTransaction kinds 3 and 4 run them. */
  public static Object insertInTransaction(final StoreSummaryDao_Impl dao, final StoreSummary summary, final SQLiteConnection database) {
    // Lets code that holds a connection run the single insert directly, with its
    // replace-on-conflict behaviour.
    return dao.insertInTransaction(summary, database);
  }

  public static Object insertAllInTransaction(final StoreSummaryDao_Impl dao, final StoreSummary[] summaries, final SQLiteConnection database) {
    // Batch wrapper that aborts on conflict like insertAll; the array must be non-null because
    // only insertAll checks it.
    return dao.runInsertAll(summaries, database);
  }
}
