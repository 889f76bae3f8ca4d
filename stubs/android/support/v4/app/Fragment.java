// Stand-in for android.support.v4.app.Fragment (support library, not served by any registry):
// the platform android.app.Fragment does the work.
package android.support.v4.app;

/**
 * Extends the platform Fragment here; the support library's does not.
 */
public class Fragment extends android.app.Fragment {
}
