// Stand-in for the mobile ads SDK's entry point: initialisation completes at once.
package c.d.b.a.a;

import android.content.Context;

import c.d.b.a.a.x.b;

public class n {

    // Initialize.
    public static void a(Context context, c.d.b.a.a.x.c_2 listener) {
        listener.a(new b());
    }
}
