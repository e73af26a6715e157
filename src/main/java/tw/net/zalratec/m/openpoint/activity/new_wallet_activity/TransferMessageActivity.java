/*
 * Lets a user attach a nickname, a message and a chosen sticker card to a voucher being given
 * away, then shares the resulting text through the system chooser. onCreate wires the views, reads
 * the item name, nickname, image URL and mid from the launching intent, sets up the two response
 * handlers and then starts the sticker request. The sticker request's success listener keeps only
 * the card groups whose business type matches the class constant, sorts their images and hands
 * them to the horizontal StickerAdapter, whose selected index decides which card is sent. Pressing
 * the notify button sends the selected sticker id with both texts, and the returned card URL, or
 * an empty link, goes into shareMessage, which builds and launches the share intent.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.misc.CommonUtils;
import app.network.ApiCallback;
import app.network.RetryingCall;
import app.preferences.AppSession;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MyVoucherActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ECD001_get_ecard.ECard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ECD002_get_ecard_thumb_info.ECardThumbInfo;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TransferMessageActivity extends BaseActivity {

	/**
	 * Sent with both requests and used to filter the returned card groups; being static, it is
	 * shared by every instance.
	 */
	private static String businessType = "CUN";

	private TextView nameText;
	private EditText nicknameEdit;
	private EditText messageEdit;
	private ImageView image;
	private RecyclerView stickerScrollView;
	private StickerAdapter stickerAdapter;
	private View backgroundView;
	private View foregroundView;

	/**
	 * Set in onCreate from the "mid" extra and left empty when that extra is absent; shareMessage
	 * picks between its two text variants on whether it is empty.
	 */
	private String mid;
	/**
	 * Sorted sticker list from the last successful request; the adapter is given this same list
	 * object.
	 */
	private List<ECardThumbInfo.ImgData> imgDatas;

	/**
	 * Each request is kept in a field so that a repeated request can cancel the previous one
	 * before starting a new one.
	 */
	private RetryingCall<ECard> ecardCall;
	private ResponseHandler2<ECard> ecardHandler;

	private RetryingCall<ECardThumbInfo> thumbCall;
	private ResponseHandler2<ECardThumbInfo> thumbHandler;

	/**
	 * Clears the loading state in both callbacks before dispatching, so the indicator ends with
	 * the call whatever its outcome; thumbHandler must already exist when a callback runs.
	 */
	private void loadStickers() {
		setLoading(true);

		cancelCall(thumbCall);

		thumbCall = ServiceRegistry.getInstance(TransferMessageActivity.this)
				.getHttpClient().getOpxasApi().getECardThumbInfo(businessType);

		thumbCall.enqueue(new Callback<ECardThumbInfo>() {
			@Override
			public void onFailure(Call<ECardThumbInfo> call,
								  Throwable t) {
				setLoading(false);
				thumbHandler.dispatchError(t);
			}

			@Override
			public void onResponse(Call<ECardThumbInfo> call,
								   Response<ECardThumbInfo> response) {
				setLoading(false);
				thumbHandler.dispatchResult(response.body(), response.code());
			}
		});

	}

	private void submitTransfer() {
		// Nothing is sent while the adapter is empty, because getSelected would index into an
		// empty list.
		if(stickerAdapter.getItemCount() == 0){
			return;
		}
		setLoading(true);

		cancelCall(ecardCall);

		// The card id comes from the sticker highlighted right now, and both edit texts are read
		// at the moment of sending.
		String imgId = stickerAdapter.getSelected().getImgId();

		ecardCall = ServiceRegistry.getInstance(TransferMessageActivity.this)
				.getHttpClient().getOpxasApi().getECard(imgId, nicknameEdit.getText().toString(), messageEdit.getText().toString(), businessType);

		ecardCall.enqueue(new Callback<ECard>() {
			@Override
			public void onFailure(Call<ECard> call,
								  Throwable t) {
				setLoading(false);
				ecardHandler.dispatchError(t);
			}

			@Override
			public void onResponse(Call<ECard> call,
								   Response<ECard> response) {
				setLoading(false);
				ecardHandler.dispatchResult(response.body(), response.code());
			}
		});

	}

	private void setUpHandlers() {
		ecardHandler = new ResponseHandler2<>();
		ecardHandler.setView(this);
		ecardHandler.setSuccessHandler(new ApiCallback.ResultListener<ECard>() {

			@Override
			public void onResult(ECard value, int statusCode) {
				// Only a successful body that carries a result produces a share with the card
				// link.
				if(value.isSuccess() && value.getResult() != null){
					shareMessage(value.getResult().getECardUrl());
				}
			}
		});
		// This listener shares with an empty link, so shareMessage leaves out the card line.
		ecardHandler.setResponseHandler(new ApiCallback.ResultListener<ECard>() {
			@Override
			public void onResult(ECard value, int code) {
				shareMessage("");
			}
		});

		thumbHandler = new ResponseHandler2<>();
		thumbHandler.setView(this);
		thumbHandler.setSuccessHandler(new ApiCallback.ResultListener<ECardThumbInfo>() {

			@Override
			public void onResult(ECardThumbInfo value, int statusCode) {
				if(value.isSuccess() && value.getResult() != null){
					List<ECardThumbInfo.ImgData> imgDatas = new ArrayList<>();
					// Flattens the matching groups: for groups of types CUN, X and CUN, only the
					// images of the first and third are collected, in that order.
					for(int i = 0; i < value.getResult().getECardMs().size(); i ++){
						if(value.getResult().getECardMs().get(i).getBusinessType().equals(businessType)){
							imgDatas.addAll(value.getResult().getECardMs().get(i).getImgDatas());
						}
					}
					setStickers(imgDatas);
				}
			}
		});
	}

	/**
	 * The text depends on three inputs: the session voucher type, whether mid is set and whether a
	 * card link exists. A voucher type outside 1 to 4 leaves the type name empty.
	 */
	private void shareMessage(String link) {
		String typeName = "";
		int type = AppSession.voucherType;
		if(type == 1){
			typeName = "提貨券";
		}
		else if(type == 2){
			typeName = "兌換券";
		}
		else if (type == 3) {
			typeName = "預購券";
		}
		else if(type == 4){
			typeName = "其他券";
		}

		String info = "";

		// A non-empty mid selects the text that asks the receiver to open the app; otherwise the
		// text asks them to download it and sign in first.
		if(!TextUtils.isEmpty(mid)){
			info = "您的朋友已透過OPENPOINT APP轉贈商品給您，請您開啟APP點選「"+typeName+"」查看！\n開啟APP：https://app-link.example/share\n\n";
		}else{
			info = "您的朋友已透過OPENPOINT APP轉贈商品給您，請立即下載OPENPOINT APP並登入會員，於「"+typeName+"」查看！\n立即下載 OPENPOINT APP：https://app-link.example/share\n\n";
		}

		if(!TextUtils.isEmpty(link)){
			info += "開啟賀卡："+link+"\n\n";
		}

		// This closing line is always appended, naming the voucher type taken from the session.
		info += "*好友賀卡保留30天，請留意"+typeName+"使用期限。";

		// The shared message is the nickname, a blank line, the message, a blank line, a dashed
		// separator and then the info block; info also serves as the chooser title.
		Intent intent = Intent.createChooser(
				CommonUtils.createShareIntent(String
						.format(Locale.getDefault(),
								"%s\n\n%s\n\n---------------------------\n%s",
								nicknameEdit.getText().toString(),
								messageEdit.getText().toString(),
								info)),
				info);
		startActivity(intent);
	}

	private void setStickers(List<ECardThumbInfo.ImgData> stickers) {
		this.imgDatas = stickers;
		// Orders stickers by their numeric sort strings, so "2" comes before "10" because the
		// parsed values 2 and 10 are compared, not the text; a pair where either sort is not all
		// digits counts as equal.
		Collections.sort(stickers, new Comparator<ECardThumbInfo.ImgData>() {
			@Override
			public int compare(ECardThumbInfo.ImgData o1, ECardThumbInfo.ImgData o2) {
				if(TextUtils.isDigitsOnly(o1.getSort()) && TextUtils.isDigitsOnly(o2.getSort())){
					return Integer.parseInt(o1.getSort()) - Integer.parseInt(o2.getSort());
				}
				return 0;
			}
		});
		stickerAdapter.setData(imgDatas);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_transfer_message);
		titleBar.setMyTitle(getString(R.string.wallet_transfer_message_title));

		// Returns to the voucher list and clears the activities above it; SINGLE_TOP makes an
		// existing list instance receive the intent instead of creating a new one.
		titleBar.setLeftButton(2, "", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Intent intent = MyVoucherActivity.newIntent(TransferMessageActivity.this, null);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});

		nameText = (TextView) findViewById(R.id.transfer_message_name);
		nicknameEdit = (EditText) findViewById(R.id.transfer_nickname);
		messageEdit = (EditText) findViewById(R.id.transfer_message);
		image = (ImageView) findViewById(R.id.image);
		stickerScrollView = (RecyclerView) findViewById(R.id.sticker_scroll_view);
		backgroundView = findViewById(R.id.home_func_scroll_background);
		foregroundView = findViewById(R.id.home_func_scroll_foreground);

		// Each sticker cell gets a third of the screen width; on a 1080 px screen with zero margin
		// a cell is 360 px, so three cells fit across.
		int margin = CommonUtils.dpToPx(0);
		int screenWidth = CommonUtils.getScreenWidth();
		int stickerWidth = (screenWidth - margin) / 3;

		stickerScrollView.setFocusable(false);
		// A grid with one span laid out horizontally gives a single row that scrolls sideways.
		GridLayoutManager manager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
		stickerScrollView.setLayoutManager(manager);
		stickerAdapter = new StickerAdapter(this, stickerWidth);
		stickerScrollView.setAdapter(stickerAdapter);
		stickerScrollView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Moves the scroll indicator in proportion to the list's scroll position
				int extent = recyclerView.computeHorizontalScrollExtent();
	    		int range = recyclerView.computeHorizontalScrollRange();
	    		int offset = recyclerView.computeHorizontalScrollOffset();
	    		// For example, range 1000, extent 400 and offset 300 give progress 0.5, so the
	    		// foreground moves half of the free track width; when the content fits (range
	    		// equals extent), progress stays 0.
	    		float down = (float) (range - extent);
	    		float progress = down > 0 ? (float) offset / down : 0f;
	    		int shift = backgroundView.getWidth() - foregroundView.getWidth();
	    		foregroundView.setTranslationX(shift * progress);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		// Each extra falls back to an empty string when it is missing or empty.
		String name = "";
		if(!TextUtils.isEmpty(getIntent().getStringExtra("itemName"))){
			name = getIntent().getStringExtra("itemName");
		}
		String nickname = "";
		if(!TextUtils.isEmpty(getIntent().getStringExtra("nickName"))){
			nickname = getIntent().getStringExtra("nickName");
		}
		String url = "";
		if(!TextUtils.isEmpty(getIntent().getStringExtra("imageUrl"))){
			url = getIntent().getStringExtra("imageUrl");
		}

		mid = "";
		if(!TextUtils.isEmpty(getIntent().getStringExtra("mid"))){
			mid = getIntent().getStringExtra("mid");
		}

		// The default basket name is not shown; the name label is cleared instead.
		if(!TextUtils.isEmpty(name) && !name.equals(getString(R.string.exchange_pickup_basket_default_name))){
			nameText.setText(name);
		}else{
			nameText.setText("");
		}

		nicknameEdit.setText(nickname);
		if(!TextUtils.isEmpty(url)){
			Glide.with(TransferMessageActivity.this)
					.load(url)
					.error(R.drawable.voucher_no_default)
					.transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
					.into(image);
		}else{
			// With no image URL, a fixed picture is loaded, which is the basket transfer picture
			// when the voucher type is 1; a load error falls back to the no-default drawable.
			int def = R.drawable.img_donate_3_x;
			if(AppSession.voucherType == 1){
				def = R.drawable.voucher_basket_transfer_default_image;
			}
			Glide.with(TransferMessageActivity.this)
					.load(def)
					.error(R.drawable.voucher_no_default)
					.transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
					.into(image);
		}

		findViewById(R.id.transfer_notify).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitTransfer();
			}
		});

		// Handlers are created before loadStickers because its callbacks dispatch through
		// thumbHandler.
		setUpHandlers();
		loadStickers();
	}

	/**
	 * Sets each cell's width to the value computed in onCreate; the cast expects the inflated
	 * item's layout params to come from the GridLayoutManager.
	 */
	private static class StickerViewHolder extends RecyclerView.ViewHolder {

		private View container;
		private ImageView sticker;
		private ImageView radio;

		public StickerViewHolder(View itemView, int width) {
			super(itemView);

			container = itemView.findViewById(R.id.container);
			sticker = (ImageView) itemView.findViewById(R.id.sticker);
			radio = (ImageView) itemView.findViewById(R.id.radio);

			GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
			layoutParams.width = width;
			itemView.setLayoutParams(layoutParams);

		}
	}

	private class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {

		private Context context;

		private List<ECardThumbInfo.ImgData> imgDatas;

		private int width;

		/**
		 * Index of the highlighted sticker; it starts at 0, so the first sticker is preselected,
		 * and setData does not change it.
		 */
		private int selected;

		public StickerAdapter(Context context, int width) {
			this.context = context;
			this.width = width;
			selected = 0;
			imgDatas = new ArrayList<>();
		}

		@Override
		public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new StickerViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_transfer_sticker, parent, false), width);
		}

		@Override
		public void onBindViewHolder(final StickerViewHolder holder, final int position) {

			Glide.with(context)
					.load(imgDatas.get(position).getAppImgUrl())
					.error(R.drawable.bg_rectangle_placeholder).into(holder.sticker);
			// Only the selected position shows the radio as on.
			if(selected == position){
				holder.radio.setImageResource(R.drawable.btn_radio_t);
			}
			else{
				holder.radio.setImageResource(R.drawable.btn_radio_dis);
			}

			// Tapping stores the bound position and rebinds every item, so the previous radio
			// turns off and the new one turns on.
			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selected = position;
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getItemCount() {
			return imgDatas.size();
		}

		/**
		 * Keeps the given list object itself rather than copying it, so it is the same list the
		 * activity holds.
		 */
		public void setData(List<ECardThumbInfo.ImgData> stickers) {
			this.imgDatas = stickers;
			notifyDataSetChanged();
		}

		/**
		 * Returns the highlighted sticker; submitTransfer checks getItemCount first so this is
		 * never called on an empty list.
		 */
		public ECardThumbInfo.ImgData getSelected(){
			return imgDatas.get(selected);
		}
	}
}
