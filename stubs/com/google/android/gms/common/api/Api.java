// Stand-in for Google Play services (com.google.android.gms.common.api): names an API a client adds; no Google service here.
package com.google.android.gms.common.api;

public final class Api<O> {
}
