/*
 * Shows a selectable list of saved common data for one group and deletes the chosen entries.
 * onViewCreated reads the group type, builds the adapter and title, and starts in normal mode. In
 * normal mode the title's right button switches to a selection mode, where the bottom delete
 * button is enabled once any row is selected. Confirming the dialog runs deleteItems, whose async
 * task reports back through a ResponseHandler2 that bindListeners wired to the success and failure
 * alerts. The host activity must implement PageController, and onDestroyView releases the
 * in-flight task and the handler.
 */
package app.commondata.ui;

import app.remote.RegularPaymentDeleteTask;
import app.common.ApiUrls;
import app.commondata.CommonDataDeleteAdapter;
import commondata.section.CommonDataSections;
import app.model2.LabelItem;
import app.openpoint.ui.ResponseHandler2;
import app.preferences.UserSession;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;
import app.ui.form.PageController;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmModel;

import java.util.List;

import contract.Identified;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.commonData.CommonDataPresenter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;
import tw.net.zalratec.m.openpoint.view.Title;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;

/**
 * 常用資料 刪除顯示清單頁
 */
public class CommonDataDeleteFragment<T extends RealmModel & Identified> extends BaseFragment
        implements CommonDataDeleteAdapter.DeleteActionListener {

    /**
     * Receives the delete task's response or error and routes it to the handlers set in
     * bindListeners; a new one is created in each onViewCreated.
     */
    private ResponseHandler2<SimpleResponseV2> presenter;

    private CommonDataDeleteAdapter adapter;

    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private ButtonBottom bottomButton;

    private String groupType;
    private CommonDataPresenter.UserQuery commonDataItem;
    private Class<T> modelClass;
    /**
     * The delete task currently running, if any; it is cancelled before a new one starts and when
     * the view is destroyed.
     */
    private AsyncFetchTask<RegularPaymentDeleteTask.DeleteResult> pendingRequest;

    private LabelItem titleProvider;

    /**
     * Stores the group type under GROUP_TYPE for onViewCreated to read back; later code calls
     * groupType.equals, so a group type must be given.
     */
    public static CommonDataDeleteFragment newInstance(String groupType) {
        CommonDataDeleteFragment fragment = new CommonDataDeleteFragment();
        Bundle args = new Bundle();
        args.putString("GROUP_TYPE", groupType);
        fragment.setArguments(args);
        return fragment;
    }

    private void onBackClick(View v) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_common_data_delete, container, false);
    }

    private void bindListeners() {
        // Both the success handler and the finished handler end in the same success alert, so
        // either route tells the user the delete worked.
        presenter.setSuccessHandler((response, code) -> onDeleteAccepted(response, code));

        presenter.setHandlers(false,
                (response, code) -> onDeleteFinished(response, code),
                code -> onDeleteFailedCode(code),
                error -> onDeleteError(error));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            groupType = getArguments().getString("GROUP_TYPE");
            commonDataItem = ((PageController) getActivity()).getPageInfo();

            // The Realm model class handed to the delete task is chosen from the group type.
            modelClass = ApiUrls.getFriendVoucherClass(groupType);
        }

        presenter = new ResponseHandler2<>();
        presenter.setView(this);
        bindListeners();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_delete_item);
        emptyView = (LinearLayout) view.findViewById(R.id.common_data_delete_item_empty_view);
        bottomButton = (ButtonBottom) view.findViewById(R.id.bottom_button);

        adapter = new CommonDataDeleteAdapter(groupType, commonDataItem, (PageController) getActivity());
        adapter.setDeleteListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The divider is added only when the context is attached and the drawable resolves;
        // otherwise rows have no separator.
        if (getContext() != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            Drawable mDivider = ContextCompat.getDrawable(getContext(), R.drawable.divider_bright_light_grey);
            if (mDivider != null) {
                dividerItemDecoration.setDrawable(mDivider);
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
        }
        titleProvider = CommonDataSections.getSectionTitles(getActivity(), groupType);
        Title title = ((PageController) getActivity()).getTitleView();
        // The VOUCHER_FRIEND group shows the subtitle as its page title, and every other group
        // shows the main title.
        if (groupType.equals("VOUCHER_FRIEND"))
            title.setMyTitle(titleProvider.getSubtitle());
        else
            title.setMyTitle(titleProvider.getTitle());

        title.setLeftButton(3, null, this::onBackClick);
        showNormalMode();

        // Starts disabled; onSelectionChanged enables it once at least one row is selected.
        bottomButton.setSingleButtonState(false, "刪除");
        bottomButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onSingleClick() {
                CommonDataSections.logSelectedGroup(getActivity() ,groupType ,"deleteCommon");
                DialogBuilder builder = createDialog();
                builder.setMessage("是否確定要刪除常用資料?");
                // The button labelled cancel is set as the positive one and only dismisses; the
                // one labelled OK is the negative one and runs the delete.
                builder.setPositiveButtonRes(R.string.dialog_btn_cancel);
                builder.setNegativeButtonRes(R.string.dialog_btn_ok);
                builder.setPositiveListener((dialog, which) -> dialog.dismiss());
                builder.setNegativeListener((dialog, which) -> {
                    List<String> list = adapter.getSelectedItems();
                    // With nothing selected the dialog just closes, so no request with an empty
                    // key list is sent.
                    if (list.size() > 0)
                        deleteItems(groupType, list);
                    dialog.dismiss();
                });
                builder.setCancelable(false);
                builder.setCenterMessage(true);
                builder.show2();
            }

            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }
        });
        // Shows the empty view when the adapter has no rows, for example when the group has no
        // saved entries.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        refreshEmptyState();
    }

    @Override
    public void onSelectionChanged() {
        // Keeps the bottom delete button in step with the selection: one or more selected rows
        // enable it, and zero disables it.
        if (adapter.getSelectedItems().size() > 0) {
            bottomButton.setSingleButtonState(true, "刪除");
        } else {
            bottomButton.setSingleButtonState(false, "刪除");
        }
    }

    /**
     * Replaces the listed data, drops back to normal mode so any selection mode ends, and
     * recomputes the empty view; the adapter must already exist, so call this only after
     * onViewCreated.
     */
    public void setCommonDataItem(CommonDataPresenter.UserQuery commonDataItem) {
        this.commonDataItem = commonDataItem;
        adapter.setData(groupType, commonDataItem, (PageController) getActivity());

        showNormalMode();
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Selection mode: rows become selectable, and the title shows the subtitle with a 取消 button
     * that returns to normal mode. The bottom delete button appears, disabled until something is
     * selected.
     */
    private void showCancelMode() {
        adapter.setEditMode(true);

        Title title = ((PageController) getActivity()).getTitleView();
        title.setMyTitle(titleProvider.getSubtitle());
        title.setRightButton(0, "取消", view -> onCancelClick(view));

        bottomButton.setVisibility(View.VISIBLE);
        bottomButton.setSingleButtonState(false, "刪除");
    }

    /**
     * Normal mode: rows leave edit mode and the bottom button is hidden; the right title button
     * enters selection mode only when the list has rows, otherwise its handler does nothing.
     */
    private void showNormalMode() {
        adapter.setEditMode(false);

        Title title = ((PageController) getActivity()).getTitleView();
        if (groupType.equals("VOUCHER_FRIEND"))
            title.setMyTitle(titleProvider.getSubtitle());
        else
            title.setMyTitle(titleProvider.getTitle());

        if ((adapter.getItemCount() != 0)) {
            title.setRightButton(7, null, view -> onDeleteModeClick(view));
        } else {
            title.setRightButton(0, null, view -> CommonDataDeleteFragment.onNoopClick(view));
        }
        bottomButton.setVisibility(View.GONE);
    }

    /**
     * Sends the selected keys for deletion on a background task. It returns early when detached,
     * because it needs the PageController host for the user list. Any earlier request is cancelled
     * first so only one delete is in flight. Both callbacks clear the loading state and pass the
     * response and code, or the error, to presenter, which calls the handlers from bindListeners.
     */
    public void deleteItems(String groupType, List<String> keys) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        setLoadingState(3);
        PageController pageController = (PageController) fragmentActivity;
        CommonDataPresenter.UserList userList = pageController.getFooterInfo();
        setLoading(true);
        cancelCall(pendingRequest);
        pendingRequest = new AsyncFetchTask<>(
                new RegularPaymentDeleteTask<>(
                        UserSession.getInstance(),
                        groupType,
                        keys,
                        userList,
                        modelClass),
                new TaskCallback.ValueCallback2<RegularPaymentDeleteTask.DeleteResult>() {
                    @Override
                    public void onSuccess(RegularPaymentDeleteTask.DeleteResult value) {
                        setLoading(false);
                        presenter.dispatchResult(value.getResponse(), value.getCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        setLoading(false);
                        presenter.dispatchError(t);
                    }
                });
        pendingRequest.execute();
    }

    private void onCancelClick(View v) {
        showNormalMode();
    }

    private static void onNoopClick(View v) {
        //do nothing
    }

    private void onDeleteModeClick(View v) {
        showCancelMode();
    }

    /**
     * Detaches the adapter listener, cancels an unfinished delete and resets the response handler,
     * tying all three to the view's lifetime.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        adapter.clearListener();
        cancelCall(pendingRequest);
        presenter.reset();
    }

    /**
     * Called by the adapter for a row's edit action; the host opens its dialog for this group and
     * item id.
     */
    @Override
    public void onEditClicked(String id) {
        setLoadingState(1);
        ((PageController) getActivity()).showDialog(groupType, id);
    }

    private void setLoadingState(int i) {
    }

    private void onDeleteAccepted(SimpleResponseV2 response, int code) {
        showDeleteSuccess();
    }

    private void onDeleteFinished(SimpleResponseV2 response, int code) {
        showDeleteSuccess();
    }

    /**
     * A failure code and a thrown error both show the same 刪除失敗 alert.
     */
    private void onDeleteFailedCode(int code) {
        showAlertDialog("刪除失敗", false, null);
    }

    private void onDeleteError(Throwable t) {
        showAlertDialog("刪除失敗", false, null);
    }

    private void showDeleteSuccess() {
        showAlertDialog(
                getString(R.string.common_data_delete_success_msg),
                false,
                null);
    }

    private void refreshEmptyState() {
    }
}
