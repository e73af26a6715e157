/*
 * Pairs an info text view with a ButtonBottom, inflated from one layout. At construction the
 * single button is enabled and labelled with the btn_determine string. Its visibility and click
 * listener are still set through getButtonBottom().showButtons.
 */
package tw.net.zalratec.m.openpoint.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

// 列印選擇的底部容器介面
public class ButtonPrintSelect extends RelativeLayout {

    private TextView infoView;
    private ButtonBottom buttonBottom;

    public ButtonPrintSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ButtonPrintSelect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_print_select_bottom, this);
        infoView = findViewById(R.id.tv_print_select_info);
        buttonBottom = findViewById(R.id.bottom_button_print_select);
        // Runs once per construction, so a later setSingleButtonState or setSingleText call from a
        // caller replaces this label.
        buttonBottom.setSingleButtonState(true, this.getContext().getString(R.string.btn_determine));
    }

    public TextView getTvName(){
        return infoView;
    }

    public ButtonBottom getButtonBottom(){
        return buttonBottom;
    }
}
