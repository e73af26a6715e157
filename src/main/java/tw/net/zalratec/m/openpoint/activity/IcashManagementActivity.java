/*
 * Lists the signed-in member's icash cards and fills in each card's display name, icon and
 * remaining balance. onCreate starts loadMemberCards, whose result reaches onMemberCardResult
 * through memberCardHandler; that method either fetches the bank-name mapping first with
 * queryCardNames or goes straight to showCards. showCards builds one ICashCardProperties per card
 * and resolves names through resolveCardInfo and AppPreferences. refreshNextCard then queries
 * balances one card at a time: the shared index field marks the next card, and onConvertResult or
 * a failed query moves the chain on. Event-bus integers reset index, the adapter and cardBalances
 * and start the load again.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.ICashQueryTask;
import app.remote.MappingDataLoader;
import app.remote.MemberRequest;

import app.preferences.AppPreferences;
import app.preferences.AppSession;

import app.link.Navigator;

import app.openpoint.ui.ResponseHandler2;

import app.task2.TaskCallback;

import task.async.AsyncFetchTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import app.misc.CommonUtils;

import app.nav.TypeMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashQueryCard;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.ICashCardModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

/**
 * Keeps the fetch tasks and response handlers as fields so onDestroy can cancel whatever is still
 * running.
 */
@TypeMarker
public class IcashManagementActivity extends BaseActivity {

    private RecyclerViewEmptySupport cardList;
    private TextView remainingText;
    private RelativeLayout emptyView;
    private CardAdapter cardAdapter;
    private View explanationView;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberCard>> memberCardTask;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberCard>> memberCardHandler;
    private AsyncFetchTask<MappingDataLoader.MappingDataResult> cardNameTask;
    private AsyncFetchTask<ICashQueryTask.Outcome> balanceTask;
    private ResponseHandler2<OpxasConvertResponse<ICashQueryTask.CardPayload>> convertHandler;
    /**
     * Maps a two-character prefix of a card number to a bank name; it stays null until a valid
     * mapping loads, and a null value is what makes onMemberCardResult fetch it.
     */
    private HashMap<String, String> bankNames;
    /**
     * Position of the next card whose balance refreshNextCard will query; it is set back to 0
     * whenever the list is rebuilt.
     */
    private int index;
    /**
     * Handed to every ICashQueryTask and replaced by a fresh map on each reload, so queries
     * started after a reload never share the previous map.
     */
    private HashMap<String, String> cardBalances = new HashMap<>();
    /**
     * Created when the activity is constructed on the main thread, so the delayed reload posted by
     * handleEvent runs there too; onDestroy removes anything still pending.
     */
    private final Handler reloadHandler = new Handler();

    /**
     * Per-row state for the card list: the member card, its resolved name and icon, the latest
     * balance query result, and flags for paper point cards and for a query that ended without
     * data. Instances are put into Intents for the detail and name-change screens.
     */
    public static class ICashCardProperties implements Parcelable {

        private int viewType;
        private int position;
        private OPQueryMemberCard.CardList card;
        private ICashQueryCard cardQuery;
        private boolean paperPointCard = false;
        private boolean queried = false;
        private String cardName;
        private int imageRes;

        /**
         * Reads fields in exactly the order writeToParcel writes them: viewType, position,
         * imageRes, the two flags, name, card, then cardQuery. Changing one side without the other
         * scrambles every field after the change.
         */
        protected ICashCardProperties(Parcel in) {

            viewType = in.readInt();
            position = in.readInt();
            imageRes = in.readInt();
            // Each flag travels as one byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            paperPointCard = in.readByte() != 0;
            queried = in.readByte() != 0;
            cardName = in.readString();
            card = in.readParcelable(OPQueryMemberCard.CardList.class.getClassLoader());
            cardQuery = in.readParcelable(ICashQueryCard.class.getClassLoader());

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeInt(viewType);
            dest.writeInt(position);
            dest.writeInt(imageRes);
            dest.writeByte((byte) (paperPointCard ? 1 : 0));
            dest.writeByte((byte) (queried ? 1 : 0));
            dest.writeString(cardName);
            // Nested card and query objects use their own parcel logic and are read back with
            // their class loaders in the constructor.
            dest.writeParcelable(card, flags);
            dest.writeParcelable(cardQuery, flags);

        }

