/* Stand-in for Fabric's entry point, under the name the app calls it by: it starts no kit. */
package e.a.a.a;

import android.content.Context;

public class c_2 {
    /** with(context, kits...). */
    public static void a(Context context, Object... kits) {
    }
}
