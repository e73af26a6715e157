/*
 * Shows the notification center as three swipeable tabs of notification lists (activity, personal
 * and announcement), each a NotifyListFragment built by NotifyTabItem. onCreate builds the tabs,
 * picks the start tab from the "key_cata" extra, then starts an unread-count load. The load's
 * result passes through the ApiResponseHandler listener into uiModel, and refreshFragments hands
 * it to each live fragment. Read-all, save, cancel and back look the fragments up by position with
 * pagerAdapter.findFragment and skip any that are missing, unattached or of another type.
 * Cancelling edits with unsaved changes, or leaving with them, asks for confirmation first, and a
 * detail screen that returns RESULT_OK closes this screen too.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.fragment.NotifyListFragment;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_model.NotifyCenterUIModel;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import tw.net.zalratec.openpoint.uiux_task.usecase.UnreadCountUseCase;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;

/**
 * UIUX Activity - 通知中心
 */

public class UiuxNotifyCenterActivity extends BaseActivity implements View.OnClickListener, NotifyListFragment.Listener {

    /**
     * Null until onCreate assigns it; the read-all handler checks it before use.
     */
    private ViewPager viewPager;

    /**
     * Holds the cancel and save buttons; hidden at start and again after a cancel or a save.
     */
    private View editSaveLayout;

    /**
     * Edit flag passed to each fragment along with its records in refreshFragments; cleared when
     * editing is cancelled.
     */
    private boolean editMode;

    private TabPagerAdapter pagerAdapter;

    /**
     * The one pending unread-count load; loadData cancels the previous one before replacing it,
     * and onDestroy cancels it.
     */
    private TaskRunner<UnreadCountUseCase.UnreadCountResult> loadTask;

    private ApiResponseHandler<NotifyCenterUIModel> presenter;

