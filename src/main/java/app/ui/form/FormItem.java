/*
 * Base class for one form section that inflates its own layout into a container, binds its views
 * in initView and reports to a FormListener. requestFocusIfSingle does nothing until attachTo has
 * stored the container. Subclasses use the protected checks to test whether a visible input
 * differs from its starting value, or whether a visible input is non-empty and matches a regex.
 * Messages and option lists go to pickerCallback and are dropped when it is null.
 */
package app.ui.form;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.picker2.WheelPickerDialogFragment;

import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import tw.net.zalratec.m.openpoint.view.input.InputEdit;

public abstract class FormItem {
    protected FormListener listener;
    protected WheelPickerDialogFragment.PickerCallback pickerCallback;

    public void setController(FormListener controller) {
        this.listener = controller;
    }

    private boolean isNotEmpty(String text) {
        return TextUtils.isEmpty(text) == false;
    }

    private boolean isTextChanged(InputEdit inputEdit, String memberText) { //不相等
        String text = inputEdit.getText();
        // A null memberText always counts as changed.
        return text.equals(memberText) == false;
    }

    private boolean isTextValid(InputEdit inputEdit, String pattern) { //代表有輸入且格式正確
        String text = inputEdit.getText();
        return isNotEmpty(text) && matchesPattern(text, pattern);
    }

    /**
     * A null or empty pattern accepts any value; otherwise the whole value must match, since
     * Pattern.matches anchors both ends, so "\\d{3}" accepts "123" but not "1234".
     */
    protected boolean matchesPattern(String value, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return true;
        }
        if (Pattern.matches(pattern, value)) {
            return true;
        }
        return false;
    }

    public abstract int getLayoutId();

    public void showMessage(String msg) {
        // The message is passed through the callback's dismiss hook.
        if (pickerCallback != null) {
            pickerCallback.onPickerDismiss(msg);
        }
    }

    public void showOptions(String title, List<String> options, ArrayList<Integer> selectedIndices) {
        if (pickerCallback != null) {
            pickerCallback.onPickerComplete(title, options, selectedIndices);
        }
    }

    private ViewGroup container;

    /**
     * Focus is requested only when the container holds exactly one child.
     */
    protected void requestFocusIfSingle() {
        if (container != null && container.getChildCount() == 1) {
            container.getChildAt(0).requestFocus();
        }
    }

    public interface FormListener {
        void onItemsChanged(List<RealmModel> changedItems);

        void onError(String icode);

        void onConfirm();

        void onCancel();
    }

    public abstract void initView(View container);

    public void detachController() {
        listener = null;
    }

    public void attachTo(ViewGroup container) {
        this.container = container;
        View view=null;
        // A layout id of 0 inflates nothing, so initView is never called.
        if (getLayoutId() != 0) {
            LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container, true);
            // Child 0 is the inflated view only when the container was empty before inflation.
            view = container.getChildAt(0);
        }
        if (view != null) {
            initView(view);
        }
    }

    public abstract void refresh();

    protected boolean isVisibleAndChanged(InputEdit inputEdit, String initial) {
        // Hidden inputs never count as changed.
        return inputEdit.getVisibility() == View.VISIBLE && isTextChanged(inputEdit, initial);
    }

    protected boolean isHiddenOrValid(InputEdit inputEdit, String pattern) {
        // Hidden inputs always pass; visible ones must be non-empty and match the pattern.
        return !(inputEdit.getVisibility() == View.VISIBLE) || isTextValid(inputEdit, pattern);
    }
}
