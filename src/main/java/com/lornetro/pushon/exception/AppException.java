/*
 * Checked exception type that carries an optional detail message.
 */
package com.lornetro.pushon.exception;

public final class AppException extends Exception {
    public AppException() {
        super();
    }
    /**
     * @param detailMessage The Detail Message
     */
    public AppException(final String detailMessage) {
        super(detailMessage);
    }
}
