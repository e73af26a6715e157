/*
 * Shows a three-column grid of service entrances: payment tool, transfer, top-up, withdrawal,
 * coupon, account record, notification and account info. Each entry bundles an icon, a label
 * string resource and an EntranceType. The list is handed to EntranceAdapter together with an
 * ActivityHolder that wraps this activity. The toolbar's back label takes the user back like the
 * system back key.
 */
package tw.com.quanodex.weldefen.framework.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.base2.BaseActivity2;
import entrance.EntranceAdapter;
import app.holder.ActivityHolder;
import payment.entrance.EntranceParams;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.core.EntranceType;

public class MoreServiceActivity extends BaseActivity2 {

    public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
    public EntranceAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(ResourceIdBlockE.activityMoreService);
        this.recyclerView = (RecyclerView) this.findViewById(ResourceIds.moreServiceList);

        {
            final TextView back = findViewById(ResourceIds.toolbarBack);
            back.setText("回上頁");
            back.setTextColor(getResources().getColor(ColorIds.toolbarBackText));
            back.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.iconBack, 0, 0, 0);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delegates to onBackPressed, so tapping the label takes the same path as the
                    // system back key.
                    onBackPressed();
                }
            });
        }

        final ActivityHolder holder = new ActivityHolder(this);
        // With three columns, the eight entries below fill rows of 3, 3 and 2.
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        final ArrayList<EntranceParams> params = new ArrayList<>();

        // The order of the add calls is the grid order, filled left to right and then row by row.
        // For example, the fourth entry (Withdrawal) opens the second row.
        params.add(new EntranceParams(
                DrawableIds.iconPaymentTool,
                this.getString(ResourceIdBlockF.paymentTool),
                EntranceType.PaymentTool
        ));

        params.add(new EntranceParams(
                DrawableIds.iconTransferMoney,
                this.getString(ResourceIdBlockF.transferMoney),
                EntranceType.TransferMoney
        ));

        params.add(new EntranceParams(
                DrawableIds.iconTopup,
                this.getString(ResourceIdBlockF.topup),
                EntranceType.Topup
        ));

        params.add(new EntranceParams(
                DrawableIds.iconWithdrawal,
                this.getString(ResourceIdBlockF.withdrawal),
                EntranceType.Withdrawal
        ));

        params.add(new EntranceParams(
                DrawableIds.iconCoupon,
                this.getString(ResourceIdBlockF.coupon),
                EntranceType.Coupon
        ));

        params.add(new EntranceParams(
                DrawableIds.iconAccountRecord,
                this.getString(ResourceIdBlockF.accountRecord),
                EntranceType.AccountRecord
        ));

        params.add(new EntranceParams(
                DrawableIds.iconNotification,
                this.getString(ResourceIdBlockF.notification),
                EntranceType.Notification
        ));

        params.add(new EntranceParams(
                DrawableIds.iconAccountInfo,
                this.getString(ResourceIdBlockF.accountInfo),
                EntranceType.AccountInfo
        ));

        // The adapter is built only after all eight entries have been added, so it receives the
        // complete list.
        this.adapter = new EntranceAdapter(holder, params);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
