// Stand-in for android.support.v4.app.DialogFragment (support library, not served by any registry):
// the platform android.app.DialogFragment does the work.
package android.support.v4.app;

/**
 * This is a platform DialogFragment, not this package's Fragment, unlike the support library,
 * whose DialogFragment extends its own Fragment.
 */
public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.mManager, tag);
    }

    /**
     * Shows under the simple class name; subclasses (BaseDialogFragment, PushDialog) override it.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    /**
     * Fragment.getChildFragmentManager() gives the platform manager; it is wrapped and passed to
     * show(FragmentManager), so a subclass override of that one still runs.
     */
    public void show(android.app.FragmentManager manager) {
        show(new FragmentManager(manager));
    }
}
