package tw.net.zalratec.m.openpoint.api;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.openpoint.ui.ServiceRegistry;
import app.remote.MemberRequest;
import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.activity_ibon.WebNormalActivity;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.model.ApiError;
import tw.net.zalratec.m.openpoint.model.ApiRequestVO;
import tw.net.zalratec.m.openpoint.model.CardInfo;
import tw.net.zalratec.m.openpoint.model.CardListData;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The older member screens' client. openWebPage opens a member web page in the app's own web
 * screen, which shows its title bar; the title and the two flags of the older screens' calls have
 * no counterpart there.
 */
public class ApiClient {

    public static void openWebPage(Context context, String url, String title, boolean inApp, boolean closable) {
        context.startActivity(WebNormalActivity.createIntent(context, url, null, false));
    }

    /** The member's icash cards (CardListData), from the member service. */
    public static final int API_CARD_LIST = 27;
    /** A gift pincode's data (the JalleNex pincode query's reply, as JSON text). */
    public static final int API_GIFT_PINCODE = 29;

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * A numbered call, run on the caller's (background) thread and answered as an ApiError with
     * result code "00" on success. The member service takes the member from the stored session.
     */
    public ApiError callApi(int api, ApiRequestVO request) {
        if (api == API_GIFT_PINCODE) {
            try {
                retrofit2.Response<?> response = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient()
                        .getJallenexApi().queryPincodeInfo(java.util.Collections.singletonList(request.getPincode())).execute();
                return response.body() == null ? new ApiError("99", "", null) : new ApiError("00", "", new com.google.gson.Gson().toJson(response.body()));
            } catch (Exception e) {
                return new ApiError("99", "", null);
            }
        }
        if (api != API_CARD_LIST) {
            return new ApiError("99", "", null);
        }
        CancelableTask.TaskResult<MemberRequest.MemberResult<OPQueryMemberCard>> result = new CancelableTask.TaskResult<>();
        try {
            MemberRequest.queryMemberCards().run(result);
        } catch (Exception e) {
            return new ApiError("99", "", null);
        }
        if (result.getValue() == null || result.getValue().getData() == null) {
            return new ApiError("99", "", null);
        }
        OpxasConvertResponse<OPQueryMemberCard> data = result.getValue().getData();
        if (!"S".equals(data.getReturnCode())) {
            return new ApiError(data.getReturnCode(), data.getReturnMessage(), null);
        }
        List<CardInfo> cards = new ArrayList<>();
        if (data.getPayload().getCardList() != null) {
            for (OPQueryMemberCard.CardList card : data.getPayload().getCardList()) {
                cards.add(new CardInfo(card.getCardNo()));
            }
        }
        return new ApiError("00", "", new CardListData(cards, data.getPayload().getCardRemaining()));
    }

    public ApiError send(int api, ApiRequestVO request) {
        return callApi(api, request);
    }

    /** Adds the line to the log file of that name in the app's files. */
    public static void writeLog(String message, String fileName) {
        File file = new File(GlobalApplication.getAppContext().getFilesDir(), fileName);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(message + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
