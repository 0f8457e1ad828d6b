/*
 * Records billing purchases in the SQLite "purchase" table and reads them back as Purchase2
 * objects. Saving copies fields from a billing-library Purchase and adds a price, a consumed flag
 * and an expiry time. All reads share one column list and one row mapper. They return every row,
 * one row by token, or only the rows whose expiry falls after the start of today.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import app.core.DateUtils;
import app.model2.Purchase2;
import app.repository.PurchaseSource;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseDao implements PurchaseSource {
	private final SQLiteDatabase database;

	public PurchaseDao(SQLiteDatabase db) {
		super();
		database = db;
	}

	private final ArrayList queryActivePurchases() {
		ArrayList result = new ArrayList();
		// The cut-off is midnight at the start of the current day, so a purchase valid until any
		// later time today still counts as active.
		long now = DateUtils.startOfDay(DateTime.now()).getMillis();
		Cursor cursor = database.rawQuery("select _id, sku, order_id, purchase_time, purchase_token, valid_till_time from purchase where valid_till_time > " + now, null);
		Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
		try {
			if (cursor.moveToFirst()) {
				do {
					result.add(readPurchase(cursor));
				} while (cursor.moveToNext());
			}
			return result;
		} finally {
			cursor.close();
		}
	}

/**
 * Expects the cursor to sit on a row that has the six selected columns. sku, order id and token
 * must be non-null, or the null checks throw. Price, consumed, auto_renewing and package_name are
 * written on save but not read back here.
 */
private final Purchase2 readPurchase(Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		String sku = cursor.getString(cursor.getColumnIndex("sku"));
		String orderId = cursor.getString(cursor.getColumnIndex("order_id"));
		long purchaseTime = cursor.getLong(cursor.getColumnIndex("purchase_time"));
		String purchaseToken = cursor.getString(cursor.getColumnIndex("purchase_token"));
		long validTillTime = cursor.getLong(cursor.getColumnIndex("valid_till_time"));
		Intrinsics.checkNotNull(sku);
		Intrinsics.checkNotNull(orderId);
		Intrinsics.checkNotNull(purchaseToken);
		return new Purchase2(id, sku, orderId, purchaseTime, purchaseToken, null, Long.valueOf(validTillTime), null, null, null, 896, null);
	}

	@Override
	public void savePurchase(Purchase purchase, String price, boolean consumed, long validTillTime) {
		Intrinsics.checkNotNullParameter(purchase, "purchase");
		Intrinsics.checkNotNullParameter(price, "price");
		ContentValues values = new ContentValues();
		List skus = purchase.getProducts();
		Intrinsics.checkNotNullExpressionValue(skus, "getProducts(...)");
		// Only the purchase's first product id is stored. An empty product list throws here.
		values.put("sku", (String) skus.get(0));
		values.put("order_id", purchase.getOrderId());
		values.put("purchase_time", purchase.getPurchaseTime());
		values.put("purchase_token", purchase.getPurchaseToken());
		values.put("auto_renewing", purchase.isAutoRenewing());
		values.put("package_name", purchase.getPackageName());
		values.put("price", price);
		values.put("consumed", consumed);
		values.put("valid_till_time", validTillTime);
		database.insert("purchase", null, values);
	}

	@Override
	public boolean isSupported() {
		return true;
	}

@Override
	public Purchase2 getPurchaseByToken(String purchaseToken) {
		Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
		// The token is bound as a query argument. The first matching row is returned, or null when
		// none matches.
		Cursor cursor = database.rawQuery(
			"select _id, sku, order_id, purchase_time, purchase_token, valid_till_time from purchase where purchase_token = ?",
			new String[] { purchaseToken }
		);
		Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
		try {
			if (cursor.moveToFirst()) {
				return readPurchase(cursor);
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	@Override
	public List getAllPurchases() {
		ArrayList result = new ArrayList();
		Cursor cursor = database.rawQuery("select _id, sku, order_id, purchase_time, purchase_token, valid_till_time from purchase", null);
		Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
		try {
			if (cursor.moveToFirst()) {
				do {
					result.add(readPurchase(cursor));
				} while (cursor.moveToNext());
			}
			return result;
		} finally {
			cursor.close();
		}
	}

@Override
	public ArrayList getActivePurchases() {
		return queryActivePurchases();
	}
}
