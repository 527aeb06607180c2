// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.splashad.api;

/** Handed to onAdDismiss; the project reads nothing from it. */
public class ATSplashAdExtraInfo {
}
