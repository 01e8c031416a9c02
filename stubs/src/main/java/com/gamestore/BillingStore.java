package com.gamestore;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the store's billing service, which isn't here: it answers unpaid. Nothing is owned
 * and every purchase fails, unless a test's own call to markBought marks a sku as bought.
 */
public final class BillingStore {

    private static final Set<String> sBought = new HashSet<>();

    private BillingStore() {
    }

    public static synchronized boolean isOwned(String sku) {
        return sBought.contains(sku);
    }

    public static synchronized boolean buy(String sku) {
        return sBought.contains(sku);
    }

    public static synchronized void markBought(String sku) {
        sBought.add(sku);
    }
}
