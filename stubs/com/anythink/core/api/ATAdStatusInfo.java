// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.core.api;

/** What checkAdStatus() returns: whether a request is under way. */
public class ATAdStatusInfo {

    boolean loading;

    public boolean isLoading() {
        return loading;
    }
}
