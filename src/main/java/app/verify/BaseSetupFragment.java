/*
 * Base for setup pages whose subclasses decide how their bottom buttons are shown and hidden.
 */
package app.verify;

import base.BaseFragment;

public abstract class BaseSetupFragment extends BaseFragment {

    public abstract void showBottomButtons();

    public abstract void hideBottomButtons();
}
