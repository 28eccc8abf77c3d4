/*
 * Stores and reloads a user record in the synezaUser table through Room. The constructor builds
 * one insert adapter whose bind step writes the user's fields, including the nested attributes, in
 * the fixed column order of its INSERT statement. Both insert and the static insertUser run that
 * adapter, while removeUser clears the table and getUser rebuilds a user from the first row the
 * query returns. Each interface method runs its SQL through DBUtil.performBlocking on the shared
 * database, and the two statements prepared here are closed in finally blocks.
 */
package com.syneza.syneza.data.persistence.database.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.syneza.syneza.data.persistence.database.Converters;
import com.syneza.syneza.data.user.SynezaUser;
import com.syneza.syneza.data.user.SynezaUser.ExtensionAttributes;

import java.util.Collections;
import java.util.List;

/**
 * Maps SynezaUser to the `synezaUser` table. The nested ExtensionAttributes is flattened into
 * columns 16 to 28 of the same row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SynezaUserDao_Impl implements SynezaUserDao {
  // Database handed in by the caller; the three interface methods obtain their connection from it
  // through DBUtil.performBlocking, while insertUser bypasses it.
  private final RoomDatabase db;

  // Built once in the constructor and reused by insert and insertUser; its query text and its bind
  // positions must stay in step.
  private final EntityInsertAdapter<SynezaUser> __insertAdapterOfSynezaUser;

  // Converts the addresses array to and from the single text column 9 that stores it.
  private final Converters __converters = new Converters();

  public SynezaUserDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.__insertAdapterOfSynezaUser = new EntityInsertAdapter<SynezaUser>() {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the insert with an exception instead of
        // replacing the existing row. The 28 placeholders are filled by position in bind below, so
        // adding or reordering a column means changing both places.
        return "INSERT OR ABORT INTO `synezaUser` (`id`,`groupId`,`email`,`firstName`,`lastName`,`prefix`,`storeId`,`websiteId`,`addresses`,`disableAutoGroupChange`,`defaultBilling`,`defaultShipping`,`responseCode`,`success`,`errorMessage`,`subscribed`,`accountType`,`branchCode`,`businessCategory`,`cardQuantity`,`companyName`,`mainTelephone`,`marketingEmail`,`marketingMain`,`marketingSms`,`marketingTelephone`,`mobileTelephone`,`tradeCardNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement, final SynezaUser entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getGroupId());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getEmail());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getLastName());
        }
        if (entity.getPrefix() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPrefix());
        }
        if (entity.getStoreId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getStoreId());
        }
        if (entity.getWebsiteId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getWebsiteId());
        }
        // The converter turns the whole array into one string; if it returns null, the column is
        // stored as NULL.
        final String _tmp = __converters.userAddressArrayToString(entity.getAddresses());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp);
        }
        if (entity.getDisableAutoGroupChange() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getDisableAutoGroupChange());
        }
        if (entity.getDefaultBilling() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDefaultBilling());
        }
        if (entity.getDefaultShipping() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDefaultShipping());
        }
        // Bound without a null check, unlike the fields above.
        statement.bindLong(13, entity.getResponseCode());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; getUser maps any
        // nonzero value back to true.
        final int _tmp_1 = entity.getSuccess() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        if (entity.getErrorMessage() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getErrorMessage());
        }
        // When the attributes are absent, all thirteen of their columns are written as NULL in the
        // else branch, which is exactly the state getUser reads back as no attributes.
        final ExtensionAttributes entity_attributes = entity.getExtensionAttributes();
        if (entity_attributes != null) {
          // Subscribed keeps three states: null stays NULL, true becomes 1 and false becomes 0.
          final Integer _tmp_2;
          if (entity_attributes.getSubscribed() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = entity_attributes.getSubscribed() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            statement.bindNull(16);
          } else {
            statement.bindLong(16, _tmp_2);
          }
          if (entity_attributes.getAccountType() == null) {
            statement.bindNull(17);
          } else {
            statement.bindText(17, entity_attributes.getAccountType());
          }
          if (entity_attributes.getBranchCode() == null) {
            statement.bindNull(18);
          } else {
            statement.bindText(18, entity_attributes.getBranchCode());
          }
          if (entity_attributes.getBusinessCategory() == null) {
            statement.bindNull(19);
          } else {
            statement.bindText(19, entity_attributes.getBusinessCategory());
          }
          if (entity_attributes.getCardQuantity() == null) {
            statement.bindNull(20);
          } else {
            statement.bindLong(20, entity_attributes.getCardQuantity());
          }
          if (entity_attributes.getCompanyName() == null) {
            statement.bindNull(21);
          } else {
            statement.bindText(21, entity_attributes.getCompanyName());
          }
          if (entity_attributes.getMainTelephone() == null) {
            statement.bindNull(22);
          } else {
            statement.bindText(22, entity_attributes.getMainTelephone());
          }
          // The four marketing flags are always bound as 0 or 1 when attributes exist. A present
          // attributes object therefore never yields thirteen NULL columns, and even one whose
          // other fields are all null is rebuilt as an object on read, not as null.
          final int _tmp_3 = entity_attributes.getMarketingEmail() ? 1 : 0;
          statement.bindLong(23, _tmp_3);
          final int _tmp_4 = entity_attributes.getMarketingMain() ? 1 : 0;
          statement.bindLong(24, _tmp_4);
          final int _tmp_5 = entity_attributes.getMarketingSms() ? 1 : 0;
          statement.bindLong(25, _tmp_5);
          final int _tmp_6 = entity_attributes.getMarketingTelephone() ? 1 : 0;
          statement.bindLong(26, _tmp_6);
          if (entity_attributes.getMobileTelephone() == null) {
            statement.bindNull(27);
          } else {
            statement.bindText(27, entity_attributes.getMobileTelephone());
          }
          if (entity_attributes.getTradeCardNumber() == null) {
            statement.bindNull(28);
          } else {
            statement.bindText(28, entity_attributes.getTradeCardNumber());
          }
        } else {
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
        }
      }
    };
  }

  @Override
  public long insert(final SynezaUser user) {
    // Runs as a write inside a transaction; the result is the rowid SQLite assigns to the new row,
    // and a constraint conflict surfaces as an exception from the adapter.
    return DBUtil.performBlocking(db, /* isReadOnly = */ false, /* inTransaction = */ true, (_connection) -> {
      return __insertAdapterOfSynezaUser.insertAndReturnId(_connection, user);
    });
  }

  @Override
  public void removeUser() {
    DBUtil.performBlocking(db, /* isReadOnly = */ false, /* inTransaction = */ true, (_connection) -> {
      // No WHERE clause, so every user row is deleted, not just the one getUser returns.
      final String _sql = "DELETE FROM synezaUser";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // step executes the delete; the lambda returns null only because performBlocking expects a
        // value.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally releases the statement even when step throws.
        _stmt.close();
      }
    });
  }

  @Override
  public SynezaUser getUser() {
    // Read-only and outside a transaction, since it only reads one row.
    return DBUtil.performBlocking(db, /* isReadOnly = */ true, /* inTransaction = */ false, (_connection) -> {
      // LIMIT 1 without ORDER BY: if more than one row exists, the query does not fix which one is
      // returned.
      final String _sql = "SELECT * FROM synezaUser LIMIT 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indices are looked up by column name, so the mapping does not depend on the column order
        // of SELECT *; a missing column throws instead of reading the wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
        final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfPrefix = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prefix");
        final int _columnIndexOfStoreId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storeId");
        final int _columnIndexOfWebsiteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "websiteId");
        final int _columnIndexOfAddresses = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "addresses");
        final int _columnIndexOfDisableAutoGroupChange = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "disableAutoGroupChange");
        final int _columnIndexOfDefaultBilling = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "defaultBilling");
        final int _columnIndexOfDefaultShipping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "defaultShipping");
        final int _columnIndexOfResponseCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "responseCode");
        final int _columnIndexOfSuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "success");
        final int _columnIndexOfErrorMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "errorMessage");
        final int _columnIndexOfSubscribed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscribed");
        final int _columnIndexOfAccountType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accountType");
        final int _columnIndexOfBranchCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branchCode");
        final int _columnIndexOfBusinessCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "businessCategory");
        final int _columnIndexOfCardQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardQuantity");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyName");
        final int _columnIndexOfMainTelephone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mainTelephone");
        final int _columnIndexOfMarketingEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "marketingEmail");
        final int _columnIndexOfMarketingMain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "marketingMain");
        final int _columnIndexOfMarketingSms = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "marketingSms");
        final int _columnIndexOfMarketingTelephone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "marketingTelephone");
        final int _columnIndexOfMobileTelephone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileTelephone");
        final int _columnIndexOfTradeCardNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeCardNumber");
        final SynezaUser _result;
        // step returns false on an empty table, which leads to the null result below.
        if (_stmt.step()) {
          final ExtensionAttributes _tmpExtensionAttributes;
          // Attributes come back as null only when all thirteen of their columns are NULL. One
          // non-null column, for example accountType alone, is enough to build an object, and its
          // other fields then take NULL or the column value.
          if (_stmt.isNull(_columnIndexOfSubscribed) && _stmt.isNull(_columnIndexOfAccountType) && _stmt.isNull(_columnIndexOfBranchCode) && _stmt.isNull(_columnIndexOfBusinessCategory) && _stmt.isNull(_columnIndexOfCardQuantity) && _stmt.isNull(_columnIndexOfCompanyName) && _stmt.isNull(_columnIndexOfMainTelephone) && _stmt.isNull(_columnIndexOfMarketingEmail) && _stmt.isNull(_columnIndexOfMarketingMain) && _stmt.isNull(_columnIndexOfMarketingSms) && _stmt.isNull(_columnIndexOfMarketingTelephone) && _stmt.isNull(_columnIndexOfMobileTelephone) && _stmt.isNull(_columnIndexOfTradeCardNumber)) {
            _tmpExtensionAttributes = null;
          } else {
            _tmpExtensionAttributes = new ExtensionAttributes();
            final Integer _tmp;
            if (_stmt.isNull(_columnIndexOfSubscribed)) {
              _tmp = null;
            } else {
              // The column holds a 64-bit value; the cast narrows it to the int that the Integer
              // setter takes.
              _tmp = (int) (_stmt.getLong(_columnIndexOfSubscribed));
            }
            // Nonzero means true, so a stored 1 gives true, 0 gives false and NULL gives null.
            _tmpExtensionAttributes.setSubscribed(_tmp == null ? null : _tmp != 0);
            if (_stmt.isNull(_columnIndexOfAccountType)) {
              _tmpExtensionAttributes.setAccountType(null);
            } else {
              _tmpExtensionAttributes.setAccountType(_stmt.getText(_columnIndexOfAccountType));
            }
            if (_stmt.isNull(_columnIndexOfBranchCode)) {
              _tmpExtensionAttributes.setBranchCode(null);
            } else {
              _tmpExtensionAttributes.setBranchCode(_stmt.getText(_columnIndexOfBranchCode));
            }
            if (_stmt.isNull(_columnIndexOfBusinessCategory)) {
              _tmpExtensionAttributes.setBusinessCategory(null);
            } else {
              _tmpExtensionAttributes.setBusinessCategory(_stmt.getText(_columnIndexOfBusinessCategory));
            }
            final Integer _tmp_1;
            if (_stmt.isNull(_columnIndexOfCardQuantity)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = (int) (_stmt.getLong(_columnIndexOfCardQuantity));
            }
            _tmpExtensionAttributes.setCardQuantity(_tmp_1);
            if (_stmt.isNull(_columnIndexOfCompanyName)) {
              _tmpExtensionAttributes.setCompanyName(null);
            } else {
              _tmpExtensionAttributes.setCompanyName(_stmt.getText(_columnIndexOfCompanyName));
            }
            if (_stmt.isNull(_columnIndexOfMainTelephone)) {
              _tmpExtensionAttributes.setMainTelephone(null);
            } else {
              _tmpExtensionAttributes.setMainTelephone(_stmt.getText(_columnIndexOfMainTelephone));
            }
            final boolean _tmp_2;
            // Read without an isNull check, unlike subscribed, so these four flags come back as
            // plain booleans from whatever number the column holds.
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfMarketingEmail)) != 0;
            _tmpExtensionAttributes.setMarketingEmail(_tmp_2);
            final boolean _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfMarketingMain)) != 0;
            _tmpExtensionAttributes.setMarketingMain(_tmp_3);
            final boolean _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfMarketingSms)) != 0;
            _tmpExtensionAttributes.setMarketingSms(_tmp_4);
            final boolean _tmp_5;
            _tmp_5 = (int) (_stmt.getLong(_columnIndexOfMarketingTelephone)) != 0;
            _tmpExtensionAttributes.setMarketingTelephone(_tmp_5);
            if (_stmt.isNull(_columnIndexOfMobileTelephone)) {
              _tmpExtensionAttributes.setMobileTelephone(null);
            } else {
              _tmpExtensionAttributes.setMobileTelephone(_stmt.getText(_columnIndexOfMobileTelephone));
            }
            if (_stmt.isNull(_columnIndexOfTradeCardNumber)) {
              _tmpExtensionAttributes.setTradeCardNumber(null);
            } else {
              _tmpExtensionAttributes.setTradeCardNumber(_stmt.getText(_columnIndexOfTradeCardNumber));
            }
          }
          // Fields are set on a new SynezaUser through its setters, and the attributes built above
          // are attached last.
          _result = new SynezaUser();
          final Integer _tmp_6;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = (int) (_stmt.getLong(_columnIndexOfId));
          }
          _result.setId(_tmp_6);
          final Integer _tmp_7;
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = (int) (_stmt.getLong(_columnIndexOfGroupId));
          }
          _result.setGroupId(_tmp_7);
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _result.setEmail(null);
          } else {
            _result.setEmail(_stmt.getText(_columnIndexOfEmail));
          }
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _result.setFirstName(null);
          } else {
            _result.setFirstName(_stmt.getText(_columnIndexOfFirstName));
          }
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _result.setLastName(null);
          } else {
            _result.setLastName(_stmt.getText(_columnIndexOfLastName));
          }
          if (_stmt.isNull(_columnIndexOfPrefix)) {
            _result.setPrefix(null);
          } else {
            _result.setPrefix(_stmt.getText(_columnIndexOfPrefix));
          }
          final Integer _tmp_8;
          if (_stmt.isNull(_columnIndexOfStoreId)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = (int) (_stmt.getLong(_columnIndexOfStoreId));
          }
          _result.setStoreId(_tmp_8);
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfWebsiteId)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfWebsiteId));
          }
          _result.setWebsiteId(_tmp_9);
          final String _tmp_10;
          if (_stmt.isNull(_columnIndexOfAddresses)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfAddresses);
          }
          // The converter receives null for a NULL column, and whatever it returns is stored
          // unchanged.
          _result.setAddresses(__converters.stringToUserAddressArray(_tmp_10));
          final Integer _tmp_12;
          if (_stmt.isNull(_columnIndexOfDisableAutoGroupChange)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = (int) (_stmt.getLong(_columnIndexOfDisableAutoGroupChange));
          }
          _result.setDisableAutoGroupChange(_tmp_12);
          final Integer _tmp_13;
          if (_stmt.isNull(_columnIndexOfDefaultBilling)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = (int) (_stmt.getLong(_columnIndexOfDefaultBilling));
          }
          _result.setDefaultBilling(_tmp_13);
          final Integer _tmp_14;
          if (_stmt.isNull(_columnIndexOfDefaultShipping)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = (int) (_stmt.getLong(_columnIndexOfDefaultShipping));
          }
          _result.setDefaultShipping(_tmp_14);
          final int _tmp_15;
          // Read without a null check, matching bind, which always writes responseCode and
          // success.
          _tmp_15 = (int) (_stmt.getLong(_columnIndexOfResponseCode));
          _result.setResponseCode(_tmp_15);
          final boolean _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfSuccess)) != 0;
          _result.setSuccess(_tmp_16);
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _result.setErrorMessage(null);
          } else {
            _result.setErrorMessage(_stmt.getText(_columnIndexOfErrorMessage));
          }
          // Attached after the scalar fields; null here reflects the all-NULL case detected above.
          _result.setExtensionAttributes(_tmpExtensionAttributes);
        } else {
          // No row means no stored user, so callers receive null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empty list: conversions here go through the Converters instance held in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** The insert transaction body, as DaoTransaction kind 0 runs it. */
  public static long insertUser(final SynezaUserDao_Impl dao, final SynezaUser user, final androidx.sqlite.SQLiteConnection connection) {
    // Uses the connection given by the caller directly, without performBlocking, so the caller
    // must supply an open writable connection and decide on any transaction around it. The return
    // value is the new rowid, as in insert.
    return dao.__insertAdapterOfSynezaUser.insertAndReturnId(connection, user);
  }
}
