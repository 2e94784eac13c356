// Stand-in for the Knox 2 SDK (android.app.enterprise) class ApplicationPolicy: the same in-memory policy as the Knox 3 stand-in, which it extends, refused alike without an active licence; only the members this project calls.
package android.app.enterprise;

public class ApplicationPolicy extends com.samsung.android.knox.application.ApplicationPolicy {
    public static final String LAUNCHER_TASK = com.samsung.android.knox.application.ApplicationPolicy.LAUNCHER_TASK;
}
