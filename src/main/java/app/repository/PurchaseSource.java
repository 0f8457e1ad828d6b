package app.repository;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import app.model2.Purchase2;

/**
 * The store purchases. getActivePurchases holds those still valid today; isSupported only tells
 * that purchases can be stored.
 */
public interface PurchaseSource {
    void savePurchase(Purchase purchase, String price, boolean consumed, long validTillTime);

    boolean isSupported();

    Purchase2 getPurchaseByToken(String purchaseToken);

    List getAllPurchases();

    ArrayList getActivePurchases();
}
