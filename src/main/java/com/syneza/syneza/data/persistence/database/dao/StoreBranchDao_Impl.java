/*
 * Stores and reads StoreBranch rows in the storeBranch table through Room's connection API. Each
 * public DAO method hands a lambda to DBUtil.performBlocking, which supplies a SQLiteConnection:
 * the insert and delete methods run with the in-transaction flag set and read-only off, and the
 * two queries run read-only with no transaction. Inserts go through one EntityInsertAdapter whose
 * bind step maps the entity's eighteen fields to numbered placeholders. The queries map each
 * result row back onto a new StoreBranch through its setters. The openingHours field is the one
 * value passed through the shared Converters instance, with arrayToString on the way in and
 * stringToArray on the way out, and the static wrappers at the end let a caller that already holds
 * a connection run the insert bodies directly.
 */
package com.syneza.syneza.data.persistence.database.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.syneza.syneza.data.hub.StoreBranch;
import com.syneza.syneza.data.persistence.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StoreBranchDao_Impl implements StoreBranchDao {
  /**
   * Database whose connections performBlocking borrows for every call; it is set once in the
   * constructor and never changes.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and used by both insert paths, so the SQL text and the
   * placeholder order are defined in one place.
   */
  private final EntityInsertAdapter<StoreBranch> insertAdapterOfStoreBranch;

  /**
   * A single converter instance shared by the insert binder and both row readers; it is the only
   * translation between the openingHours array and its stored text form.
   */
  private final Converters converters = new Converters();

  /**
   * Only stores the database and builds the insert adapter; no statement is prepared until a DAO
   * method actually runs.
   */
  public StoreBranchDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.insertAdapterOfStoreBranch = new EntityInsertAdapter<StoreBranch>() {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a row that breaks a table constraint fail the statement with an
        // exception instead of being skipped or replaced. The column order here fixes the
        // placeholder numbers that bind must use, from 1 for branchId through 18 for
        // openingExceptionsString, so adding a column means changing both lists in step.
        return "INSERT OR ABORT INTO `storeBranch` (`branchId`,`name`,`addressLine1`,`addressLine2`,`addressLine3`,`postcode`,`url`,`latitude`,`longitude`,`telephone`,`city`,`county`,`email`,`manager`,`deputyManager`,`openingHours`,`typeName`,`openingExceptionsString`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the eighteen placeholders for one entity. Each nullable field becomes an SQL NULL
      // rather than text, so a branch with no addressLine2 is stored as NULL and comes back as
      // null from the row mappers below.
      @Override
      public void bind(final SQLiteStatement statement, final StoreBranch entity) {
        if (entity.getBranchId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getBranchId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getAddressLine1() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAddressLine1());
        }
        if (entity.getAddressLine2() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getAddressLine2());
        }
        if (entity.getAddressLine3() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getAddressLine3());
        }
        if (entity.getPostcode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPostcode());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getUrl());
        }
        // Latitude and longitude are bound as text, not as numbers, matching the getText reads in
        // the queries, so a value such as "51.5" is stored and returned as that exact string.
        if (entity.getLatitude() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getLongitude());
        }
        if (entity.getTelephone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getTelephone());
        }
        if (entity.getCity() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getCity());
        }
        if (entity.getCounty() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getCounty());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getEmail());
        }
        if (entity.getManager() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getManager());
        }
        if (entity.getDeputyManager() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDeputyManager());
        }
        // openingHours is converted to one string first, and the null check runs on the
        // converter's result, so NULL is stored whenever arrayToString returns null for the given
        // array.
        final String _tmp = converters.arrayToString(entity.getOpeningHours());
        if (_tmp == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, _tmp);
        }
        if (entity.getTypeName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getTypeName());
        }
        if (entity.getOpeningExceptionsString() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getOpeningExceptionsString());
        }
      }
    };
  }

  @Override
  public void insert(final StoreBranch storeBranch) {
    // A null entity is rejected before any connection or transaction is taken.
    if (storeBranch == null) throw new NullPointerException();
    // Flags: read-only, in transaction.
    androidx.room.util.DBUtil.performBlocking(db, false, true, database -> {
      // Runs inside the transaction performBlocking opened; if the adapter throws, for example on
      // a constraint conflict, the exception leaves the lambda before the transaction can
      // complete.
      insertInTransaction(storeBranch, (SQLiteConnection) database);
      // performBlocking expects the lambda to produce a value, so null stands in for this void
      // result.
      return null;
    });
  }

  @Override
  public void insertAll(final StoreBranch[] storeBranches) {
    // An empty array passes this check and inserts nothing.
    if (storeBranches == null) throw new NullPointerException();
    // All elements are inserted in one transaction, so a constraint failure on, say, the third of
    // five branches throws out of this call and the batch does not complete as a whole.
    androidx.room.util.DBUtil.performBlocking(db, false, true, database -> {
      runInsertAll(storeBranches, (SQLiteConnection) database);
      return null;
    });
  }

  @Override
  public StoreBranch[] getStoreBranches() {
    // Runs on a read-only connection with no transaction, which is enough for the single SELECT;
    // the cast restores the array type of the lambda's result.
    return (StoreBranch[]) androidx.room.util.DBUtil.performBlocking(db, true, false, database -> runGetStoreBranches((SQLiteConnection) database));
  }

  @Override
  public StoreBranch getStoreBranch(final int branchId) {
    // Returns null, not an exception, when no row matches the id.
    return (StoreBranch) androidx.room.util.DBUtil.performBlocking(db, true, false, database -> runGetStoreBranch(branchId, (SQLiteConnection) database));
  }

  @Override
  public void deleteStoreBranches() {
    // Clears the table in the same writable, transactional mode that the inserts use.
    androidx.room.util.DBUtil.performBlocking(db, false, true, database -> {
      runDeleteStoreBranches((SQLiteConnection) database);
      return null;
    });
  }

  /**
   * Instance body of insert; it returns Object only so it can serve as the value of the
   * performBlocking lambda and of the static wrapper below.
   */
  private Object insertInTransaction(final StoreBranch storeBranch, final SQLiteConnection database) {
    insertAdapterOfStoreBranch.insert(database, storeBranch);
    return null;
  }

  /**
   * Hands the whole array to the adapter, which inserts the elements in array order on the given
   * connection.
   */
  private Object runInsertAll(final StoreBranch[] storeBranches, final SQLiteConnection database) {
    insertAdapterOfStoreBranch.insert(database, storeBranches);
    return null;
  }

  /**
   * Static because it uses no instance state, only the connection it is given.
   */
  private static Object runDeleteStoreBranches(
      final SQLiteConnection database) {
    // WHERE 1 is always true, so every row is deleted while the table and its schema remain.
    final String _sql = "DELETE FROM storeBranch WHERE 1";
    final SQLiteStatement _stmt = database.prepare(_sql);
    try {
      // One step executes the DELETE; it produces no rows, so the return value is not inspected.
      _stmt.step();
    } finally {
      // Closing in finally frees the prepared statement even when step throws.
      _stmt.close();
    }
    return null;
  }

  /**
   * Builds one StoreBranch per result row and returns them as an array; an empty table gives a
   * zero-length array, never null.
   */
  private StoreBranch[] runGetStoreBranches(
      final SQLiteConnection database) {
    // Ascending order by name puts rows whose name is NULL first, because SQLite sorts NULL below
    // any text value.
    final String _sql = "SELECT * FROM storeBranch ORDER BY name ASC";
    final SQLiteStatement _stmt = database.prepare(_sql);
    try {
      // Column positions are resolved by name once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws if the result lacks a column such as branchId, so a table
      // missing any of these eighteen columns fails here rather than filling wrong fields.
      final int _columnIndexOfBranchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branchId");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfAddressLine1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "addressLine1");
      final int _columnIndexOfAddressLine2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "addressLine2");
      final int _columnIndexOfAddressLine3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "addressLine3");
      final int _columnIndexOfPostcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postcode");
      final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfTelephone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone");
      final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
      final int _columnIndexOfCounty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "county");
      final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
      final int _columnIndexOfManager = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "manager");
      final int _columnIndexOfDeputyManager = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deputyManager");
      final int _columnIndexOfOpeningHours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openingHours");
      final int _columnIndexOfTypeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "typeName");
      final int _columnIndexOfOpeningExceptionsString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openingExceptionsString");
      final List<StoreBranch> _result = new ArrayList<StoreBranch>();
      // Each step advances to the next row and returns false after the last one, which ends the
      // loop.
      while (_stmt.step()) {
        final StoreBranch _item;
        // A fresh object per row, so the elements of the returned array never share state.
        _item = new StoreBranch();
        final String _tmpBranchId;
        // Every column is checked with isNull before getText, so an SQL NULL always maps to a Java
        // null field rather than to a string.
        if (_stmt.isNull(_columnIndexOfBranchId)) {
          _tmpBranchId = null;
        } else {
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId);
        }
        _item.setBranchId(_tmpBranchId);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpAddressLine1;
        if (_stmt.isNull(_columnIndexOfAddressLine1)) {
          _tmpAddressLine1 = null;
        } else {
          _tmpAddressLine1 = _stmt.getText(_columnIndexOfAddressLine1);
        }
        _item.setAddressLine1(_tmpAddressLine1);
        final String _tmpAddressLine2;
        if (_stmt.isNull(_columnIndexOfAddressLine2)) {
          _tmpAddressLine2 = null;
        } else {
          _tmpAddressLine2 = _stmt.getText(_columnIndexOfAddressLine2);
        }
        _item.setAddressLine2(_tmpAddressLine2);
        final String _tmpAddressLine3;
        if (_stmt.isNull(_columnIndexOfAddressLine3)) {
          _tmpAddressLine3 = null;
        } else {
          _tmpAddressLine3 = _stmt.getText(_columnIndexOfAddressLine3);
        }
        _item.setAddressLine3(_tmpAddressLine3);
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
        final String _tmpCity;
        if (_stmt.isNull(_columnIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _stmt.getText(_columnIndexOfCity);
        }
        _item.setCity(_tmpCity);
        final String _tmpCounty;
        if (_stmt.isNull(_columnIndexOfCounty)) {
          _tmpCounty = null;
        } else {
          _tmpCounty = _stmt.getText(_columnIndexOfCounty);
        }
        _item.setCounty(_tmpCounty);
        final String _tmpEmail;
        if (_stmt.isNull(_columnIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _stmt.getText(_columnIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpManager;
        if (_stmt.isNull(_columnIndexOfManager)) {
          _tmpManager = null;
        } else {
          _tmpManager = _stmt.getText(_columnIndexOfManager);
        }
        _item.setManager(_tmpManager);
        final String _tmpDeputyManager;
        if (_stmt.isNull(_columnIndexOfDeputyManager)) {
          _tmpDeputyManager = null;
        } else {
          _tmpDeputyManager = _stmt.getText(_columnIndexOfDeputyManager);
        }
        _item.setDeputyManager(_tmpDeputyManager);
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfOpeningHours)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfOpeningHours);
        }
        // The raw openingHours text, or null, goes through stringToArray, the counterpart of
        // arrayToString in bind, so this field is stored and read through the same converter.
        _item.setOpeningHours(converters.stringToArray(_tmp));
        final String _tmpTypeName;
        if (_stmt.isNull(_columnIndexOfTypeName)) {
          _tmpTypeName = null;
        } else {
          _tmpTypeName = _stmt.getText(_columnIndexOfTypeName);
        }
        _item.setTypeName(_tmpTypeName);
        final String _tmpOpeningExceptionsString;
        if (_stmt.isNull(_columnIndexOfOpeningExceptionsString)) {
          _tmpOpeningExceptionsString = null;
        } else {
          _tmpOpeningExceptionsString = _stmt.getText(_columnIndexOfOpeningExceptionsString);
        }
        _item.setOpeningExceptionsString(_tmpOpeningExceptionsString);
        // Rows are appended in the order step returns them, which keeps the name ordering of the
        // query.
        _result.add(_item);
      }
      // Sizing the target array to the list lets toArray fill it in place rather than allocate a
      // second array.
      return _result.toArray(new StoreBranch[_result.size()]);
    } finally {
      _stmt.close();
    }
  }

  /**
   * Same row mapping as runGetStoreBranches, but for at most one row selected by id.
   */
  private StoreBranch runGetStoreBranch(final int branchId,
      final SQLiteConnection database) {
    // LIMIT 1 stops after the first match, so if several rows share a branchId only the first row
    // SQLite returns is mapped.
    final String _sql = "SELECT * FROM storeBranch WHERE branchId = ? LIMIT 1";
    final SQLiteStatement _stmt = database.prepare(_sql);
    try {
      int _argIndex = 1;
      // The int parameter is bound as an integer at placeholder 1, the only placeholder in this
      // query.
      _stmt.bindLong(_argIndex, branchId);
      // Column positions depend only on the shape of the result, not on the bound value, so
      // resolving them after binding and before stepping is fine.
      final int _columnIndexOfBranchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branchId");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfAddressLine1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "addressLine1");
      final int _columnIndexOfAddressLine2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "addressLine2");
      final int _columnIndexOfAddressLine3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "addressLine3");
      final int _columnIndexOfPostcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postcode");
      final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfTelephone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone");
      final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
      final int _columnIndexOfCounty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "county");
      final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
      final int _columnIndexOfManager = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "manager");
      final int _columnIndexOfDeputyManager = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deputyManager");
      final int _columnIndexOfOpeningHours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openingHours");
      final int _columnIndexOfTypeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "typeName");
      final int _columnIndexOfOpeningExceptionsString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openingExceptionsString");
      final StoreBranch _result;
      // A single step: true means a row matched and is mapped below, false leaves the result null.
      if (_stmt.step()) {
        _result = new StoreBranch();
        final String _tmpBranchId;
        if (_stmt.isNull(_columnIndexOfBranchId)) {
          _tmpBranchId = null;
        } else {
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId);
        }
        _result.setBranchId(_tmpBranchId);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpAddressLine1;
        if (_stmt.isNull(_columnIndexOfAddressLine1)) {
          _tmpAddressLine1 = null;
        } else {
          _tmpAddressLine1 = _stmt.getText(_columnIndexOfAddressLine1);
        }
        _result.setAddressLine1(_tmpAddressLine1);
        final String _tmpAddressLine2;
        if (_stmt.isNull(_columnIndexOfAddressLine2)) {
          _tmpAddressLine2 = null;
        } else {
          _tmpAddressLine2 = _stmt.getText(_columnIndexOfAddressLine2);
        }
        _result.setAddressLine2(_tmpAddressLine2);
        final String _tmpAddressLine3;
        if (_stmt.isNull(_columnIndexOfAddressLine3)) {
          _tmpAddressLine3 = null;
        } else {
          _tmpAddressLine3 = _stmt.getText(_columnIndexOfAddressLine3);
        }
        _result.setAddressLine3(_tmpAddressLine3);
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
        final String _tmpCity;
        if (_stmt.isNull(_columnIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _stmt.getText(_columnIndexOfCity);
        }
        _result.setCity(_tmpCity);
        final String _tmpCounty;
        if (_stmt.isNull(_columnIndexOfCounty)) {
          _tmpCounty = null;
        } else {
          _tmpCounty = _stmt.getText(_columnIndexOfCounty);
        }
        _result.setCounty(_tmpCounty);
        final String _tmpEmail;
        if (_stmt.isNull(_columnIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _stmt.getText(_columnIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpManager;
        if (_stmt.isNull(_columnIndexOfManager)) {
          _tmpManager = null;
        } else {
          _tmpManager = _stmt.getText(_columnIndexOfManager);
        }
        _result.setManager(_tmpManager);
        final String _tmpDeputyManager;
        if (_stmt.isNull(_columnIndexOfDeputyManager)) {
          _tmpDeputyManager = null;
        } else {
          _tmpDeputyManager = _stmt.getText(_columnIndexOfDeputyManager);
        }
        _result.setDeputyManager(_tmpDeputyManager);
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfOpeningHours)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfOpeningHours);
        }
        // Uses the same shared converter as the list query for openingHours.
        _result.setOpeningHours(converters.stringToArray(_tmp));
        final String _tmpTypeName;
        if (_stmt.isNull(_columnIndexOfTypeName)) {
          _tmpTypeName = null;
        } else {
          _tmpTypeName = _stmt.getText(_columnIndexOfTypeName);
        }
        _result.setTypeName(_tmpTypeName);
        final String _tmpOpeningExceptionsString;
        if (_stmt.isNull(_columnIndexOfOpeningExceptionsString)) {
          _tmpOpeningExceptionsString = null;
        } else {
          _tmpOpeningExceptionsString = _stmt.getText(_columnIndexOfOpeningExceptionsString);
        }
        _result.setOpeningExceptionsString(_tmpOpeningExceptionsString);
      } else {
        // No matching row gives null to the caller of getStoreBranch.
        _result = null;
      }
      return _result;
    } finally {
      // The statement is closed on both the found and the not-found path, and on any exception.
      _stmt.close();
    }
  }

  /**
   * Returns an empty list, so Room supplies no converter classes to this DAO; the Converters used
   * for openingHours is the instance this class creates in its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** The insert and insertAll transaction bodies, as DaoTransaction kinds 1 and 2 run them. */
  public static Object insertInTransaction(final StoreBranchDao_Impl dao, final StoreBranch storeBranch, final SQLiteConnection database) {
    // Delegates to the private instance method, so code outside the class can run the single
    // insert on a connection it already holds, inside whatever transaction that code has opened.
    return dao.insertInTransaction(storeBranch, database);
  }

  /**
   * Batch counterpart of the wrapper above, calling runInsertAll with the same array-order insert;
   * the array must be non-null because only insertAll checks it.
   */
  public static Object insertAllInTransaction(final StoreBranchDao_Impl dao, final StoreBranch[] storeBranches, final SQLiteConnection database) {
    return dao.runInsertAll(storeBranches, database);
  }
}
