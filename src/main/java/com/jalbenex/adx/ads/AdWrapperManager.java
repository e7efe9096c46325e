/*
 * Ordered list of wrappers with a forward-only position, used as an ad waterfall.
 */
package com.jalbenex.adx.ads;

import java.util.ArrayList;
import java.util.List;

class AdWrapperManager<T> {

    private List<T> adWrappers = new ArrayList<>();
    private int currentAd = 0;

    public void add(T adWrapper) {
        adWrappers.add(adWrapper);
    }

    public boolean hasNext() {
        // With three wrappers this is true at positions 0 and 1 and false at 2; only clear moves
        // the position back.
        return currentAd < adWrappers.size() - 1;
    }

    public T nextAd() {
        if (hasNext()) {
            return adWrappers.get(++currentAd);
        } else {
            return null;
        }
    }

    public T currentAd() {
        // Throws IndexOutOfBoundsException when the list is empty.
        return adWrappers.get(currentAd);
    }

    public int size() {
        return adWrappers.size();
    }

    public void clear() {
        adWrappers.clear();
        currentAd = 0;
    }
}
