/*
 * Database job that replaces the stored user: it removes the current user record, inserts the
 * given one, and returns true. The login observer enqueues it after an account response with code
 * 200.
 */
package app.login;

import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.persistence.database.SynezaDatabase;
import com.syneza.syneza.data.user.SynezaUser;

import kotlin.jvm.internal.Intrinsics;

public final class SaveUserRunnable extends Database.DatabaseRunnable {

  public final SynezaUser user;

  public SaveUserRunnable(SynezaUser user) {
    this.user = user;
  }


  @Override
  public java.lang.Object run(SynezaDatabase database) {
    Intrinsics.checkNotNullParameter(database, "database");
    database.user()
      .removeUser();
    database.user()
      .insert(user);
    return java.lang.Boolean.TRUE;
  }
}
