/*
 * Shows the member's GID as text and as a CODE_128 barcode image, then fills the notice line from
 * a background PointDiscountLoader fetch. The notice view is kept in a field so the fetch callback
 * can reach it after onViewCreated returns. onDestroyView clears that field and cancels the fetch,
 * so a late result finds no view to write to. trackScreenView stands apart from the view steps and
 * only logs a screen_view event.
 */
package tw.net.zalratec.m.openpoint.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;

import org.json.JSONObject;

import app.common.PaymentLabels;
import app.misc.CommonUtils;
import app.preferences.AppPreferences;
import app.remote.PointDiscountLoader;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The member barcode for a point discount (點數折抵): the member's GID as CODE_128, with the
 * discount notice that is valid today (PointDiscountLoader: the stored copy, refreshed from the CDN
 * when due).
 */
public class MemberBarcodeDialog extends DialogFragment {

    /**
     * Started once per created view, and cancelled in onDestroyView.
     */
    private AsyncFetchTask<PointDiscountLoader.DiscountState> discountTask;
    private TextView noticeText;

    public static MemberBarcodeDialog newInstance() {
        return new MemberBarcodeDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_member_barcode, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView barcodeImage = view.findViewById(R.id.dialog_member_barcode_img);
        TextView barcodeText = view.findViewById(R.id.dialog_member_barcode_text);
        // Held as a field, unlike the barcode views, because the fetch callback writes to it
        // later.
        noticeText = view.findViewById(R.id.dialog_member_barcode_notice);
        view.findViewById(R.id.dialog_member_barcode_close).setOnClickListener(v -> dismiss());

        String gid = AppPreferences.getMemberGid();
        barcodeText.setText(gid);
        try {
            // Width is five-sixths of the screen, multiplied before the integer division: a 1080
            // px screen gives 1080 * 5 / 6 = 900 px. The height is a fixed 75 dp in pixels.
            int width = CommonUtils.getScreenWidth() * 5 / 6;
            Bitmap bitmap = CommonUtils.createBarcodeBitmap(gid, BarcodeFormat.CODE_128, width, CommonUtils.dpToPx(75));
            barcodeImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            // A barcode that cannot be built is only printed; the GID text still shows and the
            // image keeps its layout content.
            e.printStackTrace();
        }

        discountTask = new AsyncFetchTask<>(new PointDiscountLoader(), new TaskCallback.ValueCallback2<PointDiscountLoader.DiscountState>() {
            @Override
            public void onSuccess(PointDiscountLoader.DiscountState state) {
                // The field is null once onDestroyView has run, so a result arriving after the
                // view is gone is dropped. A missing state or discount leaves the notice as laid
                // out.
                if (noticeText != null && state != null && state.getDiscount() != null) {
                    noticeText.setText(CommonUtils.parseHtml(noticeText.getContext(), state.getDiscount().getContent(), false));
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
        discountTask.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first so the callback check above sees the view as gone even if the cancel comes
        // too late to stop it.
        noticeText = null;
        if (discountTask != null) {
            discountTask.cancel(true);
        }
    }

    public void trackScreenView() {
        // Any failure while building or logging the payload is swallowed, so tracking never throws
        // to its caller.
        try {
            JSONObject payload = new JSONObject();
            payload.put("screen_name", PaymentLabels.orNotAvailable("OPENPOINT會員條碼_點數折抵"));
            payload.put("c_business_unit", "OP APP");
            payload.put("c_content_group1", "N/A");
            GlobalApplication.logViewEvent("screen_view", payload);
        } catch (Exception e) {
            // do nothing.
        }
    }
}
