// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.core.api;

import java.util.UUID;

/** What the stand-in tells about one showing of an ad: a new show ID for each showing. */
public class ATAdInfo {

    private final String showId = UUID.randomUUID().toString();

    public String getShowId() {
        return showId;
    }
}
