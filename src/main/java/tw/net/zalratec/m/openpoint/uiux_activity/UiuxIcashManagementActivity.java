/*
 * Shows the member's bound cards and fills in each card's balance through a chain of card-service
 * calls. At startup a name mapping loads first, and member cards are fetched only if it succeeds.
 * Each card gets a display name from a saved custom name or from its number. Once the list is
 * filled, an app-auth call returns a session id and next IV, from which a query key is derived.
 * Cards are then queried one at a time, and each response supplies the session and IV for the
 * next. queryKey and nextCardIndex carry this chain, so reload events cancel the pending query and
 * reset both before fetching again.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import tw.net.zalratec.m.openpoint.uiux_api.ApiCallHandle;
import app.openpoint.ui.ServiceRegistry;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashAppAuth;
import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashQueryCard;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import app.network.RetryingCall;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import app.nav.TypeMarker;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.MappingDataLoader;
import app.remote.MemberRequest;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import app.misc.UrlUtils;
import app.misc.EventPoster;
import app.link.Navigator;
import tw.net.zalratec.m.openpoint.view.ICashCardView;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

@TypeMarker
public class UiuxIcashManagementActivity extends BaseActivity {

  // region: Field

  private TextView remainingCardsText;
  private View emptyView;
  private RecyclerViewEmptySupport cardListView;
  private CardAdapter cardAdapter;

  /**
   * APIs 相關
   */
  private TaskRunner<MemberRequest.MemberResult<OPQueryMemberCard>> loadCardTask;
  /**
   * Receives member-card results from loadCardTask; its listener fills the list and starts the
   * auth call.
   */
  private ApiResponseHandler<OpxasConvertResponse<OPQueryMemberCard>> loadCardResult;

  private ApiCallHandle<ICashAppAuth> getICashAppAuth;
  /**
   * Kept so that a new auth request or onDestroy can cancel the one in flight.
   */
  private RetryingCall<ICashAppAuth> getICashAppAuthCall;

  private ApiCallHandle<ICashQueryCard> getICashQueryCard;
  /**
   * Kept so that a new card query, a reload or onDestroy can cancel the one in flight.
   */
  private RetryingCall<ICashQueryCard> getICashQueryCardCall;

  /**
   * Key chained across calls: each response's IV is combined with the previous key to make the
   * next one. Null means the chain has not started yet, so deriveCardKey falls back to its
   * default.
   */
  private String queryKey = null;
  /**
   * Index of the next card to query. It is bumped before the request goes out, so while a query is
   * pending the card being queried sits at nextCardIndex - 1.
   */
  private int nextCardIndex;

  /**
   * Prefix-to-name table from MappingDataLoader; while it is null, mapCardType leaves names
   * unchanged.
   */
  private HashMap<String, String> cardMapping;
  private TaskRunner<MappingDataLoader.MappingDataResult> loadCardMappingTask;


  // endregion


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentLayout(R.layout.uiux_icash_management_activity);
    // set Toolbar title
    toolbar.setMyTitle(getString(R.string.wallet_icash_management));
    toolbar.setMyBackground(R.drawable.bg_green_96);

    toolbar.setLeftButton(2, "", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    toolbar.setRightButton(10, "", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The request code 777 is what onActivityResult matches to treat a return as a card added.
        Navigator.getInstance()
            .goPage(UiuxIcashManagementActivity.this, "AddMemberCard.html", null, true, 777, false, 0);
      }
    });

    remainingCardsText = (TextView) findViewById(R.id.uiux_icash_remaining);
    emptyView = findViewById(R.id.empty_view);

    cardListView = (RecyclerViewEmptySupport) findViewById(R.id.uiux_icash_card_list);
    // The adapter starts empty; cards are added as the member-card response arrives.
    cardAdapter = new CardAdapter(this, new ArrayList<ICashCardProperties>());
    cardListView.setLayoutManager(new LinearLayoutManager(this));
    cardListView.setEmptyView(emptyView);
    cardListView.setAdapter(cardAdapter);

    nextCardIndex = 0;


    // The handlers are set up before loadCardMapping runs, because its success triggers
    // loadMemberCards, whose response needs these listeners in place.
    initMemberCardQuery();
    loadCardMapping();
  }


  /**
   * Cancels any earlier card load, then runs the query on a TaskRunner. Both outcomes go to
   * loadCardResult after the loading indicator is hidden.
   */
  private void loadMemberCards() {
    cancelTask(loadCardTask);

    showLoading(true);
    loadCardTask = new TaskRunner<>(
        MemberRequest.queryMemberCards(),
        new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPQueryMemberCard>>() {
          @Override
          public void onSuccess(MemberRequest.MemberResult<OPQueryMemberCard> result) {
            showLoading(false);
            loadCardResult.onResponse(result.getData(), result.getCode());
          }

          @Override
          public void onError(Throwable throwable) {
            showLoading(false);
            loadCardResult.onFailure(throwable);
          }
        });

    loadCardTask.execute();
  }


  private void initMemberCardQuery() {
    loadCardResult = new ApiResponseHandler<>();
    loadCardResult.attach(this);

    loadCardResult.setListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<OPQueryMemberCard>>() {
      @Override
      public void onResponse(OpxasConvertResponse<OPQueryMemberCard> data, int resultCode) {
        // A missing payload or card list ends the flow here, so no auth call or balance query
        // follows.
        if (data == null || data.getPayload() == null || data.getPayload().getCardList() == null)
          return;

        // Shows the most cards that can be bound: cards already bound plus those remaining. For
        // example, 3 bound and 2 remaining shows 5.
        remainingCardsText.setText(String.format(Locale.CHINESE, "最多可綁 %d 張卡片", data.getPayload().getCardList().size() + data.getPayload().getCardRemaining()));

        // add all mem card
        List<OPQueryMemberCard.CardList> cardListArray = data.getPayload().getCardList();
        for (int i = 0; i < cardListArray.size(); i++) {
          // The name starts empty and the balance null; mapCardType fills the name, and the
          // balance arrives later from the query chain.
          ICashCardProperties iCashCardProperties = new ICashCardProperties(cardListArray.get(i), "", null);

          mapCardType(iCashCardProperties);

          cardAdapter.addCard(iCashCardProperties);
        }

        // Started only after every card is in the adapter, because the query chain walks the
        // adapter by index.
        fetchAppAuth();
      }


    });

    initAppAuthQuery();

    initCardQueryCallback();

  }


  @Override
  protected void onResume() {
    super.onResume();


  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the add-card page counts; it is turned into a CARD_ADDED event
    // so the reload goes through handleEvent.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 777://新增卡片返回
          EventPoster.postCode(EventConstants.CARD_ADDED);
          break;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @Override
  public void handleEvent(Integer event) {
    // A name was saved on the rename screen, so names are recomputed for every card; a saved name
    // wins over a mapped one.
    if (event == EventConstants.CARD_NAME_CHANGED) {
      for (int i = 0; i < cardAdapter.getItemCount(); i++) {
        mapCardType(cardAdapter.getCardAt(i));
      }
      cardAdapter.notifyDataSetChanged();
    }

    if (event == EventConstants.RELOAD_CARD_LIST) {
      // Cancelling the pending query and resetting the index and key restarts the chain from the
      // first card with a fresh key. Clearing the cards keeps the new load from appending
      // duplicates.
      cancelCall(getICashQueryCardCall);
      nextCardIndex = 0;
      queryKey = null;
      cardAdapter.clearCards();
      loadMemberCards();
    }

    if (event == EventConstants.CARD_ADDED) {
      showLoading(true);
      // Waits 1000 ms before the same reset and reload as RELOAD_CARD_LIST, with the loader shown
      // meanwhile.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          cancelCall(getICashQueryCardCall);
          nextCardIndex = 0;
          queryKey = null;
          cardAdapter.clearCards();
          loadMemberCards();
        }
      }, 1000);
    }
  }


  /**
   * Does nothing until the mapping has loaded. A saved custom name wins. Otherwise the first four
   * characters of the card number decide. If the third and fourth are 1 and 7, the first two are
   * looked up in the mapping, so 5317… looks up 53. A third character of 0 gives icash1.0, and any
   * other third character of 1 gives icash2.0. A failed lookup or any other case also falls back
   * to icash2.0. A card number shorter than four characters makes substring throw.
   */
  private void mapCardType(ICashCardProperties iCashCardProperties) {
    if (cardMapping != null) {
      String name = loadCardName(iCashCardProperties.getCardList().getCardNo());
      if (!TextUtils.isEmpty(name)) {
        iCashCardProperties.setCardName(name);
      } else {
        String hao = iCashCardProperties.getCardList().getCardNo().substring(0, 1);
        String cat = iCashCardProperties.getCardList().getCardNo().substring(1, 2);
        String ic1 = iCashCardProperties.getCardList().getCardNo().substring(2, 3);
        String ic2 = iCashCardProperties.getCardList().getCardNo().substring(3, 4);

        if (ic1.equals("1") && ic2.equals("7")) {
          name = cardMapping.get(hao + cat);
        } else if (ic1.equals("0")) {
          name = "icash1.0";
        } else if (ic1.equals("1")) {
          name = "icash2.0";
        }

        if (TextUtils.isEmpty(name)) {
          name = "icash2.0";
        }

        iCashCardProperties.setCardName(name);
      }
    }
  }


  /**
   * Holds the cards in list order. The query chain reads and updates them by index, so their order
   * must stay fixed while a chain runs.
   */
  private class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    private Context context;
    private List<ICashCardProperties> cards;

    public CardAdapter(Context context, List<ICashCardProperties> cards) {
      this.context = context;
      this.cards = cards;
    }

    /**
     * Refreshes the whole list after each add rather than a single row.
     */
    public void addCard(ICashCardProperties card) {
      this.cards.add(card);
      notifyDataSetChanged();
    }

    public void clearCards() {
      this.cards.clear();
      notifyDataSetChanged();
    }


    public ICashCardProperties getCardAt(int index) {
      return cards.get(index);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createCardView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
      bindCardView(holder, position);
    }

    @Override
    public int getItemCount() {
      return cards.size();
    }

    public CardViewHolder createCardView(ViewGroup parent, int viewType) {
      ICashCardView iCashCardView = new ICashCardView(context);

      return new CardViewHolder(iCashCardView);
    }

    public void bindCardView(CardViewHolder holder, int position) {
      final ICashCardProperties properties = cards.get(position);
      ICashCardView cardView = (ICashCardView) holder.itemView;

      // The balance stays blank until the card's query response has arrived.
      String balance = "";
      if (properties.queryCard != null && !TextUtils.isEmpty(properties.getQueryCard().getBalanceAmt()))
        balance = properties.getQueryCard().getBalanceAmt();

      cardView.setCardData(
          properties.getCardName(),
          String.format(Locale.CHINESE, "卡號 %s", properties.getCardList().getCardNo()),
          String.format(Locale.CHINESE, "剩餘金額%s 元", balance)
      );

      cardView.setDetailOnclick(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent detailIntent = new Intent(context, UiuxIcashCardDetailActivity.class);
          // Passes the card under the same extra key that the name-change screen reads.
          detailIntent.putExtra("ICashCardProperties", properties);
          context.startActivity(detailIntent);
        }
      });
      cardView.setEditOnclick(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent changeIntent = new Intent(context, UiuxIcashCardNameChangeActivity.class);
          changeIntent.putExtra("ICashCardProperties", properties);
          context.startActivity(changeIntent);
        }
      });
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

      public CardViewHolder(ICashCardView iCashCardView) {
        super(iCashCardView);
      }
    }
  }



  /**
   * Sends the query for the card at nextCardIndex and advances the index. Once every card has been
   * queried it does nothing, which ends the chain. The key is built from the card number and the
   * current queryKey, so queryKey must already hold the freshly derived value.
   */
  private void queryNextCard(String retSess) {
    if (nextCardIndex < cardAdapter.getItemCount()) {
      ICashCardProperties properties = cardAdapter.getCardAt(nextCardIndex);
      nextCardIndex++;

      queryCard(
          retSess,
          UrlUtils.buildQueryKey(
              properties.getCardList().getCardNo(),
              queryKey),
          2);
    }
  }

  private void initAppAuthQuery() {
    getICashAppAuth = new ApiCallHandle<>();
    getICashAppAuth.attach(this);
    getICashAppAuth.setListener(new ApiCallbacks.ApiResponseListener<ICashAppAuth>() {
      @Override
      public void onResponse(ICashAppAuth data, int resultCode) {
        String retSess = data.getSesId();
        String retIV = data.getNextIv();

        // The derived key replaces the old one before the first card is queried, since
        // queryNextCard reads queryKey.
        queryKey = deriveCardKey(retIV, queryKey);

        queryNextCard(retSess);
      }


    });

  }

  private void initCardQueryCallback() {
    getICashQueryCard = new ApiCallHandle<>();
    getICashQueryCard.attach(this);
    getICashQueryCard.setListener(new ApiCallbacks.ApiResponseListener<ICashQueryCard>() {
      @Override
      public void onResponse(ICashQueryCard data, int resultCode) {

        // The response belongs to the card just queried, which is one behind nextCardIndex because
        // queryNextCard increments before sending.
        ICashCardProperties properties = cardAdapter.getCardAt(nextCardIndex - 1);
        properties.setQueryCard(data);

        cardAdapter.notifyDataSetChanged();

        String retSess = data.getSesId();
        String retIV = data.getNextIv();

        // Chains the key forward with this response's IV; the next card's query uses the new key
        // and this response's session id.
        queryKey = deriveCardKey(retIV, queryKey);

        queryNextCard(retSess);
      }
    });

  }


  /**
   * Cancels any pending auth call before enqueuing a new one. The body and status code go to the
   * getICashAppAuth listener, and failures go to its onFailure.
   */
  private void fetchAppAuth() {
    showLoading(true);

    cancelCall(getICashAppAuthCall);

    getICashAppAuthCall = ServiceRegistry.getInstance(this).getHttpClient().createICashApi().getAppAuth();

    getICashAppAuthCall.enqueue(new retrofit2.Callback<ICashAppAuth>() {
      @Override
      public void onResponse(retrofit2.Call<ICashAppAuth> call, Response<ICashAppAuth> apiBody) {
        showLoading(false);
        getICashAppAuth.onResponse(apiBody.body(), apiBody.code());
      }

      @Override
      public void onFailure(retrofit2.Call<ICashAppAuth> call, Throwable e) {
        showLoading(false);
        getICashAppAuth.onFailure(e);
      }
    });
  }

  /**
   * Combines the IV with the current key through UrlUtils.encodeIv; when no key exists yet, a
   * fixed default stands in for it.
   */
  private String deriveCardKey(String keyRand, String currKey) {
    String realKey = UrlUtils.encodeIv(keyRand, TextUtils.isEmpty(currKey) ? "00000000000000000000000000000000" : currKey);
    return realKey;
  }

  /**
   * Keeps at most one card query in flight by cancelling the earlier one first. The last argument,
   * 2, is passed straight through to the query API.
   */
  private void queryCard(String retSess, String key, int type) {

    showLoading(true);

    cancelCall(getICashQueryCardCall);

    getICashQueryCardCall = ServiceRegistry.getInstance(this).getHttpClient().createICashApi().queryCard(retSess, key, type);

    getICashQueryCardCall.enqueue(new retrofit2.Callback<ICashQueryCard>() {
      @Override
      public void onResponse(retrofit2.Call<ICashQueryCard> call, Response<ICashQueryCard> apiBody) {
        showLoading(false);
        getICashQueryCard.onResponse(apiBody.body(), apiBody.code());
      }

      @Override
      public void onFailure(retrofit2.Call<ICashQueryCard> call, Throwable e) {
        showLoading(false);
        getICashQueryCard.onFailure(e);
      }
    });
  }


  /**
   * Runs first at startup. A valid mapping is stored and triggers the member-card load; an invalid
   * one shows a toast; an error only hides the loader. In the last two cases no cards are loaded.
   */
  private void loadCardMapping() {
    showLoading(true);
    cancelTask(loadCardMappingTask);

    loadCardMappingTask = new TaskRunner<>(
        new MappingDataLoader(),
        new TaskCallbacks.TaskCallback<MappingDataLoader.MappingDataResult>() {
          @Override
          public void onSuccess(MappingDataLoader.MappingDataResult data) {
            showLoading(false);
            if (data.isValid()) {

              StringBuilder stb = new StringBuilder();
              cardMapping = data.getMapping();

              loadMemberCards();
            } else {
              Toast.makeText(getApplicationContext(), "Mapping Fail!", Toast.LENGTH_LONG).show();
            }


          }

          @Override
          public void onError(Throwable e) {
            showLoading(false);
          }
        });

    loadCardMappingTask.execute();
  }


  /**
   * Reads the custom name the rename screen saved under CardNo plus the card number, returning an
   * empty string when none is saved.
   */
  private String loadCardName(String cardNo) {
    String cardKeyTemplate = "CardNo%s";
    String name = AppUtils.loadString(this, String.format(Locale.CHINESE, cardKeyTemplate, cardNo), "");
    return name;
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops both tasks and both calls and releases the three handlers attached in onCreate.
    cancelTask(loadCardTask);
    cancelTask(loadCardMappingTask);
    cancelCall(getICashAppAuthCall);
    cancelCall(getICashQueryCardCall);
    releaseHandler(getICashQueryCard);
    releaseHandler(getICashAppAuth);
    releaseResponseHandler(loadCardResult);
  }


  /**
   * Bundles a member card, its display name and its latest balance query. It is parceled to pass a
   * card to the detail and name-change screens.
   */
  public static class ICashCardProperties implements Parcelable {

    private OPQueryMemberCard.CardList cardList;
    private String cardName;
    private ICashQueryCard queryCard;

    public ICashCardProperties(OPQueryMemberCard.CardList cardList, String cardName, ICashQueryCard queryCard) {
      this.cardList = cardList;
      this.cardName = cardName;
      this.queryCard = queryCard;
    }

    public OPQueryMemberCard.CardList getCardList() {
      return cardList;
    }

    public String getCardName() {
      return cardName;
    }

    public void setCardName(String cardName) {
      this.cardName = cardName;
    }

    public ICashQueryCard getQueryCard() {
      return queryCard;
    }

    public void setQueryCard(ICashQueryCard queryCard) {
      this.queryCard = queryCard;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor: card list, then
     * name, then query result.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeValue(this.cardList);
      dest.writeString(this.cardName);
      dest.writeValue(this.queryCard);
    }

    protected ICashCardProperties(Parcel in) {
      this.cardList = (OPQueryMemberCard.CardList) in.readValue(OPQueryMemberCard.CardList.class.getClassLoader());
      this.cardName = in.readString();
      this.queryCard = (ICashQueryCard) in.readValue(ICashQueryCard.class.getClassLoader());
    }

    public static final Parcelable.Creator<ICashCardProperties> CREATOR = new Parcelable.Creator<ICashCardProperties>() {
      @Override
      public ICashCardProperties createFromParcel(Parcel source) {
        return new ICashCardProperties(source);
      }

      @Override
      public ICashCardProperties[] newArray(int size) {
        return new ICashCardProperties[size];
      }
    };
  }

}
