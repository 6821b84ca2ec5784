// Stand-in for the mobile ads SDK's interstitial: it never loads, so it is never shown.
package c.d.b.a.a;

import android.content.Context;

public class k {

    public k(Context context) {
    }

    // Sets the ad unit id.
    public void a(String adUnitId) {
    }

    // Load.
    public void a(e_2 request) {
    }

    // Is loaded.
    public boolean a() {
        return false;
    }

    // Show.
    public void b() {
    }

    // Sets the listener.
    public void a(c_2 listener) {
    }
}
