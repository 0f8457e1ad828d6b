/*
 * Reads and writes Preference rows keyed by key, each call running its work through u62.c on __db.
 * getLongValue returns long_value for the key, or null. putPreference hands the entity to
 * PreferenceInsertAdapter, whose INSERT OR REPLACE overwrites any row with the same key.
 */
package unnamed;

import java.util.List;

public final class PreferenceDaoImpl implements PreferenceDao {
   public static final Companion Companion = new Companion(null);
   public final xg7 __db;
   public final hv2 __insertAdapter;

   public PreferenceDaoImpl(xg7 __db) {
      __db.getClass();
      this.__db = __db;
      this.__insertAdapter = new PreferenceInsertAdapter();
   }

   public static Long queryLongValue(String sql, String key, bj7 connection) {
      connection.getClass();
      hk7 statement = connection.j1(sql);
      try {
         statement.E(1, key);
         // The result is null, not 0, when g1() returns false or column 0 is NULL, so a missing
         // key and a stored NULL look the same to callers.
         return statement.g1() && !statement.isNull(0) ? Long.valueOf(statement.getLong(0)) : null;
      } finally {
         // Closing in finally releases the statement even when binding or reading throws.
         statement.close();
      }
   }

   public static xu9 insertPreference(PreferenceDaoImpl dao, Preference preference, bj7 connection) {
      connection.getClass();
      dao.__insertAdapter.c(connection, preference);
      return xu9.a;
   }

   @Override
   public Long getLongValue(String key) {
      key.getClass();
      return (Long) u62.c(this.__db, true, false,
            connection -> queryLongValue("SELECT long_value FROM Preference where `key`=?", key, (bj7) connection));
   }

   @Override
   public void putPreference(Preference preference) {
      preference.getClass();
      u62.c(this.__db, false, true, connection -> insertPreference(this, preference, (bj7) connection));
   }

   public static final class Companion {
      public Companion(v92 marker) {
         this();
      }

      public final List requiredConverters() {
         return m61.l();
      }

      public Companion() {
      }
   }
}
