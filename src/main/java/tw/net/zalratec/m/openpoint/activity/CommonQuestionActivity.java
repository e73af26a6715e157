/*
 * Shows frequently asked questions in one flat LinearLayout inside a ScrollView, where group
 * headers, question rows and answer panels are all siblings. Groups load once, at creation.
 * Tapping a closed header closes all groups and inserts its question rows right after it, and
 * tapping a question inserts one answer panel directly below it. Order in the container therefore
 * carries the tree: questions follow their group and an answer follows its question. An optional
 * GoPageModel from the launching intent names a group id to open and scroll to once both the
 * groups and window focus are present.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.CommonQuestionLoader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.misc.CommonUtils;
import app.openpoint.ui.ResponseHandler2;
import task.async.AsyncFetchTask;
import app.task2.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._DES001_get_common_question.CommonQuestion;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class CommonQuestionActivity extends BaseActivity {

    private ScrollView scrollView;
    private LinearLayout container;
    private View emptyView;
    /**
     * Null until the first successful load; onWindowFocusChanged treats a non-null value as the
     * sign that header rows exist.
     */
    private List<CommonQuestion.QuestionGroup> groups;
    private AsyncFetchTask<CommonQuestionLoader.QuestionResult> requestTask;
    private ResponseHandler2<CommonQuestion> loader;
    /**
     * Read from the intent before super.onCreate and cleared after its first use.
     */
    private GoPageModel goPageModel;

    private QuestionItemView.QuestionToggleListener questionClickListener;
    private GroupItemView.GroupToggleListener groupClickListener;

    /**
     * expanded is the header's state before the tap. An open header is closed and every non-header
     * row is removed; a closed one first closes all groups, then gets its question rows inserted.
     */
    private void onGroupToggled(View view, boolean expanded) {
        if (expanded) {
            expandGroup(view);
        } else {
            collapseAllGroups();
            showGroupRecords(view);
        }
    }

    /**
     * expanded is the row's state before the tap. Closing removes the one answer panel after the
     * row; opening first closes every question and removes every panel, then inserts a fresh
     * panel.
     */
    private void onQuestionToggled(View view, boolean expanded) {
        if (expanded) {
            collapseQuestion(view);
        } else {
            collapseAllQuestions();
            expandQuestion(view);
        }
    }

    private void collapseQuestion(View view) {
        ((QuestionItemView) view).collapse();

        // Assumes the child directly after an open question is its answer panel, which
        // expandQuestion places there.
        int currentIndex = container.indexOfChild(view);
        container.removeViews(currentIndex + 1, 1);
    }

    /**
     * Runs for an open header: marks this header closed and removes every non-header child,
     * leaving only group headers.
     */
    private void expandGroup(View view) {
        ((GroupItemView) view).collapse();
        // 更新container上的view
        int numChildren = container.getChildCount();
        // Children are copied first because removing views while indexing the live container would
        // shift later indices and skip rows.
        List<View> subViews = new ArrayList<>();
        for (int i = 0; i < numChildren; i++) {
            subViews.add(container.getChildAt(i));
        }
        for (int i = 0; i < subViews.size(); i++) {
            if (!(subViews.get(i) instanceof GroupItemView)) {
                container.removeView(subViews.get(i));
            }
        }
    }

    /**
     * Sends one analytics event with the group name as its only parameter; nothing is sent when
     * the group or its name is null.
     */
    private void trackGroupClick(CommonQuestion.QuestionGroup group) {
        if (group != null) {
            String title = group.getGroupName();
            if (title != null) {
                List<Pair<String,String>> params = new ArrayList<>();
                params.add(new Pair<>("標題", title));
                GlobalApplication.sendEvent("常見問題_分類", params);
            }
        }
    }

    private void trackQuestionClick(CommonQuestion.Record record) {
        if (record != null) {
            String title = record.getQuestion();
            if (title != null) {
                List<Pair<String,String>> params = new ArrayList<>();
                params.add(new Pair<>("標題", title));
                GlobalApplication.sendEvent("常見問題_問題", params);
            }
        }
    }

    private void initListeners() {
        this.groupClickListener = (view, expanded) -> {
            this.onGroupToggled(view, expanded);
        };

        this.questionClickListener = (view, expanded) -> {
            this.onQuestionToggled(view, expanded);
        };
    }

    private void collapseAllGroups() {
        int numChildren = container.getChildCount();
        List<View> subViews = new ArrayList<>();
        for (int i = 0; i < numChildren; i++) {
            subViews.add(container.getChildAt(i));
        }

        // Headers stay but show the closed icon; every other child, question rows and answer
        // panels alike, is removed.
        for (View v : subViews) {
            if (v instanceof GroupItemView) {
                ((GroupItemView) v).collapse();
            } else {
                container.removeView(v);
            }
        }
    }

    private void collapseAllQuestions() {
        int numChildren = container.getChildCount();
        List<View> subViews = new ArrayList<>();
        for (int i = 0; i < numChildren; i++) {
            subViews.add(container.getChildAt(i));
        }

        // Question rows stay and are restyled as closed, headers are left as they are, and any
        // other child, such as an answer panel, is removed.
        for (View v: subViews) {
            if (v instanceof QuestionItemView) {
                ((QuestionItemView)v).collapse();
            } else if (v instanceof GroupItemView) {
            } else {
                container.removeView(v);
            }
        }
    }

    private void expandQuestion(View view) {
        if (view instanceof QuestionItemView) {
            QuestionItemView questionView = (QuestionItemView) view;
            trackQuestionClick(questionView.getRecord());
            questionView.expand();
            // 建立內部顯示的答案view
            View answerView = LayoutInflater.from(this).inflate(R.layout.item_common_question_answer_item, container, false);
            TextView textViewAnswerContent = answerView.findViewById(R.id.text_view_answer_content);
            View answerBottomLine = answerView.findViewById(R.id.view_answer_bottom_line);
            View answerBottomSpace = answerView.findViewById(R.id.view_answer_bottom_space);
            textViewAnswerContent.setText(CommonUtils.toSpannableText(this, questionView.getAnswer(), true));
            textViewAnswerContent.setHighlightColor(Color.TRANSPARENT);
            textViewAnswerContent.setMovementMethod(new LinkMovementMethod());
            // Indices are read after collapseAllQuestions has removed the old panel, so they match
            // the current container.
            int totalCount = container.getChildCount();
            int currentIndex = container.indexOfChild(view);
            int answerIndex = currentIndex + 1;
            // The next sibling picks the panel's bottom: another question in the same group gets a
            // spacer, while a group header, any other view or the end of the list gets a divider.
            // With [G0, Q0, Q1, G1], opening Q0 at index 1 finds Q1 at index 2 and shows the
            // spacer; opening Q1 finds G1 and shows the line.
            if (totalCount > answerIndex) {
                View underAnswerView = container.getChildAt(answerIndex);
                if (underAnswerView instanceof GroupItemView) {
                    answerBottomLine.setVisibility(View.VISIBLE);
                    answerBottomSpace.setVisibility(View.GONE);
                } else if (underAnswerView instanceof QuestionItemView) {
                    answerBottomLine.setVisibility(View.GONE);
                    answerBottomSpace.setVisibility(View.VISIBLE);
                } else {
                    answerBottomLine.setVisibility(View.VISIBLE);
                    answerBottomSpace.setVisibility(View.GONE);
                }
            } else {
                answerBottomLine.setVisibility(View.VISIBLE);
                answerBottomSpace.setVisibility(View.GONE);
            }
            container.addView(answerView, answerIndex);
        }
    }

    /**
     * Adds one header per group in list order, all closed; question rows are only created when a
     * header opens.
     */
    private void addGroupViews(List<CommonQuestion.QuestionGroup> groups) {
        for (CommonQuestion.QuestionGroup group : groups) {
            GroupItemView groupView = new GroupItemView(this);
            groupView.bind(group, this.groupClickListener);
            container.addView(groupView);
        }
    }

    private void showGroupRecords(View view) {
        if (view instanceof GroupItemView) {
            GroupItemView groupView = (GroupItemView) view;
            trackGroupClick(groupView.getData());
            groupView.expand();
            int currentIndex = container.indexOfChild(view);
            List<CommonQuestion.Record> records = groupView.getRecordList();
            // Rows go in at consecutive positions after the header: a header at index 2 with three
            // records puts them at 3, 4 and 5, keeping record order.
            for (int i = 0; i < records.size(); i++) {
                QuestionItemView questionView = new QuestionItemView(this);
                questionView.bind(records.get(i), this.questionClickListener);
                container.addView(questionView, currentIndex + i + 1);
            }
        }
    }

    private void loadCommonQuestions() {
        setLoading(true);
        cancelMemberUsage(requestTask);

        requestTask = new AsyncFetchTask<>(new CommonQuestionLoader(),
            new TaskCallback.ValueCallback2<CommonQuestionLoader.QuestionResult>() {
                @Override
                public void onSuccess(CommonQuestionLoader.QuestionResult output) {
                    setLoading(false);
                    // The empty view is hidden on any success, even when getGroups() returns null
                    // and no rows are added.
                    emptyView.setVisibility(View.GONE);
                    if (output.getGroups() != null) {
                        groups = output.getGroups();
                        addGroupViews(groups);
                        // Focus that came before the list left the jump waiting for these rows.
                        if (hasWindowFocus()) {
                            onWindowFocusChanged(true);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    setLoading(false);
                    // Errors go to the ResponseHandler2 made in onCreate, which was given this
                    // activity as its view.
                    loader.dispatchError(e);
                }
            });
        requestTask.execute();
    }

    private void scrollToQuestion(String memo) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof GroupItemView) {
                GroupItemView groupView = (GroupItemView)v;
                // Only group headers are checked, and the memo is compared with the text form of
                // the group id. The simulated click takes the same toggle path as a tap, so a
                // closed header closes the other groups and inserts its questions.
                if (!TextUtils.isEmpty(String.valueOf(groupView.group.getGroupId())) &&
                    String.valueOf(groupView.group.getGroupId()).equals(memo)) {
                    groupView.performContainerClick();
                    // Scrolling waits 300 ms so the newly inserted rows can be laid out before the
                    // header's top offset is read; only the first matching header is used.
                    scrollView.postDelayed(() -> {
                        scrollTo(v);
                    }, 300);
                    return;
                }
            }
        }
    }

    /**
     * Stores the GoPageModel under the key readGoPage reads; if it is null, no jump happens.
     */
    public static Intent createIntent(Context context, GoPageModel goPageModel) {
        Intent intent = new Intent();
        intent.setClass(context, CommonQuestionActivity.class);
        intent.putExtra("intent_key_go_page", (Parcelable)goPageModel);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.readGoPage(getIntent());

        super.onCreate(savedInstanceState);
        this.inflateContent(R.layout.activity_common_question);
        this.titleBar.setMyTitle(getString(R.string.member_common_question));
        this.titleBar.setLeftButton(3, null, this::onBackClick);
        this.scrollView = findViewById(R.id.scroll_view);
        this.container = findViewById(R.id.container);
        this.emptyView = findViewById(R.id.empty_view);
        this.loader = new ResponseHandler2<>();
        this.loader.setView(this);

        this.initListeners();
        this.loadCommonQuestions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both the fetch task and the response handler through the base-class helpers.
        cancelMemberUsage(requestTask);
        cancelRequest(this.loader);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(this, "常見問題");
    }

    /**
     * goPageModel is cleared before scrolling, so the jump runs at most once. It waits for the
     * groups: if they have not loaded when focus first arrives, their arrival runs it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (goPageModel != null && groups != null) {
            String memo = goPageModel.getMemo();
            goPageModel = null;
            if (!TextUtils.isEmpty(memo)) {
                scrollToQuestion(memo);
            }
        }
    }

    private void scrollTo(View targetView) {
        // Scrolls vertically to the row's top edge within the container; x stays at 0.
        scrollView.smoothScrollTo(0, targetView.getTop());
    }

    /**
     * Group header row. bind must run before collapse, expand or performContainerClick, since it
     * looks up the icon and the click area those use.
     */
    public static class GroupItemView extends RelativeLayout {
        private CommonQuestion.QuestionGroup group;
        private RelativeLayout groupContainer;
        private GroupToggleListener listener;
        private ImageView statusIcon;
        /**
         * State of this header's icon only; the activity reads it on each tap to decide whether to
         * open or close.
         */
        private boolean expanded = false;

        public GroupItemView(Context context) {
            super(context);
            this.inflateLayout();
        }

        public void collapse() {
            this.expanded = false;
            this.statusIcon.setImageResource(R.drawable.btn_cell_divider_extend_n);
        }

        public void expand() {
            this.expanded = true;
            this.statusIcon.setImageResource(R.drawable.btn_cell_divider_fold_t);
        }

        /**
         * Returns an empty list before bind, so callers can loop without a null check.
         */
        public List<CommonQuestion.Record> getRecordList() {
            if (this.group != null) {
                return this.group.getQuestionRecords();
            } else {
                return new ArrayList<CommonQuestion.Record>();
            }
        }

        public void bind(CommonQuestion.QuestionGroup group, GroupToggleListener toggleListener) {
            this.listener = toggleListener;
            this.group = group;
            this.groupContainer = this.findViewById(R.id.view_group_item_container);
            this.statusIcon = this.findViewById(R.id.image_view_status);
            ((TextView)this.findViewById(R.id.text_view_title)).setText(group.getGroupName());

            // Only taps on the inner container reach the listener, not taps on the whole row.
            this.groupContainer.setOnClickListener(view -> {
                onGroupClick(view);
            });
        }

        private void inflateLayout() {
            // Inflates the layout with this view as parent, so bind finds its children through
            // this view's findViewById.
            GroupItemView.inflate(this.getContext(), R.layout.item_common_question_group_item, this);
        }

        private void onGroupClick(View v) {
            listener.onToggle(this, this.expanded);
        }

        public interface GroupToggleListener {
            void onToggle(View view, boolean expanded);
        }

        public void performContainerClick() {
            this.groupContainer.performClick();
        }

        public CommonQuestion.QuestionGroup getData() {
            return this.group;
        }
    }

    /**
     * Question row. bind must run before collapse or expand, which restyle the fields it looks up.
     */
    public static class QuestionItemView extends LinearLayout {
        private QuestionToggleListener listener;
        private TextView titleView;
        private TextView contentView;
        private ImageView arrowView;
        private CommonQuestion.Record record;
        private View bottomLine;
        private boolean expanded = false;

        public QuestionItemView(Context context) {
            super(context);
            this.inflateLayout();
        }

        /**
         * Resets title, text, arrow and bottom line to the closed look; expand switches them to
         * the accent colour, bold text and the up arrow.
         */
        public void collapse() {
            this.expanded = false;
            this.titleView.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.black));
            this.titleView.setTypeface(null, Typeface.NORMAL);
            this.contentView.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.black));
            this.contentView.setTypeface(null, Typeface.NORMAL);
            this.arrowView.setImageResource(R.drawable.btn_arrow_down_44_n);
            this.bottomLine.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.divider_gray_light));
        }

        public void expand() {
            this.expanded = true;
            this.titleView.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.bloodOrange));
            this.titleView.setTypeface(null, Typeface.BOLD);
            this.contentView.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.bloodOrange));
            this.contentView.setTypeface(null, Typeface.BOLD);
            this.arrowView.setImageResource(R.drawable.btn_arrow_up_44_t);
            this.bottomLine.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.bloodOrange));
        }

        public void bind(CommonQuestion.Record record, QuestionToggleListener toggleListener) {
            this.listener = toggleListener;
            this.record = record;

            this.titleView = this.findViewById(R.id.text_view_question_title);
            this.contentView = this.findViewById(R.id.text_view_question_content);
            this.arrowView = this.findViewById(R.id.image_view_arrow);
            this.bottomLine = this.findViewById(R.id.view_question_bottom_line);

            // The question text goes into contentView, which both collapse and expand restyle.
            this.contentView.setText(record.getQuestion());
            this.findViewById(R.id.view_question_container).setOnClickListener(view -> {
                this.onQuestionClick(view);
            });
        }

        /**
         * Gives an empty string when no record is bound, so the answer panel still gets a value.
         */
        public String getAnswer() {
            if (this.record != null) {
                return this.record.getAnswer();
            } else {
                return "";
            }
        }

        private void onQuestionClick(View v) {
            this.listener.onToggle(this, this.expanded);
        }

        public void inflateLayout() {
            QuestionItemView.inflate(this.getContext(), R.layout.item_common_question_question_item, this);
        }

        public interface QuestionToggleListener {
            void onToggle(View view, boolean expanded);
        }

        public CommonQuestion.Record getRecord() {
            return this.record;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void readGoPage(Intent intent) {
        // Null when the intent carries no model, in which case onWindowFocusChanged never jumps.
        goPageModel = intent.getParcelableExtra("intent_key_go_page");
    }
}
