// Stand-in for the mobile ads SDK's load error.
package c.d.b.a.a;

public class l {
}
