/*
 * Builds a compound control from a save checkbox and a notify checkbox, each an ImageView whose
 * drawable shows its state, with titles and a notify hint beside them. A tap on either image flips
 * the matching boolean through its setter. The setter reports a real change to an optional
 * SaveCheckListener, then stores the value and swaps the drawable. While notifyLinked stays true,
 * checking save shows the notify row and unchecking it hides the row again. The root's
 * LayoutTransition animates that show and hide.
 */
package tw.net.zalratec.m.openpoint.view.button;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

public class ButtonSaveComm extends RelativeLayout implements View.OnClickListener {
    //region //region custom variable
    private ImageView saveCheckBox;
    private TextView saveTitle;
    private ImageView notifyCheckBox;
    private TextView notifyTitle;
    private TextView notifyHint;
    private SaveCheckListener callBack;
    /**
     * Defaults to true, so setCheckSave drives the notify row's visibility unless
     * setNotifyLinked(false) is called first.
     */
    private boolean notifyLinked = true; // 通知是否連動儲存狀態
    private boolean checkSave;
    private boolean checkNotify;
    //endregion
    //region //region super constructor
    public ButtonSaveComm(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ButtonSaveComm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    //endregion
    //region //region findview
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_button_save_comm, this);
        saveCheckBox = (ImageView) findViewById(R.id.iv_save_comm_checkbox);
        notifyCheckBox = (ImageView) findViewById(R.id.iv_notify_deadline_checkbox);
        saveTitle = (TextView) findViewById(R.id.tv_save_comm_title);
        notifyTitle = (TextView) findViewById(R.id.tv_notify_deadline_title);
        notifyHint = (TextView) findViewById(R.id.tv_notify_deadline_hint);
        //region callback
        saveCheckBox.setOnClickListener(this);
        notifyCheckBox.setOnClickListener(this);
        // Starts hidden to match the initial false value of checkSave while linking is on.
        setNotifyVisible(false);
        // The root view in the layout must carry a LayoutTransition, because getLayoutTransition
        // returns null otherwise and the next line would throw.
        LayoutTransition layoutTransition = ((ViewGroup) findViewById(R.id.root_button_save_comm)).getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);//元件隱藏顯示的時候加入transition
        layoutTransition.setDuration(200L);
        // Holds back the movement of the remaining children until the 200 ms disappear animation
        // of the hidden rows has run.
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 200L);
        //endregion
    }
    //endregion
    //region //region widget
    public void setNotifyVisible(boolean notifyVisible) {
        int visibility = notifyVisible ? View.VISIBLE : View.GONE;
        notifyCheckBox.setVisibility(visibility);
        notifyTitle.setVisibility(visibility);
        notifyHint.setVisibility(visibility);
    }
    //endregion
    //region //region life cycle
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_save_comm_checkbox) {
            // A save image disabled through setSaveEnabled receives no clicks, so it cannot be
            // toggled here.
            setCheckSave(!getCheckSaveComm());
        } else if (id == R.id.iv_notify_deadline_checkbox) {
            setCheckNotify(!getCheckNotify());
        }
    }
    //endregion
    //region //region getter setter
    public boolean getCheckNotify() {
        return checkNotify;
    }

    public void setCheckNotify(boolean checkNotify) {
        if (callBack != null) {
            // Fires only on a real change, and before the field is written, so the listener still
            // reads the old value through the getter; setting the same value twice reports once.
            if (getCheckNotify() != checkNotify) {
                callBack.onNotifyChecked(checkNotify);
            }
        }
        this.checkNotify = checkNotify;
        updateCheckImage(notifyCheckBox, checkNotify);
    }

    public boolean getCheckSaveComm() {
        return checkSave;
    }

    public void setCheckSave(boolean checkSave) {
        if (callBack != null) {
            if (getCheckSaveComm() != checkSave) {
                callBack.onSaveChecked(checkSave);
            }
        }
        this.checkSave = checkSave;
        updateCheckImage(saveCheckBox, checkSave);
        // With linking on, save drives the notify row's visibility, but checkNotify keeps its
        // value while the row is hidden.
        if (notifyLinked) {
            setNotifyVisible(checkSave);
        }
    }

    public void setCallBack(SaveCheckListener callBack) {
        this.callBack = callBack;
    }

    public void setNotifyLinked(boolean notifyLinked) {
        this.notifyLinked = notifyLinked;
    }

    public void setSaveEnabled(boolean enabled) {
        saveCheckBox.setEnabled(enabled);
    }

    public void setSaveCommonTitle(String comTitle){
        saveTitle.setText(comTitle);
    }
    //endregion
    //region //region util method
    private void updateCheckImage(ImageView image, boolean status) {
        image.setImageResource(status ? R.drawable.selector_btn_check_box_t : R.drawable.selector_btn_check_box_n);
    }
    //endregion
    //region //region inner interface
    public interface SaveCheckListener {
        void onNotifyChecked(boolean checked);

        void onSaveChecked(boolean checked);
    }
    //endregion
}
