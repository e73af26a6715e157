/*
 * Lets the user draw a new graphic lock pattern and submits it through a chained network request.
 * newInstance stores a GraphicLockType in the arguments, and onCreateView copies it into the
 * presenter's model. That type picks the title, description and bottom button, and onConfirm uses
 * it again to decide how the page is left. Each completed pattern goes to the presenter's
 * checkAndPrompt, and onViewClick builds a three-stage request chain whose result reaches
 * UpdatePwdResultHandler on the main thread. The presenter is only created in onCreateView, so
 * checkPattern, onViewClick and onConfirm need the view to exist first.
 */
package app.verify;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.AppUtils;
import app.auth.ViewActionListener;
import app.base2.BaseActivity2;
import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;
import app.keyexchange.StatusCallA;
import app.keyexchange.VerifyStatusConsumer;
import app.model.AccountHolder;
import app.navigation.BackPageAction;
import app.res.ColorIds;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import app.security.GraphicLockPresenter;
import app.security.SetGraphicLockCall;
import app.security.SetGraphicLockPresenterRequest;
import app.security.ResponseSuccessPredicate;
import app.security.UpdatePwdResultHandler;
import base.BaseFragment;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import tw.com.lanrifen.patternlock.PatternView;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetGraphicLockPageBinding;
import security.GraphicLockType;

import java.util.List;

/**
 * 設定圖形鎖
 */
public class SetGraphicLockFragment extends BaseFragment implements ViewActionListener {

    public static final String TAG;

    public IcpSdkFragmentSetGraphicLockPageBinding binding;
    public AccountHolder viewModel;
    public GraphicLockPresenter presenter;

    static {
        // reading the field makes sure SdkConfig is initialized first
        int configMode = AppUtils.DEBUG_LEVEL;
        TAG = SetGraphicLockFragment.class.getName();
    }

    /**
     * The lock type is stored as a Serializable argument under "SetGraphicLockType", so it is
     * restored with the arguments when the fragment is recreated; onCreateView reads it back with
     * the same key.
     */
    public static SetGraphicLockFragment newInstance(GraphicLockType setGraphicLockType) {

        SetGraphicLockFragment fragment = new SetGraphicLockFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SetGraphicLockType", setGraphicLockType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, ResourceIdBlockE.icp_sdk_fragment_set_graphic_lock_page,
                container, false);
        binding.plPattern.setDisplayMode(PatternView.DisplayMode.Wrong);

        binding.plPattern.setRecordFirstPattern(true);

        binding.plPattern.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStarted() {

            }

            @Override
            public void onPatternProgress(List<PatternView.Cell> pattern) {

            }

            @Override
            public void onPatternCleared() {

            }