        @Override
        public int describeContents() {

            return 0;

        }

        /**
         * Static accessors used by the activity and adapter; they read the field directly instead
         * of going through the instance getters.
         */
        static boolean isPaperPoint(ICashCardProperties card) {

            return card.paperPointCard;

        }

        static ICashQueryCard getCardQueryOf(ICashCardProperties card) {

            return card.cardQuery;

        }

        static void setPaperPointCard(ICashCardProperties card, boolean value) {

            card.paperPointCard = value;

        }

        /**
         * Parcelable factory that lets the receiving activity rebuild a row from its Intent extra.
         */
        public static final Creator<ICashCardProperties> CREATOR = new Creator<ICashCardProperties>() {

            @Override
            public ICashCardProperties createFromParcel(Parcel in) {

                return new ICashCardProperties(in);

            }

            @Override
            public ICashCardProperties[] newArray(int size) {

                return new ICashCardProperties[size];

            }

        };

        /**
         * position is the row's index in the adapter and is what balance queries carry; viewType
         * 11 selects the card layout in onCreateViewHolder. The paper-point and queried flags
         * start false.
         */
        public ICashCardProperties(int position, int viewType, OPQueryMemberCard.CardList card,
                                   String cardName, ICashQueryCard cardQuery, int iconRes) {

            this.position = position;
            this.viewType = viewType;
            this.card = card;
            this.cardName = cardName;
            this.cardQuery = cardQuery;
            this.imageRes = iconRes;

        }

        public OPQueryMemberCard.CardList getCard() {

            return this.card;

        }

        public ICashQueryCard getCardQuery() {

            return this.cardQuery;

        }

        public int getImageRes() {

            return this.imageRes;

        }

        public String getCardName() {

            return this.cardName;

        }

        public int getPosition() {

            return this.position;

        }

        public int getViewType() {

            return this.viewType;

        }

        public boolean isPaperPointCard() {

            return this.paperPointCard;

        }

        /**
         * True once a balance query has ended without usable card data; onBindViewHolder then
         * shows dashes and the refresh icon instead of the querying text.
         */
        public boolean isQueried() {

            return this.queried;

        }

        public void setQueried(boolean queried) {

            this.queried = queried;

        }

        public void setCardQuery(ICashQueryCard cardQuery) {

            this.cardQuery = cardQuery;

        }

        public void setImageRes(int imageRes) {

            this.imageRes = imageRes;

        }

        public void setCardName(String cardName) {

            this.cardName = cardName;

        }

    }

