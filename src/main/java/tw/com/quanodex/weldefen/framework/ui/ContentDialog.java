/*
 * Builds a bottom-anchored, full-width dialog that shows a title, then either a caller's custom
 * view or a message line, then an optional list of tappable text rows. Builder collects the
 * settings in public fields, and create() inflates the menu layout, fills it, wraps it in a
 * ContentDialog and shows it at once. The click handlers read Builder.dialog when tapped, not when
 * attached, so they work even though that field is only assigned after they are set up.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockG;
import app.res.ResourceIds;

public final class ContentDialog {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Every field is public and read only inside create(), so set them before calling it;
     * cancelable controls both back-button cancel and cancel on an outside touch.
     */
    public static final class Builder {
        public Context context;
        public String title;
        public String message;
        public View customView;
        public OnItemClickListener listener;
        public String[] items;
        public boolean cancelable = true;
        /**
         * Assigned by create(); title and row taps dismiss whatever dialog this holds at the
         * moment of the tap.
         */
        public ContentDialog dialog = null;

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("deprecation")
        public final ContentDialog create() {
            // The scroll view, item layout and title text looked up below must exist in this
            // layout, or the calls on them fail with a null reference.
            final View view = View.inflate(context, ResourceIdBlockE.menuDialogLayout, null);

            ScrollView scrollView = view.findViewById(ResourceIds.menuScrollView);
            LinearLayout layout = view.findViewById(ResourceIds.menuItemLayout);

            // 如果自定自定義視圖有設置, 則覆蓋顯示
            // 否則使用訊息
            if (customView == null) {
                // With no custom view and no message, nothing is placed above the rows.
                if (message != null) {
                    TextView tv = new TextView(context);
                    tv.setText(message);
                    ViewGroup.LayoutParams params
                            = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT
                            , ViewGroup.LayoutParams.FILL_PARENT);
                    // 64 dp converted to pixels and truncated: at density 2.0 this is 128 px, and
                    // at 1.5 it is 96.
                    params.height = (int) (64
                            * context.getResources().getDisplayMetrics().density);
                    tv.setLayoutParams(params);
                    tv.setTextColor(context.getResources().getColor(ColorIds.accentText));
                    tv.setTextSize(18);
                    tv.setGravity(Gravity.CENTER);

                    tv.setBackgroundResource(DrawableIds.menuMessageBackground);
                    layout.addView(tv);
                }

            } else {
                layout.addView(customView);
            }

            TextView tvTitle = view.findViewById(ResourceIds.menuTitleText);
            tvTitle.setText(title);
            tvTitle.setTextColor(context.getResources().getColor(ColorIds.primaryText));
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the title closes the dialog, but only if it exists and is showing.
                    if (dialog != null) {
                        if (dialog.dialog != null && dialog.dialog.isShowing()) {
                            dialog.dialog.dismiss();
                        }
                    }
                }
            });

            // A null or empty items array adds no rows and skips the height adjuster, leaving the
            // scroll view at its layout size.
            if (items != null && items.length != 0) {
                // 取出項目 add to item group
                for (int i = 0; i < items.length; i++) {
                    // Copied into a final local so each click handler reports its own row index.
                    final int index = i;
                    TextView tv = new TextView(context);
                    tv.setText(items[i]);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT
                            , ViewGroup.LayoutParams.FILL_PARENT);
                    params.height = (int) (64
                            * context.getResources().getDisplayMetrics().density);
                    tv.setLayoutParams(params);
                    tv.setTextColor(context.getResources().getColor(ColorIds.primaryText));
                    tv.setTextSize(19);
                    // 10 dp rounded to the nearest pixel: at density 1.5, 15 + 0.5 = 15.5
                    // truncates to 15; at 2.75, 27.5 + 0.5 = 28.
                    int p = (int) ((10
                            * context.getResources().getDisplayMetrics().density) + 0.5f);
                    tv.setPadding(0, p, 0, p);
                    tv.setGravity(Gravity.CENTER);

                    // The last row always gets the last-item background, even when it is the only
                    // row; the first row gets the first-item background only with at least two
                    // rows and no custom view. With three items and no custom view, rows 0, 1 and
                    // 2 get the first, middle and last backgrounds.
                    int pos = DrawableIds.menuItemBackground;
                    if (items.length - 1 == i) {
                        pos = ColorIds.menuLastItemBackground;
                    } else if (items.length > 1 && i == 0 && customView == null) {
                        pos = DrawableIds.menuFirstItemBackground;
                    }
                    tv.setBackgroundResource(pos);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The caller's listener runs before the dialog is dismissed.
                            if (listener != null) {
                                listener.onItemClick(index);
                            }

                            if (dialog != null) {
                                if (dialog.dialog != null && dialog.dialog.isShowing()) {
                                    dialog.dialog.dismiss();
                                }
                            }
                        }
                    });

                    layout.addView(tv);
                }
                // Once laid out, the scroll view is resized to fit the rows, capped at ten row
                // heights, and the adjuster then removes itself.
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ListHeightAdjuster(layout, scrollView));
            }

            // cancelable is passed for both flags. If context is null the constructor leaves
            // dialog.dialog null, so nothing is shown and the returned object holds no Dialog.
            dialog = new ContentDialog(this.context, view, this.cancelable, this.cancelable);

            if (dialog.dialog != null && !dialog.dialog.isShowing()) {
                dialog.dialog.show();
            }

            return dialog;
        }
    }

    /**
     * Without a context it returns early, leaving the dialog field null, which is why every user
     * of that field checks it first. Otherwise it applies the dialog style, then stretches the
     * window to the display's full pixel width and pins it to the bottom edge.
     */
    public ContentDialog(Context context, View view
            , boolean cancelable, boolean canceledOnTouchOutside) {
        if (context == null) {
            return;
        }

        dialog = new Dialog(context, ResourceIdBlockG.ID_7F110312);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window dialogWindow = dialog.getWindow();
        @SuppressWarnings("deprecation")
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public Dialog dialog;
}
