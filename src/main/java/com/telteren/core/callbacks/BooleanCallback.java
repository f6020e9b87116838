/*
 * Single-method callback that delivers a yes-or-no outcome.
 */
package com.telteren.core.callbacks;

public interface BooleanCallback {
    void onResult(boolean isTrue);
}
