/*
 * Single-method callback interface that takes no arguments and returns nothing.
 */
package com.symedor.callloger.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad();
}
