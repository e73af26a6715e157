/*
 * Result page after card binding. It reads the msg extra and, when msg exactly equals the success
 * text AddCreditCardActivity sends, shows the success icon with fixed title and message. Any other
 * msg shows the fail icon and a fixed failure title, with msg itself as the message. The done
 * button just finishes the page.
 */
package tw.com.quanodex.weldefen.framework.credit_card;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base2.BaseActivity2;

import app.res.DrawableIds;
import res.LayoutIds;
import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class AddCreditResultActivity extends BaseActivity2 {
    public static final int DEFAULT_CODE = 0;

    public Button doneButton;
    public ToolbarLayout toolbarLayout;
    public TextView messageView;
    public ImageView statusImage;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.layoutAddCreditResult);
        initToolbar();
        this.toolbarLayout = (ToolbarLayout) findViewById(ResourceIds.toolbarLayout);
        this.messageView = (TextView) findViewById(ResourceIds.tvMessage);
        this.doneButton = (Button) findViewById(ResourceIds.btnDone);
        this.statusImage = (ImageView) findViewById(ResourceIds.ivStatus);
        this.titleView = (TextView) findViewById(ResourceIds.tvTitle);
        this.toolbarLayout.setLeftArrowVisibility_TextView(true);
        // A non-null msg extra is required, because equals is called on it directly, and the
        // comparison is exact, so any change to the sender's text falls into the failure branch.
        if (getIntent().getStringExtra("msg").equals("綁定成功")) {
            this.statusImage.setImageResource(DrawableIds.successIcon);
            this.titleView.setText("綁定成功");
            this.messageView.setText("您已綁定成功，交易時可使用該信用卡付款");
        } else {
            this.statusImage.setImageResource(DrawableIds.failIcon);
            this.titleView.setText("綁定失敗");
            this.messageView.setText(getIntent().getStringExtra("msg"));
        }
        this.doneButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AddCreditResultActivity.this.finish();
            }
        });
    }
}
