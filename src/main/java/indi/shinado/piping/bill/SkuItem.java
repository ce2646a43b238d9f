/*
 * A product's details as text. The constructor leaves currency and value unset, so they start null
 * and 0.
 */
package indi.shinado.piping.bill;

public class SkuItem {
    public String sku;
    public String title;
    public String price;
    public String description;
    public String currency;
    public long value;

    public SkuItem(String sku, String title, String price, String description) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.description = description;
    }
}
