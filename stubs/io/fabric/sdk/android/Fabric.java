// Stand-in for the Fabric SDK, which no reachable registry serves: it starts no crash reporting.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Ignores its arguments and returns void; the real method returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
