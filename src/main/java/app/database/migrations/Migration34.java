/*
 * Creates the purchase table inside a transaction. Each stored purchase has its sku, order id,
 * time, token, renewal flag and package name.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Creates the purchases bought in the store.
 */
public class Migration34 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// auto_renewing is typed "integer (1)", and SQLite treats that as integer affinity.
			db.execSQL("create table purchase(_id integer primary key , sku text , order_id text , purchase_time integer , purchase_token text , auto_renewing integer (1), package_name text )");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
