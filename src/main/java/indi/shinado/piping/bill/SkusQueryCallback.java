/*
 * Receives the details of a SKU query as one list.
 */
package indi.shinado.piping.bill;

import java.util.List;

public interface SkusQueryCallback {
    void onSkuDetailsResponse(List<SkuItem> items);
}
