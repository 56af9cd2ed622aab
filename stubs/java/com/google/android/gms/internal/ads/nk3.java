// Stand-in for a type of the ads SDK that the app bundles, which no registry here serves.
package com.google.android.gms.internal.ads;

public class nk3 {
}
