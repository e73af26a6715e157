/*
 * Pattern-lock setup page that reuses SetGraphicLockFragment's view and hands its logic to
 * GraphicPwdPresenter. newInstance stores a lock type and a pattern string in the arguments.
 * onCreateView builds a fresh AccountRecord and presenter, gives the arguments to restoreState,
 * sets the toolbar title and description text, then calls onPromptConfirmed. Pattern checks and
 * view clicks go to the same presenter, and the presenter's model type decides what confirm does.
 */
package app.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.auth.AppUtils;
import app.model.AccountRecord;
import app.navigation.BackPageAction;
import res.StringIds;
import app.security.GraphicPwdPresenter;
import security.GraphicLockType;
import app.base2.BaseActivity2;

public final class GraphicPatternFragment extends SetGraphicLockFragment {
    public static final String TAG;
    public AccountRecord viewModel;
    public GraphicPwdPresenter presenter;

    static {
        // reading the field makes sure AppUtils is loaded first
        int flags = AppUtils.DEBUG_LEVEL;
        TAG = GraphicPatternFragment.class.getName();
    }

    /**
     * restoreState receives this Bundle in onCreateView, so these two keys are the page's only
     * inputs.
     */
    public static GraphicPatternFragment newInstance(final GraphicLockType setGraphicLockTypex, final String graphicPwd) {
        final GraphicPatternFragment fragment = new GraphicPatternFragment();
        final Bundle args = new Bundle();
        args.putString("GraphicPwd", graphicPwd);
        args.putSerializable("SetGraphicLockType", setGraphicLockTypex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The model and presenter are rebuilt each time the view is created, so the presenter
        // starts from the arguments alone.
        this.viewModel = new AccountRecord();
        this.presenter = new GraphicPwdPresenter(this.getActivity(), this, this.viewModel);
        this.presenter.restoreState(this.getArguments());
        final GraphicPwdPresenter presenter = this.presenter;
        final BaseActivity2 activity = presenter.baseActivity;
        activity.setToolbarTitle(activity.getString(StringIds.graphicLockTitle));
        presenter.fragment.setDescriptionText(presenter.activity.getString(StringIds.graphicLockDescription));
        presenter.onPromptConfirmed();
        return view;
    }

    @Override
    public final void onViewClick(final View v) {
        this.presenter.onPromptDismissed();
    }

    @Override
    public final void checkPattern() {
        // Reads the drawn pattern from the binding's pattern layout at the moment of the call.
        this.presenter.checkAndPrompt(this.binding.plPattern.getPatternData());
    }

    @Override
    public final void onConfirm() {
        final GraphicPwdPresenter presenter = this.presenter;
        // registerSet finishes setup and maturityDateSet does nothing. Every other type sends the
        // host back to the main page with an empty Bundle.
        switch (presenter.model.account) {
            case registerSet:
                presenter.baseActivity.onSetupComplete();
                break;
            case maturityDateSet:
                break;
            default:
                presenter.baseActivity.onEventReceived(BackPageAction.goToBackPageMain, new Bundle());
                break;
        }
    }
}
