// Stand-in for the permission helper's callback: told whether the asked permissions were granted.
package c.a.a.a;

public interface PermissionCallback {
    /** Every permission is granted. */
    void onGranted();

    /** Some permission was denied. */
    void onDenied();

    /** Some denied permission may not be asked for again. */
    void onPermanentlyDenied();
}