            @Override
            public void onPatternCompleted(List<PatternView.Cell> pattern) {

                pattern.size();
                binding.plPattern.getPatternData();
                // The callback's cell list is not used; checkPattern reads the encoded pattern
                // string from the view itself and passes it to the presenter.
                checkPattern();
            }
        });

        // The model and presenter are rebuilt on every view creation, so anything cached on an
        // earlier presenter, such as the set request, starts over.
        viewModel = new AccountHolder();
        presenter = new GraphicLockPresenter(getActivity(), this, viewModel);

        // The switch below reads the lock type, so the fragment should be created through
        // newInstance with a non-null type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            GraphicLockType setGraphicLockType = (GraphicLockType) bundle
                    .getSerializable("SetGraphicLockType");
            presenter.model.account = setGraphicLockType;
        }

        View v = binding.getRoot();

        // Every lock type gets this default title and the back arrow; only the maturityDateSet
        // branch below replaces the title.
        BaseActivity2 pageActivity = presenter.baseActivity;
        pageActivity.setToolbarTitle(pageActivity.getString(ResourceIdBlockF.set_graphic_lock_title));
        presenter.baseActivity.toolbar.setLeftArrowVisibility(true);

        // recoverySet shows the note and uses setDescriptionText at 22sp. maturityDateSet styles
        // the description directly at 18sp in the highlight colour, hides the note with GONE and
        // shows the bottom layout with its own button title. Any other type keeps the inflated
        // defaults.
        switch (presenter.model.account) {
            case recoverySet:
                presenter.baseActivity.toolbar.setLeftArrowVisibility(true);
                presenter.fragment.showNoteText();
                presenter.fragment.setDescriptionText("請輸入圖形密碼");
                break;
            case maturityDateSet: {
                BaseActivity2 maturityActivity = presenter.baseActivity;
                maturityActivity.setToolbarTitle(maturityActivity.getString(ResourceIdBlockF.maturity_graphic_lock_title));
                presenter.baseActivity.toolbar.setLeftArrowVisibility(true);
                SetGraphicLockFragment fragment = presenter.fragment;
                fragment.binding.descriptionText.setText("新圖形密碼不得與原圖形密碼相同");
                fragment.binding.descriptionText.setTextSize(18f);
                fragment.binding.descriptionText.setTextColor(fragment.getResources().getColor(ColorIds.text_highlight));
                fragment.binding.noteText.setVisibility(View.GONE);
                presenter.fragment.binding.bottomLayout.setVisibility(View.VISIBLE);
                SetGraphicLockFragment bottomFragment = presenter.fragment;
                String bottomTitle = presenter.baseActivity.getString(ResourceIdBlockF.graphic_lock_bottom_title);
                bottomFragment.binding.bottomLayoutComponent.setLeftTitleChangeBackground(bottomTitle);
                break;
            }
            default:
                break;
        }

        return v;
    }

    /**
     * 檢查圖形鎖
     */
    public void checkPattern() {
        // getPatternData is read at call time, so this has to run after the pattern view has
        // recorded a completed pattern.
        presenter.checkAndPrompt(binding.plPattern.getPatternData());
    }

    @Override
    public void onViewClick(View view) {
        NetworkApiClient apiClient = presenter.apiClient;
        // The set request is created on first click and cached on the presenter, so later clicks
        // reuse the same request object.
        if (presenter.setGraphicLockRequest == null) {
            presenter.setGraphicLockRequest = new SetGraphicLockPresenterRequest();
        }
        // Three stages are linked: SetGraphicLockCall, then a LoginCall stage paired with
        // ConfirmRequestFactory, then a StatusCallA stage paired with EmptyRequestBuilder. Each
        // stage gets its handler before the next stage is built on it.
        RequestChain chain = apiClient.execute(presenter.setGraphicLockRequest, new SetGraphicLockCall());
        Activity activity = presenter.activity;
        ResponseSuccessPredicate errorHandler = new ResponseSuccessPredicate(activity);
        UpdatePwdResultHandler observer = new UpdatePwdResultHandler(presenter, activity);
        chain.setRequestHandler(errorHandler);
        RequestChain keyExchangeChain = apiClient.chainWithMapping(chain, new LoginCall(),
                new ConfirmRequestFactory());
        keyExchangeChain.setResponseHandler(new LoginCallback(activity));
        RequestChain confirmChain = apiClient.chainWithMapping(keyExchangeChain, new StatusCallA(),
                new app.keyexchange.EmptyRequestBuilder());
        confirmChain.setResponseHandler(new VerifyStatusConsumer(activity));
        // Schedulers are applied to the last chain, and observeOn moves delivery to the Android
        // main thread, so UpdatePwdResultHandler runs on the UI thread.
        apiClient.applySchedulers(confirmChain, true);
        confirmChain.observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void showNoteText() {
        binding.noteText.setVisibility(View.VISIBLE);
    }

    /**
     * Used by the recoverySet branch: a large prompt in the primary colour, plus fixed note text
     * in the highlight colour; showNoteText makes the note visible separately.
     */
    public void setDescriptionText(String text) {
        binding.descriptionText.setText(text);
        binding.descriptionText.setTextSize(22f);
        binding.descriptionText.setTextColor(getResources().getColor(ColorIds.text_primary));
        binding.noteText.setText("新圖形密碼不得與原圖形密碼相同");
        binding.noteText.setTextColor(getResources().getColor(ColorIds.text_highlight));
    }

    @Override
    public void onConfirm() {
        // by lock type ordinal: 0 closes the page, 2 stays, the rest go back to main
        int lockTypeOrdinal = presenter.model.account.ordinal();
        // Ordinals follow the declaration order of GraphicLockType, so reordering or inserting
        // constants there changes which type closes the activity, stays or goes back.
        switch (lockTypeOrdinal) {
            case 2:
                break;
            default: {
                BaseActivity2 pageActivity = presenter.baseActivity;
                switch (lockTypeOrdinal) {
                    case 0:
                        pageActivity.finish();
                        return;
                    default:
                        // goToBackPageMain is sent with an empty Bundle, so the receiving activity
                        // gets no extra data with the event.
                        pageActivity.onEventReceived(BackPageAction.goToBackPageMain, new Bundle());
                        return;
                }
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
