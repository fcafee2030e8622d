/*
 * Holds one drug store order as it is passed between screens in an Intent extra.
 */
package com.neusoft.gopayjy.orderscan.data;

import java.io.Serializable;

/** A drug store order to pay: its id, store and amount. */
public class MedStoreOrderEntity implements Serializable {

    /**
     * Fixed, so the serialized form does not depend on a computed version id.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String storeName;
    /**
     * Kept as text exactly as received; no number parsing happens here.
     */
    private String amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
