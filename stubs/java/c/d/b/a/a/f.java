// Stand-in for the mobile ads SDK's ad size.
package c.d.b.a.a;

public class f {

    public static final f f = new f();
}
