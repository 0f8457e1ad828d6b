/*
 * Adapts an Android SQLiteStatement to the SqlStatement interface, forwarding execution to the
 * wrapped statement.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends StatementBase implements SqlStatement {
   public final SQLiteStatement statement;

   public SqliteStatementWrapper(SQLiteStatement statement) {
      super(requireStatement(statement));
      this.statement = statement;
   }

   private static SQLiteStatement requireStatement(SQLiteStatement statement) {
      // Calling getClass on a null statement throws NullPointerException before the superclass
      // constructor runs.
      statement.getClass();
      return statement;
   }

   @Override
   public void execute() {
      this.statement.execute();
   }

   @Override
   public int executeUpdate() {
      // Returns the number of rows changed by an UPDATE or DELETE statement.
      return this.statement.executeUpdateDelete();
   }
}
