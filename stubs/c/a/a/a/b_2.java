// Stand-in for the permission helper's callback: told whether the asked permissions were granted.
package c.a.a.a;

public interface b_2 {
    /** Every permission is granted. */
    void a();

    /** Some permission was denied. */
    void b();

    /** Some denied permission may not be asked for again. */
    void c();
}
