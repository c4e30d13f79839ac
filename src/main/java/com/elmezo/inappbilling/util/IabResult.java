/*
 * Pairs a billing response code with its message, and only the message can be read from outside
 * the package.
 */
package com.elmezo.inappbilling.util;

/**
 * The result of an in-app billing operation: its response code and a message that describes it.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }
}
