// Stand-in for the ad SDK's start-up status, which is not served here: it carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
