// Stand-in for the mobile ads SDK's initialisation listener.
package c.d.b.a.a.x;

public interface c_2 {

    void a(b status);
}
