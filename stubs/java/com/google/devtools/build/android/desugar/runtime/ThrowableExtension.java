// Stand-in for the desugar runtime's ThrowableExtension (added by the Android build's desugaring step,
// not available here). Only the one call the app makes.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
