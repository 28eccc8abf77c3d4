/*
 * Supplies the Room migrations that step the schema from version 1 to 4, one version at a time:
 * the first adds three address columns to storeBranch, the second adds openingExceptionsString,
 * and the third creates the StoreSummary table. getMigrations returns all three in version order.
 */
package com.syneza.syneza.data.persistence.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigrations
{
    public static final Companion Companion = new Companion();

    public static final class Companion
    {
        public static Migration[] getMigrations()
        {
            // Room chains these by start and end version, so a version 1 database opened at
            // version 4 runs 1 to 2, 2 to 3 and 3 to 4 in turn; each new schema version needs
            // another entry here.
            return new Migration[] { MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4 };
        }

        /** Default constructor */
        private Companion()
        {
            super();
        }
    }

    private static final Migration MIGRATION_1_2 = new Migration(1, 2)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            // Apply the schema changes to migrate from version 1 to 2
            database.execSQL("ALTER TABLE storeBranch ADD COLUMN addressLine1 TEXT");

            // One column per statement, since SQLite's ALTER TABLE ADD COLUMN adds a single
            // column; existing rows get NULL in each new column.
            database.execSQL("ALTER TABLE storeBranch ADD COLUMN addressLine2 TEXT");

            database.execSQL("ALTER TABLE storeBranch ADD COLUMN addressLine3 TEXT");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            // Apply the schema changes to migrate from version 2 to 3
            database.execSQL("ALTER TABLE storeBranch ADD COLUMN openingExceptionsString TEXT");
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            // Apply the schema changes to migrate from version 3 to 4
            var query = "CREATE TABLE StoreSummary " +
                    "(id INTEGER NOT NULL PRIMARY KEY, " +
                    "name TEXT, postcode TEXT, url TEXT, " +
                    "latitude TEXT, longitude TEXT, " +
                    "telephone TEXT, county TEXT)";

            // The column names, types and the NOT NULL primary key must match the table Room
            // expects for StoreSummary, or Room's schema check fails after the migration runs.
            database.execSQL(query);
        }
    };

    /** Default constructor */
    public DatabaseMigrations()
    {
        super();
    }
}
