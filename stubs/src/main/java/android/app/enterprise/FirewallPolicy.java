// Stand-in for the Knox 2 SDK (android.app.enterprise) firewall: the same in-memory rules as the Knox 3 stand-in, which it extends, refused alike without an active licence; only the members this project calls.
package android.app.enterprise;

public class FirewallPolicy extends com.samsung.android.knox.net.firewall.Firewall {
}
