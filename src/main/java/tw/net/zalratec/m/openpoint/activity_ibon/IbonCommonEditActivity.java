/*
 * Lets the user edit two ordered lists on one screen: the favorite buttons held by the common view
 * at the top, and the service groups listed in the recycler below. Groups can be dragged to
 * reorder them, and each group row's plus button adds an item to the common view. Both lists are
 * filled from a locally built setting on create, and again whenever a local broadcast signals new
 * custom setting data; that same setting backs the two reset dialogs. Confirm sends button ids and
 * group ids to the server in their on-screen order, and the success path stores them in
 * preferences and finishes with RESULT_OK. Edits and clicks also send analytics events.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import app.network.ApiCallback;
import app.network.RetryingCall;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.remote.IbonHomeButtonLoader;
import app.misc.DragItemCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.adapter.IbonButtonGroupAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson;
import tw.net.zalratec.m.openpoint.model.TaggedValue;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.IbonCommonView;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;

public class IbonCommonEditActivity extends BaseActivity
{
    /**
     * Top and bottom layouts act as drop targets for button drags (see setupDragListeners); the
     * divider shows only while the group list is scrolled away from its top.
     */
    private View topLayout;
    private View bottomLayout;
    private View scrollDivider;

    private IbonCommonView commonView;
    private ButtonBottom bottomButton;
    private RecyclerView groupRecycler;

    private IbonButtonGroupAdapter commonAdapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Created once in onCreate; its success handler is replaced on every save response so it
     * carries the key lists of that particular submit.
     */
    private ResponseHandler2<SimpleResponseV2> responseProcessor;

    /**
     * The save call in flight, if any; submitEdit cancels the previous one before starting
     * another, and onDestroy cancels it too.
     */
    private RetryingCall<SimpleResponseV2> request;

    /**
     * Last setting that reported itself loaded; stays null until then, and the reset dialogs pass
     * it as is, so a null here makes applyCustomSetting return without changing anything.
     */
    private IbonHomeButtonLoader.IbonHomeButtonResult customSetting;

    /**
     * Registered in onCreate and unregistered in onDestroy through the same LocalBroadcastManager
     * instance.
     */
    private BroadcastReceiver customSettingReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.inflateContent(R.layout.activity_ibon_common_edit);

        this.titleBar.setMyTitle(getString(R.string.ibon_home_common_edit_title));
        this.titleBar.setLeftButton(3, "", this::onBackClick);

        this.scrollDivider = findViewById(R.id.scroll_view_divider);
        this.topLayout = findViewById(R.id.ibon_common_edit_ll_top);
        this.bottomLayout = findViewById(R.id.ibon_common_edit_ll_bottom);
        this.commonView = (IbonCommonView) findViewById(R.id.ibon_common_view);
        this.groupRecycler = (RecyclerView) findViewById(R.id.ibon_common_edit_rl_group);
        this.bottomButton = (ButtonBottom) findViewById(R.id.bottom_button);

        // Order matters: loadCustomSetting calls applyCustomSetting, which uses commonAdapter, so
        // setupRecyclerView must have created the adapter before the load runs.
        this.initResponseProcessor();
        this.registerCustomSettingReceiver();
        this.setupCommonView();
        this.setupRecyclerView();
        this.setupDragListeners();
        this.loadCustomSetting();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Releases the common view and cancels any pending save call and its response handling,
        // since both refer back to this activity.
        this.commonView.release();
        this.cancelCall(this.request);
        this.cancelRequest(this.responseProcessor);

        if(this.customSettingReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.customSettingReceiver);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Screen name reported for analytics on every resume.
        GlobalApplication.setCurrentScreen(this, "服務首頁_常用功能_編輯");
    }

    private void initResponseProcessor()
    {
        // The response, server error and login error handlers all end in the same failure alert;
        // the path that saves locally and finishes is the success handler installed per response
        // in submitEdit.
        this.responseProcessor = new ResponseHandler2<>();
        this.responseProcessor.setView(this);
        this.responseProcessor.setResponseHandler(this::onSaveSuccess);
        this.responseProcessor.setServerErrorHandler(this::onSaveNetworkError);
        this.responseProcessor.setLoginErrorHandler(this::onSaveProcessError);
    }

    private void setupCommonView()
    {
        // Starts with an empty list so the view has one even if no setting is ever loaded.
        this.commonView.setCommonList(new ArrayList<>());
        this.commonView.attach(this, new IbonCommonView.CommonListener()
        {
            @Override
            public void onItemClicked(IbonHomeButtonJson.ButtonInfo item, int position)
            {
            }

            @Override
            public void onListChanged(int changeType, IbonHomeButtonJson.ButtonInfo info, int position)
            {
                // Change type 2 is logged as an add, 1 and 4 as a removal, 3 as a reorder with the
                // new position; any other type is not logged but still refreshes.
                switch(changeType)
                {
                    case 2:
                        logAddFunctionFrom(IbonCommonEditActivity.this, info);
                        break;

                    case 1:
                    case 4:
                        logRemoveFrom(IbonCommonEditActivity.this, info);
                        break;

                    case 3:
                        logReorderFrom(IbonCommonEditActivity.this, info, position);
                        break;
                }

                // After every change the group rows are redrawn and confirm is re-enabled only if
                // the common list is not below its minimum.
                refreshButtons();
            }

            @Override
            public void onEditRequested()
            {
            }

            @Override
            public void onResetRequested()
            {
                // This reset touches only the common buttons: applyCommon is true, which makes
                // applyCustomSetting ignore the group flag.
                logEditEventFrom(IbonCommonEditActivity.this, "點擊重置");

                new AlertDialog.Builder(IbonCommonEditActivity.this)
                                    .setMessage(IbonCommonEditActivity.this.getString(R.string.ibon_home_common_edit_reset_message))
                                    .setPositiveButton(IbonCommonEditActivity.this.getString(R.string.btn_yes), (d, w) -> applyCustomSettingFrom(IbonCommonEditActivity.this, customSetting, true, false))
                                    .setNegativeButton(IbonCommonEditActivity.this.getString(R.string.btn_no), null)
                                    .setCancelable(false)
                                    .create()
                                    .show();
            }
        });

        // The confirm button starts disabled and is enabled later by refreshButtons or
        // applyCustomSetting once the common list reaches its minimum.
        this.commonView.setMode(3);

        this.bottomButton.setLeftButtonState(true, getString(R.string.btn_cancel));
        this.bottomButton.setRightButtonState(false, getString(R.string.btn_confirm));
        this.bottomButton.showButtons(false, new ButtonBottom.ButtonBottomListener()
        {
            @Override
            public void onSingleClick()
            {
            }

            @Override
            public void onLeftClick()
            {
                logEditEventFrom(IbonCommonEditActivity.this, "點擊取消");
                // Cancel drops the edits but still finishes with RESULT_OK, the same result as
                // back and a saved confirm.
                finishWithResultFrom(IbonCommonEditActivity.this);
            }

            @Override
            public void onRightClick()
            {
                logEditEventFrom(IbonCommonEditActivity.this, "點擊確認");

                // Button ids are collected in the view's current order, skipping null entries; a
                // null list sends an empty id list rather than failing.
                List<IbonHomeButtonJson.ButtonInfo> commonList = commonView.getCurrentCommonList();
                List<String> favoriteButtonKeys = new ArrayList<>();
                if(commonList != null)
                {
                    for(IbonHomeButtonJson.ButtonInfo info : commonList)
                    {
                        if(info == null)
                            continue;

                        favoriteButtonKeys.add(info.getButtonId());
                    }
                }

                // Group ids follow the adapter's current order, which reflects any drag
                // reordering; null groups are skipped the same way.
                List<IbonHomeButtonJson.GroupRecord> groups = commonAdapter.getGroups();
                List<String> groupKeys = new ArrayList<>();
                if(groups != null)
                {
                    for(IbonHomeButtonJson.GroupRecord group : groups)
                    {
                        if(group == null)
                            continue;

                        groupKeys.add(group.getGroupId());
                    }
                }

                submitEditFrom(IbonCommonEditActivity.this, favoriteButtonKeys, groupKeys);
            }
        });
    }

    private void loadCustomSetting()
    {
        // If the local result is not loaded, the previous customSetting and the screen are left as
        // they are; a later broadcast triggers another attempt.
        IbonHomeButtonLoader.IbonHomeButtonResult setting = IbonHomeButtonLoader.createLocalResult();
        if(!setting.isLoaded())
            return;

        customSetting = setting;
        // Passing false for both flags takes the initial-load branch, which fills the favorites
        // and the ordered groups together.
        applyCustomSettingFrom(this, this.customSetting, false, false);
    }

    private void registerCustomSettingReceiver()
    {
        this.customSettingReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if(intent == null)
                    return;

                // Ignores any intent whose action differs, even though the filter below already
                // matches only this action.
                if(!"action_get_ibohome_custom_setting".equals(intent.getAction()))
                    return;

                loadCustomSettingFrom(IbonCommonEditActivity.this);
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(this.customSettingReceiver, new IntentFilter("action_get_ibohome_custom_setting"));
    }

    private void setupRecyclerView()
    {
        this.groupRecycler.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                if(groupRecycler == null || scrollDivider == null)
                    return;

                // The offset is 0 only at the very top, so the divider appears as soon as the list
                // has scrolled by any amount.
                if(groupRecycler.computeVerticalScrollOffset() > 0)
                    scrollDivider.setVisibility(View.VISIBLE);
                else
                    scrollDivider.setVisibility(View.GONE);
            }
        });

        this.commonAdapter = new IbonButtonGroupAdapter(this, new IbonButtonGroupAdapter.GroupCallback()
            {
                @Override
                public void onPlusClick(IbonHomeButtonJson.ButtonInfo info)
                {
                    commonView.addItem(info,false);
                }

                @Override
                public void onButtonClick(IbonHomeButtonJson.GroupRecord group, IbonHomeButtonJson.ButtonInfo info)
                {}

                @Override
                public void onDragStart(RecyclerView.ViewHolder viewHolder)
                {
                    // itemTouchHelper is assigned later in this method, before any touch can reach
                    // this callback, so it is set by the time a drag starts.
                    itemTouchHelper.startDrag(viewHolder);
                }

                @Override
                public void onResetClick()
                {
                    // Group resets are logged under the service group category, not the common
                    // edit category.
                    logServiceEventFrom(IbonCommonEditActivity.this,"點擊重置");

                    new AlertDialog.Builder(IbonCommonEditActivity.this)
                                        .setMessage(IbonCommonEditActivity.this.getString(R.string.ibon_home_common_edit_reset_message_group))
                                        .setPositiveButton(IbonCommonEditActivity.this.getString(R.string.btn_yes), (d, w) -> applyCustomSettingFrom(IbonCommonEditActivity.this, customSetting, false, true))
                                        .setNegativeButton(IbonCommonEditActivity.this.getString(R.string.btn_no), null)
                                        .setCancelable(false)
                                        .create()
                                        .show();
                }
            });

        // Edit mode is set before the adapter is attached so the first layout already draws rows
        // in edit form.
        this.commonAdapter.setEditMode(true);
        this.groupRecycler.setAdapter(this.commonAdapter);
        this.groupRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Dragging moves groups inside the adapter; canMoveTo allows a move only onto positions
        // the adapter reports as button items.
        this.itemTouchHelper = new ItemTouchHelper(new DragItemCallback(new DragItemCallback.DragListener()
            {
                @Override
                public void onDragStart(RecyclerView.ViewHolder viewHolder)
                {
                    commonAdapter.onItemSelected(viewHolder);
                }

                @Override
                public void onMove(int fromAdapterPosition, int toAdapterPosition)
                {
                    commonAdapter.moveGroup(fromAdapterPosition, toAdapterPosition);
                }

                @Override
                public void onClear(RecyclerView.ViewHolder viewHolder)
                {
                    commonAdapter.onItemCleared(viewHolder);
                    // Logs the dropped row's final adapter position, which logGroupReorder
                    // converts to a group index.
                    logGroupReorderFrom(IbonCommonEditActivity.this,viewHolder.getAdapterPosition());
                }

                @Override
                public boolean canMoveTo(int targetPosition)
                {
                    return commonAdapter.isButtonItem(targetPosition);
                }
            }));
        this.itemTouchHelper.attachToRecyclerView(this.groupRecycler);
    }

    private void setupDragListeners()
    {
        // The same listener serves both layouts, so a drop on either one is handled identically.
        View.OnDragListener dragListener = (v, event) -> onDrop(v, event);

        this.topLayout.setOnDragListener(dragListener);
        this.bottomLayout.setOnDragListener(dragListener);
    }

    private boolean onDrop(View view, DragEvent event)
    {
        // The local state is the TaggedValue attached when the drag began; only tag 0 is handled,
        // and only its ACTION_DROP logs the carried ButtonInfo as removed.
        TaggedValue taggedValue = (TaggedValue) event.getLocalState();

        if(taggedValue.getTag() == 0)
        {
            if(event.getAction() == DragEvent.ACTION_DROP)
            {
                IbonHomeButtonJson.ButtonInfo item = (IbonHomeButtonJson.ButtonInfo) taggedValue.getValue();

                logRemoveFrom(this, item);
                refreshButtons();

                // After the drop, a message warns the user if the common list is now under its
                // minimum size.
                if(this.commonView.isBelowMin())
                    showInfoMessage(getString(R.string.ibon_home_common_edit_under_min_limit));
            }
        }

        // Returns true for every event, because a listener that returns false on
        // ACTION_DRAG_STARTED gets no later events for that drag, including the drop.
        return true;
    }

    public boolean canRemoveButton(IbonHomeButtonJson.ButtonInfo info)
    {
        return this.commonView.isDuplicate(info);
    }

    private void refreshButtons()
    {
        // Redraws all group rows after the common list changes, then enables confirm only while
        // the list is at or above its minimum.
        this.commonAdapter.notifyDataSetChanged();

        this.bottomButton.setRightEnable(this.commonView.isBelowMin() == false);
    }

    /**
     * These static helpers forward to the instance methods so the anonymous listeners above can
     * reach them through the activity reference.
     */
    private static void logReorderFrom(IbonCommonEditActivity activity, IbonHomeButtonJson.ButtonInfo info, int position)
    {
        activity.logReorderFunction(info, position);
    }

    private static void logAddFunctionFrom(IbonCommonEditActivity activity, IbonHomeButtonJson.ButtonInfo info)
    {
        activity.logAddFunction(info);
    }

    private static void logRemoveFrom(IbonCommonEditActivity activity, IbonHomeButtonJson.ButtonInfo info)
    {
        activity.logRemoveFunction(info);
    }

    private static void logGroupReorderFrom(IbonCommonEditActivity activity, int position)
    {
        activity.logGroupReorder(position);
    }

    private static void logEditEventFrom(IbonCommonEditActivity activity, String eventName)
    {
        activity.logEditEvent(eventName);
    }

    private static void logServiceEventFrom(IbonCommonEditActivity activity, String eventName)
    {
        activity.logServiceEvent(eventName);
    }

    private static void loadCustomSettingFrom(IbonCommonEditActivity activity)
    {
        activity.loadCustomSetting();
    }

    private static void applyCustomSettingFrom(IbonCommonEditActivity activity, IbonHomeButtonLoader.IbonHomeButtonResult setting, boolean applyCommon, boolean applyGroup)
    {
        activity.applyCustomSetting(setting, applyCommon, applyGroup);
    }

    private static void finishWithResultFrom(IbonCommonEditActivity activity)
    {
        activity.finishWithResult();
    }

    private static void submitEditFrom(IbonCommonEditActivity activity, List<String> buttonIds, List<String> groupIds)
    {
        activity.submitEdit(buttonIds, groupIds);
    }

    /**
     * Three cases: applyCommon true resets the common list to the recommended buttons; applyGroup
     * true alone resets the groups to their default order; both false (initial load) fills
     * favorites and the ordered groups.
     */
    private void applyCustomSetting(IbonHomeButtonLoader.IbonHomeButtonResult setting, boolean applyCommon, boolean applyGroup)
    {
        if(setting == null)
            return;

        List<IbonHomeButtonJson.ButtonInfo> favoriteButtons = setting.getFavoriteButtons();
        List<IbonHomeButtonJson.ButtonInfo> recommendedButtons = setting.getRecommendedButtons();
        List<IbonHomeButtonJson.GroupRecord> orderedGroups = setting.getOrderedGroups();
        List<IbonHomeButtonJson.GroupRecord> groups = setting.getGroups();
        HashMap<String, List<IbonHomeButtonJson.ButtonInfo>> buttonsByGroup = setting.getButtonsByGroup();

        if(applyCommon)
        {
           /*
             * 還原預設值走這邊
             * 只重置常用功能按鈕
             * */
            this.commonView.setCommonList(recommendedButtons);

            // Refreshes so confirm reflects the new list; the group-only branch leaves the common
            // list alone and so needs no refresh.
            refreshButtons();
        }
        else
        {
            if(applyGroup)
            {
                /*
                 * 還原預設值走這邊
                 * 只重置服務群組按鈕群
                 * */
                this.commonAdapter.setData(groups, buttonsByGroup);
            }
            else
            {
                this.commonView.setCommonList(favoriteButtons);
                this.commonAdapter.setData(orderedGroups, buttonsByGroup);

                // Only the confirm state is updated here; setData on the adapter already supplies
                // fresh group rows.
                this.bottomButton.setRightEnable(this.commonView.isBelowMin() == false);
            }
        }
    }

    private void submitEdit(List<String> favoriteButtonKeys, List<String> groupKeys)
    {
        // The loading indicator is shown before the new call and cleared by both the failure and
        // the response callbacks.
        setLoading(true);
        cancelCall(this.request);

        this.request = ServiceRegistry.getInstance(this)
                                        .getHttpClient()
                                        .getApiService()
                                        .saveCustomSetting(favoriteButtonKeys, groupKeys);
        this.request.enqueue(new Callback<SimpleResponseV2>()
        {
            @Override
            public void onFailure(Call<SimpleResponseV2> call, Throwable error)
            {
                IbonCommonEditActivity.this.setLoading(false);
                responseProcessor.dispatchError(error);
            }

            @Override
            public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response)
            {
                IbonCommonEditActivity.this.setLoading(false);
                // A new success handler is built for each response from the keys captured in this
                // submit, so what gets saved locally is exactly what was sent.
                responseProcessor.setSuccessHandler(new SaveResultHandler(favoriteButtonKeys, groupKeys, IbonCommonEditActivity.this::saveLocal));
                // The body may be null on an error status; it is passed together with the HTTP
                // code for the handler to sort out.
                responseProcessor.handleResponse(response.body(), response.code());
            }
        });
    }

    private void saveLocal(List<String> favoriteButtonKeys, List<String> groupKeys)
    {
        // Preferences are written before finishing so the caller sees the new order when it reads
        // them on RESULT_OK.
        AppPreferences.setIbonHomeCustomDefaultRecords(favoriteButtonKeys);
        AppPreferences.setIbonHomeCustomGroupRecords(groupKeys);

        finishWithResult();
    }

    private void onSaveSuccess(SimpleResponseV2 responseBody, int statusCode)
    {
        showUpdateFailAlert();
    }

    private void onSaveNetworkError(Throwable error)
    {
        showUpdateFailAlert();
    }

    private void onSaveProcessError(Throwable error)
    {
        showUpdateFailAlert();
    }

    private void showUpdateFailAlert()
    {
        showAlertDialog(getString(R.string.ibon_home_common_update_fail_alert), false, null);
    }

    private void finishWithResult()
    {
        setResult(RESULT_OK);
        finish();
    }

    private void logAddFunction(IbonHomeButtonJson.ButtonInfo info)
    {
        if(info == null)
            return;

        List<Pair<String, String>> paramList = new ArrayList<>();

        // For a button named X the value sent is "加入常用功能_X"; a null info sends no event at all.
        paramList.add(new Pair<String, String>("行為", String.format("%s_%s", "加入常用功能", info.getButtonName())));

        GlobalApplication.sendEvent("編輯常用功能", paramList);
    }

    private void logReorderFunction(IbonHomeButtonJson.ButtonInfo info, int position)
    {
        if(info == null)
            return;

        List<Pair<String, String>> paramList = new ArrayList<>();

        // The position is appended as given; for button X at position 2 the value is
        // "常用功能Button排序_X_2".
        paramList.add(new Pair<String, String>("行為", String.format("%s_%s_%s", "常用功能Button排序", info.getButtonName(), position)));

        GlobalApplication.sendEvent("編輯常用功能", paramList);
    }

    private void logRemoveFunction(IbonHomeButtonJson.ButtonInfo info)
    {
        if(info == null)
            return;

        List<Pair<String, String>> paramList = new ArrayList<>();

        paramList.add(new Pair<String, String>("行為", String.format("%s_%s", "移除常用功能", info.getButtonName())));

        GlobalApplication.sendEvent("編輯常用功能", paramList);
    }

    private void logGroupReorder(int position)
    {
        List<IbonHomeButtonJson.GroupRecord> groups = commonAdapter.getGroups();
        // An adapter position that maps outside the group list (negative or too large) sends no
        // event.
        int groupIndex = commonAdapter.toGroupIndex(position);

        if(groups == null || groupIndex < 0 || groupIndex >= groups.size())
            return;

        IbonHomeButtonJson.GroupRecord group = groups.get(groupIndex);

        if(group == null)
            return;

        List<Pair<String, String>> paramList = new ArrayList<>();

        // The index is logged 1-based: the first group, at index 0, is sent as "群組排序_<name>_1".
        paramList.add(new Pair<String, String>("行為", String.format("%s_%s_%s", "群組排序", group.getGroupName(), groupIndex + 1)));

        GlobalApplication.sendEvent("編輯常用功能", paramList);
    }

    private void logEditEvent(String action)
    {
        if(action == null)
            return;

        List<Pair<String, String>> paramList = new ArrayList<>();

        paramList.add(new Pair<String, String>("行為", action));

        GlobalApplication.sendEvent("編輯常用功能", paramList);
    }

    private void logServiceEvent(String action)
    {
        if(action == null)
            return;

        List<Pair<String, String>> paramList = new ArrayList<>();

        paramList.add(new Pair<String, String>("行為", action));

        // Same shape as logEditEvent, but sent under the service group event name.
        GlobalApplication.sendEvent("服務群組功能", paramList);
    }

    private void onBackClick(View view)
    {
        logEditEvent("點擊返回");
        finishWithResult();
    }

    /**
     * Holds the key lists from one submit and hands them to the callback when the processor
     * reports success; the response body and status code are ignored.
     */
    private static class SaveResultHandler implements ApiCallback.ResultListener<SimpleResponseV2>
    {
        private final List<String> buttonKeys;
        private final List<String> groupKeys;
        private final ResultListener callback;

        public SaveResultHandler(List<String> buttonKeys, List<String> groupKeys, ResultListener callback)
        {
            this.buttonKeys = buttonKeys;
            this.groupKeys = groupKeys;
            this.callback = callback;
        }

        @Override
        public void onResult(SimpleResponseV2 result, int statusCode)
        {
            if(this.callback != null)
                this.callback.onResult(this.buttonKeys, this.groupKeys);
        }

        public interface ResultListener
        {
            void onResult(List<String> buttonKeys, List<String> groupKeys);
        }
    }
}
