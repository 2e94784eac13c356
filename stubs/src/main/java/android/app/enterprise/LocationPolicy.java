// Stand-in for the Knox 2 SDK (android.app.enterprise) class LocationPolicy: the same in-memory policy as the Knox 3 stand-in, which it extends, refused alike without an active licence; only the members this project calls.
package android.app.enterprise;

public class LocationPolicy extends com.samsung.android.knox.location.LocationPolicy {
}
