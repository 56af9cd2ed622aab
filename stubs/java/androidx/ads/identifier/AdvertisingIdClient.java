// Stand-in for the advertising-id client, which no registry here serves. No advertising-id
// provider is installed on this machine, so every request fails as it does on such a device.
package androidx.ads.identifier;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    /**
     * The future is failed before it is returned and the context is never used, while the
     * library's client uses the context to look for a provider.
     */
    public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        return Futures.immediateFailedFuture(new IOException("No advertising-id provider is available."));
    }
}
