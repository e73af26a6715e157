/*
 * Collapsible section header for the wallet payment chooser: tapping the header row shows or hides
 * a block of child rows, and HeaderCallback is told after each tap. Rows added with the
 * one-argument addView go into an inner item container, not this layout, and removeAllViews
 * empties only that container. Expanding is refused while the container is empty, so expand must
 * come after the rows are added. setTitle shows either an image or a text label.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import tw.net.zalratec.m.openpoint.R;

public class ChooseWalletPaymentHeader extends ConstraintLayout {
    private View container;
    private TextView loginButton;
    private ImageView titleImage;
    private TextView titleText;
    private ImageView arrowImage;
    private View bottomViews, bottomDivider;
    private LinearLayout itemContainer;
    /**
     * Tracks whether the bottom block is shown; it changes only inside setBottomViews.
     */
    private boolean expanded = false;
    private HeaderCallback callback;

    public ChooseWalletPaymentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void setBottomViews(boolean expand) {
        // With no rows, an expand returns before touching any state, so expanded stays false and
        // the arrow keeps pointing down; collapsing always goes through.
        if (expand && itemContainer.getChildCount() == 0) {
            return;
        }

        expanded = expand;
        if (expand) {
            arrowImage.setImageResource(R.drawable.btn_arrow_up_n);
            if (itemContainer.getChildCount() > 0) {
                bottomViews.setVisibility(VISIBLE);
            }
        }
        else {
            arrowImage.setImageResource(R.drawable.btn_arrow_downg_black);
            bottomViews.setVisibility(GONE);
        }
    }

    private void initViews() {
        ViewGroup.inflate(getContext(), R.layout.view_choose_wallet_payment_header, this);
        container = findViewById(R.id.container);
        arrowImage = (ImageView)findViewById(R.id.payment_account_arrow);
        loginButton = (TextView)findViewById(R.id.payment_account_as_button_login);
        titleImage = (ImageView)findViewById(R.id.title_image);
        titleText = (TextView)findViewById(R.id.title_text);
        bottomViews = findViewById(R.id.bottom_views);
        bottomDivider = findViewById(R.id.bottom_divider);
        itemContainer = (LinearLayout)findViewById(R.id.item_container);
        
        // The login button starts hidden; when tapped, it reports through onLoginClicked with this
        // header as the argument.
        loginButton.setVisibility(GONE);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback fires even when the expand was refused for an empty container, so a
                // listener cannot assume the block actually opened.
                setBottomViews(!expanded);
                if (callback != null) {
                    callback.onToggled(ChooseWalletPaymentHeader.this);
                }
            }
        });
        loginButton.setOnClickListener(this::onLoginClick);
    }

    private void onLoginClick(View view) {
        if (callback != null) {
            callback.onLoginClicked(this);
        }
    }

    public void setHasPayment(boolean value) {
        if (value) {
            bottomDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.divider_gray3));
        }
        else {
            bottomDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.divider_gray3));
        }
    }

    /**
     * useImage picks which argument is used, resId for the image or text for the label; the other
     * one is ignored.
     */
    public void setTitle(boolean useImage, int resId, String text) {
        if (useImage) {
            titleImage.setVisibility(VISIBLE);
            titleImage.setImageResource(resId);
            titleText.setVisibility(GONE);
        }
        else {
            titleImage.setVisibility(GONE);
            titleText.setVisibility(VISIBLE);
            titleText.setText(text);
        }
    }

    public ChooseWalletPaymentHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    public void addView(View child) {
        itemContainer.addView(child);
    }

    @Override
    public void removeAllViews() {
        itemContainer.removeAllViews();
    }

    public void setCallback(HeaderCallback callback) {
        this.callback = callback;
    }

    public void collapse() {
        setBottomViews( false );
    }

    public void expand() {
        setBottomViews( true );
    }

    public interface HeaderCallback {
        void onToggled(ChooseWalletPaymentHeader header);

        void onLoginClicked(ChooseWalletPaymentHeader header);
    }
}
