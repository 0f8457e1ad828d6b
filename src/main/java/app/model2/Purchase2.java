/*
 * Holds one purchase record that cannot change after construction: id, sku, order id, purchase
 * time, purchase token, price and expiry time, plus an optional package name, auto-renew flag and
 * developer payload. equals, hashCode and toString cover all ten fields. purchaseToken,
 * packageName, autoRenewing and developerPayload have no getters here, so outside the class they
 * show only through those three methods. A second constructor takes a bit mask that can replace
 * the last three fields with null before delegating to the main constructor.
 */
package app.model2;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public final class Purchase2 {
    private final long id;

    @NonNull
    private final String sku;

    @NonNull
    private final String orderId;

    private final long purchaseTime;

    @NonNull
    private final String purchaseToken;

    private final String price;

    /**
     * Boxed and may be null. equals compares it with Objects.equals, and hashCode uses 0 for null.
     */
    private final Long validTillTime;
    private final String packageName;
    /**
     * A boxed Boolean, so it can hold true, false or null, and equals tells all three apart.
     */
    private final Boolean autoRenewing;
    private final String developerPayload;

    public Purchase2(long id, @NonNull String sku, @NonNull String orderId, long purchaseTime, @NonNull String purchaseToken, String price, Long validTillTime, String packageName, Boolean autoRenewing, String developerPayload) {
        this.id = id;
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.price = price;
        this.validTillTime = validTillTime;
        this.packageName = packageName;
        this.autoRenewing = autoRenewing;
        this.developerPayload = developerPayload;
    }

    /**
     * Only bits 0x80, 0x100 and 0x200 are tested; each set bit replaces packageName, autoRenewing
     * or developerPayload, in that order, with null. For example, mask 0x180 nulls packageName and
     * autoRenewing but keeps developerPayload. Other bits have no effect, and the name argument
     * becomes sku.
     */
    public Purchase2(long id, String name, String orderId, long purchaseTime, String purchaseToken, String price, Long validTillTime, String packageName, Boolean autoRenewing, String developerPayload, int mask, DefaultConstructorMarker marker) {
        this(id, name, orderId, purchaseTime, purchaseToken, price, validTillTime, (mask & 0x80) != 0 ? null : packageName, (mask & 0x100) != 0 ? null : autoRenewing, (mask & 0x200) != 0 ? null : developerPayload);
    }

    public long getId() {
        return this.id;
    }

    @NotNull
    public String getSku() {
        return this.sku;
    }

    @NotNull
    public String getOrderId() {
        return this.orderId;
    }

    public long getPurchaseTime() {
        return this.purchaseTime;
    }

    public String getPrice() {
        return this.price;
    }

    public Long getValidTillTime() {
        return this.validTillTime;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Purchase2)) return false;

        Purchase2 purchase2 = (Purchase2) o;

        if (id != purchase2.id) return false;
        // sku, orderId and purchaseToken are dereferenced directly, so a null in any of them makes
        // equals throw NullPointerException instead of returning false.
        if (!sku.equals(purchase2.sku)) return false;
        if (!orderId.equals(purchase2.orderId)) return false;
        if (purchaseTime != purchase2.purchaseTime) return false;
        if (!purchaseToken.equals(purchase2.purchaseToken)) return false;
        if (!Objects.equals(price, purchase2.price)) return false;
        if (!Objects.equals(validTillTime, purchase2.validTillTime))
            return false;
        if (!Objects.equals(packageName, purchase2.packageName))
            return false;
        if (!Objects.equals(autoRenewing, purchase2.autoRenewing))
            return false;
        return Objects.equals(developerPayload, purchase2.developerPayload);
    }

    @Override
    public int hashCode() {
        // Hashes the fields in the same order equals checks them, with 0 standing for each null
        // optional, so purchases that compare equal always get the same hash.
        int result = Long.hashCode(id);
        result = 31 * result + sku.hashCode();
        result = 31 * result + orderId.hashCode();
        result = 31 * result + Long.hashCode(purchaseTime);
        result = 31 * result + purchaseToken.hashCode();
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (validTillTime != null ? validTillTime.hashCode() : 0);
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (autoRenewing != null ? autoRenewing.hashCode() : 0);
        result = 31 * result + (developerPayload != null ? developerPayload.hashCode() : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        // The text starts with "Purchase(" rather than the class name and prints every field,
        // purchaseToken included.
        return "Purchase(id=" + id + ", sku=" + sku + ", orderId=" + orderId + ", purchaseTime=" + purchaseTime + ", purchaseToken=" + purchaseToken + ", price=" + price + ", validTillTime=" + validTillTime + ", packageName=" + packageName + ", autoRenewing=" + autoRenewing + ", developerPayload=" + developerPayload + ')';
    }

}
