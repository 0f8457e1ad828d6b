/*
 * Robolectric tests of the upgrade screen and the purchase history, with the purchase table filled
 * only by direct inserts. A stored row's valid_till_time decides which panel the upgrade screen
 * shows: the last-purchase panel while that time lies ahead, and the product list when there is no
 * row or the time has passed. Product data reaches the screen through a direct onProductDetails
 * call, and the history screen is built from the intent the upgrade screen starts.
 */
package com.dravinix.sevenhabits.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.habits.db.HabitsDatabase;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.billing.Purchase2Activity;
import com.dravinix.sevenhabits.activity.billing.PurchaseHistoryActivity;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ProductInfo;

/** The upgrade screen and the purchase history; the store is out of reach, so only this test sets paid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Running before and after each test means every test starts and ends with no helper left
     * open.
     */
    @Before
    @After
    public void closeDatabase() {
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(ApplicationProvider.getApplicationContext()).close();
        }
    }


    /** Test code alone stores a purchase row valid till the given time. */
    private void storePurchase(DateTime validTill) {
        // Writes the columns of one purchase row: purchase_time is set one month before the
        // validity end, and valid_till_time is the value the tests vary.
        ContentValues v = new ContentValues();
        v.put("sku", "one_month");
        v.put("order_id", "GPA.1234");
        v.put("purchase_time", validTill.minusMonths(1).getMillis());
        v.put("purchase_token", "token-1");
        v.put("price", "1.99");
        v.put("consumed", true);
        v.put("valid_till_time", validTill.getMillis());
        HabitsDatabase.open(ApplicationProvider.getApplicationContext()).getDatabase().insert("purchase", null, v);
    }

    private Purchase2Activity upgradeScreen() {
        // Idles after setup so loading posted during start-up has run before visibility is
        // checked.
        Purchase2Activity screen = Robolectric.buildActivity(Purchase2Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private boolean shown(Purchase2Activity screen, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void unpaidShowsTheProductsAndAnEmptyHistory() {
        Purchase2Activity screen = upgradeScreen();
        assertEquals(false, shown(screen, R.id.lastPurchaseInclude));
        assertEquals(true, shown(screen, R.id.skuDatas));

        // Two products are fed in as if the store had answered, and only the second one's promo
        // star is expected to show.
        screen.onProductDetails(Arrays.asList(
                new ProductInfo("one_month", "One month", "1.99", "No ads for a month"),
                new ProductInfo("3_months_for_price_of_2", "Three months", "3.98", "Three for two")));
        RecyclerView products = screen.findViewById(R.id.skuDatas);
        // A measure spec of 0 means unspecified with size 0; the layout then gives the list room
        // to create both rows, so getChildAt finds them.
        products.measure(0, 0);
        products.layout(0, 0, 1000, 2000);
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals(View.GONE, products.getChildAt(0).findViewById(R.id.promoStar).getVisibility());
        assertEquals(View.VISIBLE, products.getChildAt(1).findViewById(R.id.promoStar).getVisibility());

        screen.findViewById(R.id.purchaseHistory).performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        PurchaseHistoryActivity list = Robolectric.buildActivity(PurchaseHistoryActivity.class, history).setup().get();
        // With no stored purchase, the history list is empty.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.purchasesView)).getAdapter().getItemCount());
    }

    @Test
    public void validPurchaseShowsItsPanel() {
        // The purchase stays valid for twenty more days, so the panel shows with the stored order
        // id and the history lists the one row.
        storePurchase(DateTime.now().plusDays(20));
        Purchase2Activity screen = upgradeScreen();
        assertEquals(true, shown(screen, R.id.lastPurchaseInclude));
        assertEquals(false, shown(screen, R.id.skuDatas));
        assertEquals("GPA.1234", ((android.widget.TextView) screen.findViewById(R.id.orderId)).getText().toString());

        screen.findViewById(R.id.purchaseHistory).performClick();
        PurchaseHistoryActivity list = Robolectric.buildActivity(PurchaseHistoryActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.purchasesView);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void expiredPurchaseShowsTheProductsAgain() {
        // The purchase expired two days ago, so although the row exists, the screen shows the
        // products as if unpaid.
        storePurchase(DateTime.now().minusDays(2));
        Purchase2Activity screen = upgradeScreen();
        assertEquals(false, shown(screen, R.id.lastPurchaseInclude));
        assertEquals(true, shown(screen, R.id.skuDatas));
    }
}
