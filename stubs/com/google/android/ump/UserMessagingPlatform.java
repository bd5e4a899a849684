// Stand-in for the consent SDK's entry point, which is not served here: one consent state per
// application, and no form is ever required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class UserMessagingPlatform {
    private static final Map<Context, ConsentInformation> consentByApp = new WeakHashMap<>();

    private UserMessagingPlatform() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        return consentByApp.computeIfAbsent(context.getApplicationContext(), app -> new ConsentInformation());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
