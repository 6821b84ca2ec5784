// Stand-in for the mobile ads SDK's ad request and its builder.
package c.d.b.a.a;

public class e_2 {

    public static class a {

        public e_2 a() {
            return new e_2();
        }
    }
}
