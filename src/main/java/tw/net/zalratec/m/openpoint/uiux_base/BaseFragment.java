package tw.net.zalratec.m.openpoint.uiux_base;

/**
 * The other version's fragment base: the app's, and a fragment that takes Back itself says so in
 * handleBackPressed (none does: its screen then handles Back).
 */
public abstract class BaseFragment extends tw.net.zalratec.mobile.openpoint.base.BaseFragment {

    public boolean handleBackPressed() {
        return false;
    }
}
