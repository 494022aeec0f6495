/* Stand-in for the Play billing library's SkuDetails, under the name the app calls it by. */
package com.android.billingclient.api;

public class h {
    private final String sku;
    private final String title;
    private final String description;
    private final String price;

    public h(String sku, String title, String description, String price) {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    /** The description. */
    public String a() {
        return description;
    }

    /** The price. */
    public String b() {
        return price;
    }

    /** The sku. */
    public String c() {
        return sku;
    }

    /** The title. */
    public String d() {
        return title;
    }
}
