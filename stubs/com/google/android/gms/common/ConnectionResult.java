// Stand-in for Google Play services (com.google.android.gms.common): a failed connection's outcome. There is no
// service to connect to here, so no connection fails and none is made.
package com.google.android.gms.common;

public class ConnectionResult {
}
