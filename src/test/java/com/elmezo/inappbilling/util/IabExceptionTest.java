/*
 * Checks that an IabException built from a code, a message and a cause gives that message both
 * directly and through its IabResult, and keeps the same cause object.
 */
package com.elmezo.inappbilling.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class IabExceptionTest {

    @Test
    public void carriesItsResultAndCause() {
        IllegalStateException cause = new IllegalStateException();
        IabException e = new IabException(6, "Error refreshing inventory", cause);
        assertEquals("Error refreshing inventory", e.getMessage());
        assertEquals("Error refreshing inventory", e.getResult().getMessage());
        assertSame(cause, e.getCause());
    }
}
