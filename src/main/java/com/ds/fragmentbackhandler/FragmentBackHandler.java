package com.ds.fragmentbackhandler;

/**
 * A fragment that wants the back key before its host: answers true when it handled it.
 */
public interface FragmentBackHandler {
    /**
     * Returning false passes the key on to the next fragment, then to the back stack.
     */
    boolean onBackPressed();
}