    /**
     * Receives integer events from the event bus on the main thread and reacts to three values
     * defined in AppSession; other values are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer event) {

        // re-resolve card names and icons
        if (event.intValue() == AppSession.CARD_UPDATED) {

            // Only names and icons are recomputed here; balances and the query chain are left as
            // they are.
            for (int i = 0; i < cardAdapter.getItemCount(); i++) {

                resolveCardInfo(cardAdapter.getCard(i));

            }

            cardAdapter.notifyDataSetChanged();

        }

        // reload the card list
        if (event.intValue() == AppSession.CARDS_CLEARED) {

            // index goes back to 0 so refreshNextCard starts again from the first card, and the
            // running balance task is cancelled so a late result cannot target a row that no
            // longer exists.
            index = 0;
            cancelMemberUsage(balanceTask);
            cardAdapter.clearCards();
            cardBalances = new HashMap<>(); // cleanup query cache
            loadMemberCards();

        }

        // reload the card list after a short delay
        if (event.intValue() == AppSession.RELOAD) {

            // Loading shows at once while the reload waits 1000 ms on reloadHandler; each RELOAD
            // event posts its own delayed reload.
            setLoading(true);
            reloadHandler.postDelayed(() -> {

                reload();

            }, 1000L);

        }

    }

    /**
     * The response handlers are created before loadMemberCards runs because the task callbacks
     * call them directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // collect views
        inflateContent(R.layout.icash_management_activity);
        titleBar.setMyTitle(getString(R.string.member_v3_icash_balance));
        titleBar.setLeftButton(3, "", this::onBackClick);
        titleBar.setRightButton(8, "", this::onAddCardClick);
        remainingText = (TextView) findViewById(R.id.uiux_icash_remaining);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        explanationView = findViewById(R.id.top_explanation);
        cardList = (RecyclerViewEmptySupport)
                findViewById(R.id.uiux_icash_card_list);

        // initialize card list view
        cardAdapter = new CardAdapter(this, new ArrayList<>());
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardList.setEmptyView(emptyView);
        cardList.setAdapter(cardAdapter);

        // initialize basic properties - cardAdapter, index
        index = 0;

        // initialize response handlers
        initMemberCardHandler();
        initConvertHandler();
        // The explanation header stays hidden until showCards receives at least one card.
        explanationView.setVisibility(View.GONE);

        // load member cards for this member; balances are queried afterwards
        loadMemberCards();
    }

    private void onBackClick(View view) {

        finish();

    }

    /**
     * Cancels every task and response handler still in flight and drops any pending delayed
     * reload, so none of them touch the views after the screen is gone.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        cancelMemberUsage(memberCardTask);
        cancelMemberUsage(cardNameTask);
        cancelMemberUsage(balanceTask);
        cancelRequest(memberCardHandler);
        cancelRequest(convertHandler);
        reloadHandler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Records this screen as current with GlobalApplication on every resume.
        GlobalApplication.setCurrentScreen(this, "icash20管理");

    }

    /**
     * Row for one card; a single click listener serves the container, the edit text and the
     * refresh icon, and tells them apart by view id.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconView;
        TextView nameView;
        TextView numberView;
        TextView balanceView;
        TextView editView;
        ImageView nextView;
        ImageView refreshView;
        ConstraintLayout container;

        CardViewHolder(View itemView) {

            super(itemView);

            container = (ConstraintLayout) itemView
                    .findViewById(R.id.view_card_container);
            iconView = (ImageView) itemView
                    .findViewById(R.id.member_card_icon);
            nameView = (TextView) itemView
                    .findViewById(R.id.member_card_name);
            numberView = (TextView) itemView
                    .findViewById(R.id.member_card_number);
            balanceView = (TextView) itemView
                    .findViewById(R.id.member_card_balance);
            editView = (TextView) itemView
                    .findViewById(R.id.member_card_edit);
            nextView = (ImageView) itemView
                    .findViewById(R.id.member_card_next);
            refreshView = (ImageView) itemView
                    .findViewById(R.id.member_card_refresh);

            // handle clicks on the container, on edit and on refresh
            container.setOnClickListener(this);
            editView.setOnClickListener(this);
            refreshView.setOnClickListener(this);

        }

        /**
         * The refresh icon and the next arrow swap places; INVISIBLE keeps each one's layout
         * space, so the row does not shift.
         */
        public void showRefresh(boolean show) {

            if (show) {

                refreshView.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.INVISIBLE);

            } else {

                refreshView.setVisibility(View.INVISIBLE);
                nextView.setVisibility(View.VISIBLE);

            }

        }

        @Override
        public void onClick(View view) {

            // NO_POSITION means the row is being removed or the adapter changed before layout, so
            // the click is ignored instead of reading a stale index.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ICashCardProperties properties = cardAdapter.getCard(position);
            int viewId = view.getId();

            // open detail page
            if (viewId == R.id.view_card_container) {

                // Details open only when there is a balance result to show or the card is a paper
                // point card, which is never queried; a row still querying ignores the tap.
                if (properties.getCardQuery() != null ||
                        properties.isPaperPointCard()) {

                    GlobalApplication.sendEvent("icash20管理_卡片明細", null);
                    Intent intent = new Intent(cardAdapter.context, IcashCardDetailActivity.class);
                    intent.putExtra("ICashCardProperties", properties);
                    intent.putExtra("isPaperPointCard", ICashCardProperties.isPaperPoint(properties));
                    cardAdapter.context.startActivity(intent);

                }

                // open name change page
            } else if (viewId == R.id.member_card_edit) {

                GlobalApplication.sendEvent("icash20管理_編輯名稱", null);
                Intent intent = new Intent(cardAdapter.context, IcashCardNameChangeActivity.class);
                intent.putExtra("ICashCardProperties", properties);
                cardAdapter.context.startActivity(intent);

            } else if (viewId == R.id.member_card_refresh) {

                // Clearing queried puts the row back to the querying text before the new request;
                // this query runs outside the index-driven chain, but its result still goes
                // through onConvertResult.
                properties.setQueried(false);
                cardAdapter.notifyDataSetChanged();
                queryBalance(properties.getPosition(), properties.getCard().getCardNo());

            }

        }

    }

    private static void onMoreClick(View v) {

    }

    /**
     * Holder for view types other than 11, inflated from the show-more layout with its text wired
     * to onMoreClick.
     */
    private static class MoreViewHolder extends RecyclerView.ViewHolder {

        TextView showMoreView;

        MoreViewHolder(View itemView) {

            super(itemView);
            showMoreView = (TextView) itemView
                    .findViewById(R.id.text_view_icash_show_more);
            showMoreView.setOnClickListener(IcashManagementActivity::onMoreClick);

        }

    }

    /**
     * Logs the tap and opens the add-card web page through Navigator; this method does not reload
     * the list itself, which happens through the event-bus events above.
     */
    private void onAddCardClick(View view) {

        // open the add-card webpage
        GlobalApplication.sendEvent("icash20管理_新增卡片", null);
        Navigator.getInstance().openWebPage(IcashManagementActivity.this,
                "AddMemberCard.html", null, null, true,
                777, false, 0);

    }

    /**
     * Stores the deduced name and type under the card number, so the next resolveCardInfo for that
     * number takes the cached branch and skips deduction.
     */
    private void saveIcashCard(String cardNo, String cardName, String cardType) {

        ICashCardModel iCashModel = new ICashCardModel(cardNo, cardName, cardType);
        AppPreferences.saveICashCard(iCashModel);

    }

    /**
     * A null return, meaning nothing is stored for the number, sends resolveCardInfo into
     * deduction.
     */
    private ICashCardModel findCardModel(String cardNo) {

        return AppPreferences.getICashCardModel(cardNo);

    }

    /**
     * Sets the row's display name, paper-point flag and icon, preferring the stored model and
     * otherwise deducing the type from the first four characters of the card number. The icon
     * always follows the final cardType, so a cached entry with an empty name gets its type and
     * icon from deduction.
     */
    private void resolveCardInfo(ICashCardProperties object) {

        ICashCardModel icashModel;
        String cardName = "";
        String cardType = "";
        int iconRes;

        // determine to use cached card information
        icashModel = findCardModel(object.getCard().getCardNo());

        // get card name from cached data
        if (icashModel != null) {

            cardName = icashModel.getCardName();
            cardType = icashModel.getCardType();

            // mark paper point card
            if (icashModel.getCardType().equals("icash paper card")) {

                ICashCardProperties.setPaperPointCard(object, true);

            }

        }

        // deduce card information from the card number
        if (TextUtils.isEmpty(cardName)) {

            // Needs a card number of at least four characters; each of the first four characters
            // is compared on its own.
            String one = object.getCard().getCardNo().substring(0, 1);
            String two = object.getCard().getCardNo().substring(1, 2);
            String three = object.getCard().getCardNo().substring(2, 3);
            String four = object.getCard().getCardNo().substring(3, 4);

            // Example: a number starting 7918 becomes a paper point card named OPENPOINT累點卡 and is
            // skipped by the balance chain.
            if (one.equals("7") && two.equals("9") && three.equals("1") && four.equals("8")) {

                cardType = "icash paper card";
                ICashCardProperties.setPaperPointCard(object, true);
                cardName = "OPENPOINT累點卡";

                // detect bank card
            } else if (three.equals("1") && four.equals("7")) {

                // try to get bank name
                if (bankNames != null && bankNames.get(one + two) != null) {

                    // Example: a number starting 0517 whose prefix 05 is in bankNames gets that
                    // name followed by 卡; without a mapping entry the name stays empty and the
                    // default below makes it icash2.0.
                    cardName = String.format("%s卡", bankNames.get(one + two));
                    cardType = "icash bank card";

                }

                // detect icash1.0
            } else if (three.equals("0")) {

                cardType = "icash1.0";
                cardName = "icash";

                // detect icash 2.0
            } else if (three.equals("1")) {

                // Reached only when the third character is 1 and the fourth is not 7, because the
                // bank test above takes 1 followed by 7.
                cardType = "icash2.0";
                cardName = "icash2.0";

            }

            // default to icash 2.0 card
            if (TextUtils.isEmpty(cardName)) {

                // Catches every number the tests above leave unnamed, such as a third character of
                // 3, or a bank-pattern number whose prefix is missing from bankNames.
                cardType = "icash2.0";
                cardName = "icash2.0";

            }

            // save the deduced card information
            saveIcashCard(object.getCard().getCardNo(), cardName, cardType);

        }

        // prepare the view card information
        object.setCardName(cardName);
        // For a cached entry the icon comes from the stored type; otherwise from the deduced one.
        iconRes = CommonUtils.getCardImageRes(cardType);
        object.setImageRes(iconRes);

    }

    /**
     * Same reset as the CARDS_CLEARED event, run from the delayed RELOAD callback.
     */
    private void reload() {

        index = 0;
        cancelMemberUsage(balanceTask);
        cardAdapter.clearCards(); // invokes notifyDataSetChanged()
        cardBalances = new HashMap<>(); // clear existing query result
        loadMemberCards();

    }

    /**
     * Cancels any earlier member-card fetch so only one is in flight, then hands the raw data and
     * code to memberCardHandler, whose success handler is onMemberCardResult.
     */
    private void loadMemberCards() {

        cancelMemberUsage(memberCardTask);
        setLoading(true);
        memberCardTask = new AsyncFetchTask<>(MemberRequest.queryMemberCards(),
                new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPQueryMemberCard>>() {

                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPQueryMemberCard> result) {

                        // Loading is cleared before dispatch because the handler may start another
                        // loading phase through queryCardNames.
                        setLoading(false);
                        memberCardHandler.handleResponse(result.getData(), result.getCode());

                    }

                    @Override
                    public void onError(Throwable error) {

                        setLoading(false);
                        memberCardHandler.dispatchError(error);

                    }

                });

        memberCardTask.execute();

    }

    /**
     * Success responses go to onMemberCardResult; other outcomes stay inside ResponseHandler2.
     */
    private void initMemberCardHandler() {

        memberCardHandler = new ResponseHandler2<OpxasConvertResponse<OPQueryMemberCard>>();
        memberCardHandler.setView(IcashManagementActivity.this);
        memberCardHandler.setSuccessHandler(this::onMemberCardResult);

    }

    /**
     * Routes balance query outcomes to onConvertResult.
     */
    private void initConvertHandler() {

        convertHandler = new ResponseHandler2<OpxasConvertResponse<ICashQueryTask.CardPayload>>();
        convertHandler.setView(IcashManagementActivity.this);
        convertHandler.useIccChannel();
        convertHandler.setSuccessHandler(this::onConvertResult);

    }

    /**
     * Starts one balance query for the row at position, passing the shared cardBalances map with
     * the position and number.
     */
    private synchronized void queryBalance(int position, String cardNo) {

        balanceTask = new AsyncFetchTask<>(
                new ICashQueryTask(position, cardNo, cardBalances),
                new TaskCallback.ValueCallback2<ICashQueryTask.Outcome>() {

                    @Override
                    public void onSuccess(ICashQueryTask.Outcome outcome) {

                        convertHandler.dispatchResult(outcome.getResponse(), outcome.getStatus());

                    }

                    @Override
                    public void onError(Throwable error) {

                        // A failed query still moves on to the next card, but the failed row keeps
                        // queried false and so keeps showing the querying text.
                        convertHandler.dispatchError(error);
                        refreshNextCard();

                    }

                });

        balanceTask.execute();

    }

    /**
     * Loads the bank-name mapping before showing cards. An invalid result or a failure still shows
     * the cards but leaves bankNames unchanged, so bank cards fall back to icash2.0 names.
     */
    private void queryCardNames(List<OPQueryMemberCard.CardList> data) {

        setLoading(true);
        cancelMemberUsage(cardNameTask);
        cardNameTask = new AsyncFetchTask<>(new MappingDataLoader(), new TaskCallback.ValueCallback2<MappingDataLoader.MappingDataResult>() {

            @Override
            public void onSuccess(MappingDataLoader.MappingDataResult result) {

                setLoading(false);

                if (result.isValid()) {

                    bankNames = result.getMapping();

                }

                showCards(data);

            }

            @Override
            public void onError(Throwable error) {

                setLoading(false);
                showCards(data);

            }

        });

        cardNameTask.execute();

    }

    /**
     * Uses the same rule as the bank test in resolveCardInfo, characters three and four equal to
     * 17, and also needs numbers of at least four characters. Example: 1217 matches, 1207 does
     * not.
     */
    private boolean hasBankCard(List<OPQueryMemberCard.CardList> data) {

        // determine if bank card exists
        for (OPQueryMemberCard.CardList item : data) {

            if (item.getCardNo().substring(2, 4).equals("17")) {

                return true;

            }

        }

        return false;

    }

    /**
     * Appends rows instead of replacing them, so rebuilding paths clear the adapter first; each
     * row's position is its index in data.
     */
    private void showCards(List<OPQueryMemberCard.CardList> data) {

        // show the explanation only when there are cards
        if (data.size() > 0) {

            explanationView.setVisibility(View.VISIBLE);

        } else {

            explanationView.setVisibility(View.GONE);

        }

        // prepare dataset and trigger rendering
        for (int i = 0; i < data.size(); i++) {

            // Rows start with an empty name, no query result and icon 0; resolveCardInfo fills the
            // name and icon before the row is added.
            ICashCardProperties card = new ICashCardProperties(i,
                    11, data.get(i), "", null, 0);
            resolveCardInfo(card);
            cardAdapter.addCard(card);

        }

        // Starts the balance chain from the current index once every row exists.
        refreshNextCard();

    }

    // queries the balance of the next card, skipping paper point cards
    private void refreshNextCard() {

        // Example: with rows paper, icash, icash and index 0, the paper row is skipped, row 1 is
        // queried and index becomes 2; its result queries row 2, and the next call stops because
        // index equals the count.
        if (index < cardAdapter.getItemCount()) {

            if (ICashCardProperties.isPaperPoint(cardAdapter.getCard(index))) {

                index++;
                refreshNextCard();

            } else {

                ICashCardProperties properties = cardAdapter.getCard(index);
                // index advances before the query starts, so the callback's refreshNextCard moves
                // past this card.
                index++;
                queryBalance(properties.getPosition(), properties.getCard().getCardNo());

            }

        }

    }

    /**
     * Fetches the bank mapping only when a bank card is present and no mapping is loaded yet; a
     * null payload or card list shows nothing more.
     */
    private void onMemberCardResult(OpxasConvertResponse<OPQueryMemberCard> info, int code) {

        // bank names are loaded first when a bank card is present
        if (info.getPayload() != null && info.getPayload().getCardList() != null) {

            List<OPQueryMemberCard.CardList> data = info.getPayload().getCardList();

            if (hasBankCard(data) && bankNames == null) {

                queryCardNames(data);

            } else {

                showCards(data);

            }

        }

    }

    /**
     * The payload's status is used as the adapter index of the row to update, so it has to match
     * the position given to queryBalance. A null payload stops the chain, leaving later cards
     * unqueried.
     */
    private void onConvertResult(OpxasConvertResponse<ICashQueryTask.CardPayload> info, int code) {

        // determine if there is card data
        // update card but preserve icon

        ICashQueryTask.CardPayload data = info.getPayload();

        if (data != null) {

            // A successful card result is stored for display; anything else marks the row queried
            // so it shows dashes and the refresh icon.
            if (data.getCard() != null && data.getCard().isSuccess()) {

                cardAdapter.getCard(data.getStatus()).setCardQuery(data.getCard());
                cardAdapter.notifyDataSetChanged();

            } else {

                cardAdapter.getCard(data.getStatus()).setQueried(true);
                cardAdapter.notifyDataSetChanged();

            }

            // Continues the chain with the card at index, if any remain.
            refreshNextCard();

        }

    }

    /**
     * Adapter over the activity's card rows; every change calls notifyDataSetChanged, so the whole
     * list is rebound.
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context; // host activity
        private List<ICashCardProperties> cards;

        public CardAdapter(Context context, List<ICashCardProperties> data) {

            this.context = context;
            cards = data;

        }

        public void addCard(ICashCardProperties object) {

            cards.add(object);
            notifyDataSetChanged();

        }

        public ICashCardProperties getCard(int position) {

            return cards.get(position);

        }

        /**
         * Also hides the explanation header, which showCards shows again when cards arrive.
         */
        public void clearCards() {

            explanationView.setVisibility(View.GONE);
            cards.clear();
            notifyDataSetChanged();

        }

        @Override
        public int getItemViewType(int position) {

            // showCards sets 11 for every row.
            return cards.get(position).viewType;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder result;

            // 11 is the card row type set in showCards; any other value gets the show-more layout.
            if (viewType == 11) {

                result = new CardViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.icash_card_layout, parent, false));

            } else {

                result = new MoreViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_icash_show_more, parent, false));

            }

            return result;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ICashCardProperties object = cards.get(position);

            // Show-more rows bind nothing here.
            if (holder instanceof CardViewHolder) {

                CardViewHolder cardHolder = (CardViewHolder) holder;
                ICashQueryCard cardQuery = ICashCardProperties.getCardQueryOf(object);
                String balance = "";

                // insert info if available
                String balanceAmt = "";
                // balanceAmt stays empty unless a query result with a non-empty amount exists.
                if (cardQuery != null && !TextUtils.isEmpty(object.getCardQuery().getBalanceAmt())) {

                    balanceAmt = object.getCardQuery().getBalanceAmt();

                }

                // display result based on the prepared info
                if (object.getCardQuery() == null) {

                    if (!object.isQueried()) {

                        balance = "剩餘金額：查詢中...";

                    } else {

                        cardHolder.showRefresh(true);
                        balance = "剩餘金額：- - -";

                    }

                } else {

                    if (!TextUtils.isEmpty(balanceAmt)) {

                        cardHolder.showRefresh(false);
                        balance = String.format(Locale.CHINESE, "剩餘金額：%s 元",
                                balanceAmt);

                    }

                }

                // set required fields
                cardHolder.nameView.setText(object.getCardName());
                // The card number goes through CommonUtils.maskCardNumber before display.
                cardHolder.numberView.setText(String.format(Locale.CHINESE, "卡號：%s",
                        CommonUtils.maskCardNumber(object.getCard().getCardNo())));
                cardHolder.balanceView.setText(balance);
                cardHolder.iconView.setImageResource(object.getImageRes());

                // hide the balance of paper point cards
                if (ICashCardProperties.isPaperPoint(object)) {

                    // Paper point cards keep the balance row's space but hide its text, since they
                    // are never queried.
                    cardHolder.balanceView.setVisibility(View.INVISIBLE);

                } else {

                    cardHolder.balanceView.setVisibility(View.VISIBLE);

                }

            }

        }

        @Override
        public int getItemCount() {

            return cards.size();

        }

    }

}