    /**
     * Latest result from the presenter; null until a result is delivered, and refreshFragments
     * does nothing while it or its result is null.
     */
    private NotifyCenterUIModel uiModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.uiux_activity_notify_center);

        titleBar.setMyTitle(getString(R.string.notify_center_title));
        // Routes the left title button through onBackPressed so the unsaved-changes check runs
        // there too.
        titleBar.setLeftButton(2, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // 全部已讀
        String cata = getIntent().getStringExtra("key_cata");
        // Read-all acts only on the page currently shown, found by its position; nothing happens
        // before the pager exists or when that page's fragment is not an attached
        // NotifyListFragment.
        titleBar.setRightButton(0, getString(R.string.notify_center_title_read_all), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager == null) return;
                int position = viewPager.getCurrentItem();
                Fragment fragment = pagerAdapter.findFragment(getSupportFragmentManager(), position);
                markAllRead(fragment);
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        editSaveLayout = findViewById(R.id.edit_save_layout);
        View cancelText = findViewById(R.id.edit_cancel_text);
        View saveText = findViewById(R.id.edit_save_text);

        // Tab order fixes the position-to-list mapping used everywhere else: 0 activity, 1
        // personal, 2 announcement, and each index is also passed into its fragment.
        List<TabPagerAdapter.TabItem> tabItems = new ArrayList<>();
        tabItems.add(new NotifyTabItem(getString(R.string.notify_center_tab_activity), 0));
        tabItems.add(new NotifyTabItem(getString(R.string.notify_center_tab_personal), 1));
        tabItems.add(new NotifyTabItem(getString(R.string.notify_center_tab_announce), 2));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
        // With only three tabs, a limit of 3 keeps every page's fragment alive once created.
        // Position lookups for all three tabs in refresh, save, cancel and back can then find
        // them, instead of skipping a destroyed neighbour.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);


        //增加ViewPager換頁監聽
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs a screen view for the newly selected tab by position; positions outside 0
                // to 2 log nothing.
                switch (position){
                    case 0:
                        GlobalApplication.trackScreen(UiuxNotifyCenterActivity.this, "通知中心_活動訊息");
                        break;
                    case 1:
                        GlobalApplication.trackScreen(UiuxNotifyCenterActivity.this, "通知中心_個人訊息");
                        break;
                    case 2:
                        GlobalApplication.trackScreen(UiuxNotifyCenterActivity.this, "通知中心_系統公告");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The "key_cata" extra is one-based: "1", any unknown value or no value stays on tab 0 and
        // logs its screen here, while "2" and "3" switch to tabs 1 and 2 and leave the logging to
        // onPageSelected. For example "3" posts setCurrentItem(2, false), which fires
        // onPageSelected(2) and logs the announcement screen.
        if (!TextUtils.isEmpty(cata)) {
            switch (cata) {
                case "1":
                    GlobalApplication.trackScreen(UiuxNotifyCenterActivity.this, "通知中心_活動訊息");
                    break;
                case "2":
                    // Posting defers the switch to the view's message queue so it runs after
                    // onCreate has attached the adapter and tab layout; if it throws, the trace is
                    // printed and the pager stays on tab 0.
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                viewPager.setCurrentItem(1,false);//第一个參數就是指定的item,第二個是否移動(true 的話會有滑動的時間)
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case "3":
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                viewPager.setCurrentItem(2,false);//第一个參數就是指定的item,第二個是否移動(true 的話會有滑動的時間)
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                default:
                    GlobalApplication.trackScreen(UiuxNotifyCenterActivity.this, "通知中心_活動訊息");
                    break;
            }
        } else {
            GlobalApplication.trackScreen(UiuxNotifyCenterActivity.this, "通知中心_活動訊息");
        }

        editSaveLayout.setVisibility(View.GONE);
        cancelText.setOnClickListener(this);
        saveText.setOnClickListener(this);

        // The presenter must exist before loadData, because the task callbacks deliver into it.
        initPresenter();

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and cancels any pending load so no result reaches this activity
        // after it is destroyed.
        presenter.release();
        cancel(loadTask);
    }

    @Override
    public void onBackPressed() {
        // Sums unsaved edits across all three tabs. If any are pending it asks first, and only the
        // positive button leaves; the negative button or a dismissed dialog keeps the screen open.
        // With none pending it leaves at once.
        if (pagerAdapter != null) {
            Fragment fragment0 = pagerAdapter.findFragment(getSupportFragmentManager(), 0);
            Fragment fragment1 = pagerAdapter.findFragment(getSupportFragmentManager(), 1);
            Fragment fragment2 = pagerAdapter.findFragment(getSupportFragmentManager(), 2);
            int countUnsaved = countUnsaved(fragment0) + countUnsaved(fragment1) + countUnsaved(fragment2);
            if (countUnsaved > 0) {
                dialogBuilder().setTitleRes(R.string.notify_center_alert_title)
                        .setMessageRes(R.string.notify_center_alert_not_saved_content)
                        .setCancelable(true)
                        .setNegativeText(R.string.dialog_btn_cancel)
                        .setPositiveText(R.string.dialog_btn_ok)
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Calls the superclass directly so this override's unsaved check
                                // does not run again.
                                UiuxNotifyCenterActivity.super.onBackPressed();
                            }
                        })
                        .show();

            } else
                super.onBackPressed();
        }
    }

    private void initPresenter() {
        presenter = new ApiResponseHandler<>();
        presenter.attach(this);
        // Each delivered result replaces uiModel and pushes the new lists to the tabs; the source
        // argument is not used.
        presenter.setListener(new ApiCallbacks.ApiResponseListener<NotifyCenterUIModel>() {
            @Override
            public void onResponse(NotifyCenterUIModel result, int source) {
                uiModel = result;
                refreshFragments();
            }
        });
    }

    /**
     * Shows the loading indicator, drops any earlier load and starts an unread-count use case.
     * Success and error both hide the indicator before handing off to the presenter.
     */
    private void loadData() {
        showLoading(true);
        cancel(loadTask);
        loadTask = new TaskRunner<>(new UnreadCountUseCase(true, false), new TaskCallbacks.TaskCallback<UnreadCountUseCase.UnreadCountResult>() {
            @Override
            public void onSuccess(UnreadCountUseCase.UnreadCountResult result) {
                showLoading(false);
                presenter.deliverResult(result.getData(), result.getSource());
            }

            @Override
            public void onError(Throwable error) {
                showLoading(false);
                presenter.deliverError(error);
            }
        });
        loadTask.execute();
    }

    @Override
    public void refreshFragments() {
        // Gives each attached tab its own list together with the current editMode: activity to 0,
        // personal to 1, announcement to 2. A tab whose fragment is missing or not yet added is
        // skipped.
        if (uiModel != null && uiModel.getResult() != null) {
            Fragment fragment0 = pagerAdapter.findFragment(getSupportFragmentManager(), 0);
            if (fragment0 != null && fragment0.isAdded() && fragment0 instanceof NotifyListFragment) {
                ((NotifyListFragment) fragment0).setRecords(uiModel.getResult().getActivityMsgs(), editMode);
            }
            Fragment fragment1 = pagerAdapter.findFragment(getSupportFragmentManager(), 1);
            if (fragment1 != null && fragment1.isAdded() && fragment1 instanceof NotifyListFragment) {
                ((NotifyListFragment) fragment1).setRecords(uiModel.getResult().getPersonalMsgs(), editMode);
            }
            Fragment fragment2 = pagerAdapter.findFragment(getSupportFragmentManager(), 2);
            if (fragment2 != null && fragment2.isAdded() && fragment2 instanceof NotifyListFragment) {
                ((NotifyListFragment) fragment2).setRecords(uiModel.getResult().getAnnounceMsgs(), editMode);
            }
        }
    }

    @Override
    public void openRecordDetail(NotifyCenterUIModel.Record record) {
        // Passes the record as the "key_single_record" extra that the detail screen reads, under
        // request code 0, which onActivityResult handles.
        Intent intent = new Intent(this, UiuxNotifyCenterDetailActivity.class);
        intent.putExtra("key_single_record", record);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // The detail screen sets RESULT_OK after navigating onward from a record, so this
                // list closes as well instead of being returned to.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_cancel_text:
                if (pagerAdapter != null) {
                    Fragment fragment0 = pagerAdapter.findFragment(getSupportFragmentManager(), 0);
                    Fragment fragment1 = pagerAdapter.findFragment(getSupportFragmentManager(), 1);
                    Fragment fragment2 = pagerAdapter.findFragment(getSupportFragmentManager(), 2);
                    int countUnsaved = countUnsaved(fragment0) + countUnsaved(fragment1) + countUnsaved(fragment2);
                    // Cancelling with unsaved changes needs confirmation. Only the positive button
                    // leaves edit mode on all three tabs and hides the bar, and the negative
                    // button changes nothing. Without unsaved changes, edit mode is left directly.
                    if (countUnsaved > 0) {
                        dialogBuilder().setTitleRes(R.string.notify_center_alert_title)
                                .setMessageRes(R.string.notify_center_alert_not_saved_content)
                                .setCancelable(true)
                                .setNegativeText(R.string.dialog_btn_cancel)
                                .setPositiveText(R.string.dialog_btn_ok)
                                .setNegativeListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setPositiveListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (pagerAdapter != null) {
                                            editMode = false;
                                            // The fragments are looked up again here because the
                                            // dialog answer arrives some time after the lookup
                                            // above.
                                            Fragment fragment0 = pagerAdapter.findFragment(getSupportFragmentManager(), 0);
                                            Fragment fragment1 = pagerAdapter.findFragment(getSupportFragmentManager(), 1);
                                            Fragment fragment2 = pagerAdapter.findFragment(getSupportFragmentManager(), 2);
                                            setFragmentEditing(fragment0, false);
                                            setFragmentEditing(fragment1, false);
                                            setFragmentEditing(fragment2, false);
                                            editSaveLayout.setVisibility(View.GONE);
                                        }
                                    }
                                })
                                .show();

                    } else {
                        if (pagerAdapter != null) {
                            editMode = false;
                            setFragmentEditing(fragment0, false);
                            setFragmentEditing(fragment1, false);
                            setFragmentEditing(fragment2, false);
                            editSaveLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.edit_save_text:
                if (pagerAdapter != null) {
                    Fragment fragment0 = pagerAdapter.findFragment(getSupportFragmentManager(), 0);
                    Fragment fragment1 = pagerAdapter.findFragment(getSupportFragmentManager(), 1);
                    Fragment fragment2 = pagerAdapter.findFragment(getSupportFragmentManager(), 2);
                    // Each attached tab saves its own changes; the bar is hidden even when some
                    // tabs were skipped.
                    saveFragment(fragment0);
                    saveFragment(fragment1);
                    saveFragment(fragment2);
                    editSaveLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * This helper and the three below share one guard: a null, unattached or
     * non-NotifyListFragment fragment is ignored.
     */
    private void setFragmentEditing(Fragment fragment, boolean editing) {
        if (fragment != null && fragment.isAdded() && fragment instanceof NotifyListFragment) {
            ((NotifyListFragment) fragment).setEditMode(editing);
        }
    }

    /**
     * Counts a skipped fragment as 0, so the three-tab sums in onBackPressed and cancel cover only
     * live tabs; for example counts of 2 and 0 plus a missing tab give 2, which brings up the
     * dialog.
     */
    private int countUnsaved(Fragment fragment) {
        if (fragment != null && fragment.isAdded() && fragment instanceof NotifyListFragment) {
            return ((NotifyListFragment) fragment).getUnsavedCount();
        } else {
            return 0;
        }
    }

    private void saveFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded() && fragment instanceof NotifyListFragment) {
            ((NotifyListFragment) fragment).saveChanges();
        }
    }

    private void markAllRead(Fragment fragment) {
        if (fragment != null && fragment.isAdded() && fragment instanceof NotifyListFragment) {
            ((NotifyListFragment) fragment).markAllRead();
        }
    }

    /**
     * Builds each tab's fragment from the index it was given, so the fragment knows which list it
     * holds.
     */
    private static class NotifyTabItem extends TabPagerAdapter.TabItem {

        private int tabIndex;

        NotifyTabItem(String title, int index) {
            setTitle(title);
            tabIndex = index;
        }

        @Override
        protected Fragment createFragment() {
            return NotifyListFragment.newInstance(tabIndex);
        }

    }
}
