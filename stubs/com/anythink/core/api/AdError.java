// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.core.api;

/** Why a load failed: a code and a description. */
public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
