// Stand-in for the mobile ads SDK's ad listener: every callback does nothing unless overridden.
package c.d.b.a.a;

public abstract class c_2 {

    // Ad closed.
    public void a() {
    }

    // Ad failed to load.
    public void a(l error) {
    }

    // Ad loaded.
    public void d() {
    }
}
