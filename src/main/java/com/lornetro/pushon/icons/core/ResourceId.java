/*
 * Mutable holder that wraps one int resource id in a public field.
 */
package com.lornetro.pushon.icons.core;

public final class ResourceId {
    public int resId;

    /**
     * Constructor
     */
    public ResourceId(final int mResId) {
        super();

        resId = mResId;
    }
}
