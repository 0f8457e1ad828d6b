package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends StatementBase implements SqlStatement {
   public final SQLiteStatement statement;

   public SqliteStatementWrapper(SQLiteStatement statement) {
      // Rejects a null statement before it is passed on and stored.
      statement.getClass();
      super(statement);
      this.statement = statement;
   }

   @Override
   public void execute() {
      this.statement.execute();
   }

   @Override
   public int executeUpdate() {
      // Returns the number of rows changed, as reported by executeUpdateDelete.
      return this.statement.executeUpdateDelete();
   }
}
