// Stand-in for Play services' GoogleApiClient: a type only.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
