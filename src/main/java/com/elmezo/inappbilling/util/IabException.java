package com.elmezo.inappbilling.util;

/**
 * Exception thrown when something goes wrong with in-app billing.
 * An IabException has associated with it the IabResult (an error).
 * To get the the IAB result that caused this exception to be thrown,
 * call {@link getResult()}.
 */

public class IabException extends Exception {
    IabResult mResult;

    /**
     * Delegates with a null cause, so getCause() on the result returns null.
     */
    public IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        // The result must be non-null: its message is read here and becomes the exception message.
        super(r.getMessage(), cause);
        mResult = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return mResult; }
}
