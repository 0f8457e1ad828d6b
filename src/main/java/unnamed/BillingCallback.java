/*
 * Single-method callback that receives one billing client value.
 */
package unnamed;

public interface BillingCallback {
    void onResult(com.android.billingclient.api.d result);
}
