/*
 * Edits one saved common data entry in a form built for its group, then saves it through a
 * background task. onViewCreated reads the group type and item id, builds a FormItem for them,
 * registers this fragment as its controller and attaches the form to the scroll view. Save calls
 * refresh on the form. onItemsChanged, one of the FormListener methods here, runs
 * LocalDataClearCase with the items it receives and passes the outcome to a ResponseHandler2,
 * which shows an alert only on failure.
 */
package app.commondata.ui;

import app.remote.LocalDataClearCase;
import commondata.section.CommonDataSections;
import app.model2.LabelItem;
import app.network.ApiCallback;
import app.openpoint.ui.ResponseHandler2;
import app.picker2.WheelPickerDialogFragment;
import app.preferences.UserSession;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;
import app.ui.form.FormItem;
import app.ui.form.PageController;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.commonData.CommonDataPresenter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.view.Title;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;

/**
 * 常用資料 編輯頁
 */
public class CommonDataEditFragment extends BaseFragment implements FormItem.FormListener, WheelPickerDialogFragment.PickerCallback {
    private String groupType;
    private String itemId;
    private CommonDataPresenter.UserQuery commonDataItem;
    private FormItem editPresenter;
    private ScrollView scrollView;
    private ResponseHandler2<SimpleResponseV2> requestHandler;
    private ButtonBottom buttonBottom;
    /**
     * The save task in flight, if any; it is replaced on each onItemsChanged and cancelled in
     * onDestroyView.
     */
    private AsyncFetchTask<LocalDataClearCase.ClearResult> pendingRequest;
    private LabelItem titleProvider;

    /**
     * Stores the group type and the item id under GROUP_TYPE and ID for onViewCreated to read
     * back.
     */
    public static CommonDataEditFragment newInstance(String groupType, String id) {
        CommonDataEditFragment fragment = new CommonDataEditFragment();
        Bundle args = new Bundle();
        args.putString("GROUP_TYPE", groupType);
        args.putString("ID", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_common_data_edit, container, false);
    }

    /**
     * Detaches the form from this controller, cancels an unfinished save and resets the response
     * handler when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        editPresenter.detachController();
        cancelCall(pendingRequest);
        requestHandler.reset();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, groupType and itemId stay null and are still passed to
        // createSectionPresenter.
        if (getArguments() != null) {
            groupType = getArguments().getString("GROUP_TYPE");
            itemId = getArguments().getString("ID");
            commonDataItem = ((PageController) getActivity()).getPageInfo();
        }

        scrollView = (ScrollView) view.findViewById(R.id.common_data_edit_item_container);
        buttonBottom = (ButtonBottom) view.findViewById(R.id.bottom_button);
        editPresenter = CommonDataSections.createSectionPresenter(groupType, commonDataItem, itemId, (PageController) getActivity());
        editPresenter.setController(this);
        editPresenter.attachTo(scrollView);
        // 設定 main Title
        titleProvider = CommonDataSections.getSectionTitles(getActivity(), groupType);

        Title title = ((PageController) getActivity()).getTitleView();
        // The edit page uses the section's code as its title and clears the right title button.
        title.setMyTitle(titleProvider.getCode());
        title.setRightButton(0, null, null);

        requestHandler = new ResponseHandler2<>();
        requestHandler.setView(this);
        observeUpdateResult();
        buttonBottom.setLeftButtonState(true, getString(R.string.common_data_btn_cancel));
        buttonBottom.setRightButtonState(true, getString(R.string.common_data_btn_save));
        // Cancel goes back without saving; save logs the event and calls refresh on the form.
        buttonBottom.showButtons(false, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onLeftClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onRightClick() {
                CommonDataSections.logSelectedGroup(getActivity() ,groupType ,"saveCommon");
                editPresenter.refresh();
            }

            @Override
            public void onSingleClick() {
            }
        });
    }

    @Override
    public void onItemsChanged(List<RealmModel> commonDataItems) {
        setLoading(true);
        cancelCall(pendingRequest);
        pendingRequest = new AsyncFetchTask<>(new LocalDataClearCase(UserSession.getInstance(), commonDataItems),
                new TaskCallback.ValueCallback2<LocalDataClearCase.ClearResult>() {
                    @Override
                    public void onSuccess(LocalDataClearCase.ClearResult value) {
                        setLoading(false);
                        requestHandler.dispatchResult(value.getResponse(), value.getHttpCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        setLoading(false);
                        requestHandler.dispatchError(t);
                    }
                });
        pendingRequest.execute();
    }

    @Override
    public void onError(String errorMsg) {
        // A null or empty message falls back to the generic input format mistake string.
        String msg = TextUtils.isEmpty(errorMsg) ?
                getString(R.string.input_format_mistake) :
                errorMsg;
        showAlertDialog(msg, false, null);
    }

    /**
     * The form's confirm callback closes this page by going back.
     */
    @Override
    public void onConfirm() {
        getActivity().onBackPressed();
    }

    @Override
    public void onPickerComplete(String key, List<String> items, ArrayList<Integer> selectedIndexes) {
        editPresenter.showOptions(key, items, selectedIndexes);
    }

    @Override
    public void onPickerDismiss(String key) {
        editPresenter.showMessage(key);
    }

    /**
     * Shows the duplicate input alert from the common_data_input_duplicate string.
     */
    @Override
    public void onCancel() {
        showAlertById(R.string.common_data_input_duplicate, false, null);
    }

    /**
     * Only a response whose isSuccess is false produces an alert; a successful update shows
     * nothing here.
     */
    private void observeUpdateResult() {
        requestHandler.setSuccessHandler(new ApiCallback.ResultListener<SimpleResponseV2>() {
            @Override
            public void onResult(SimpleResponseV2 response, int code) {
                if (!response.isSuccess()) {
                    showAlertDialog("更新失敗", false, null);
                }
            }
        });
    }
}
