// Stand-in for the advertising-id client's answer (see AdvertisingIdClient); none is ever made here.
package androidx.ads.identifier;

public final class AdvertisingIdInfo {
    private final String id;

    AdvertisingIdInfo(String id) {
        this.id = id;
    }

    /**
     * Only the id is kept, whereas the library's info also carries the provider package name and
     * the limit-ad-tracking flag.
     */
    public String getId() {
        return id;
    }
}
