// Stand-in for the consent SDK's error, which is not served here; the stand-in never fails, so
// nothing implements it.
package com.google.android.ump;

public interface FormError {
    int getErrorCode();

    String getMessage();
}
