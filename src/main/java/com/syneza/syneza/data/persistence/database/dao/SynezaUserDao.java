/*
 * Declares storing, reading and deleting the saved SynezaUser record.
 */
package com.syneza.syneza.data.persistence.database.dao;

import com.syneza.syneza.data.user.SynezaUser;

public interface SynezaUserDao {
    public long insert(SynezaUser user);

    public void removeUser();

    public SynezaUser getUser();
}
