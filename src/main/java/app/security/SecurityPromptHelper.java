/*
 * Checks the length of a password and either continues the flow or shows an error dialog.
 * validatePassword maps the length to a state, and checkAndPrompt picks an action for that state.
 * verifyMode, fixed at construction, chooses between the verify-error and the general error title
 * and message pair. The non-final hooks onPasswordValid, onPromptConfirmed and onPromptDismissed
 * are called from checkAndPrompt and from the dialog buttons.
 */
package app.security;

import android.content.Context;
import android.content.DialogInterface;

import app.res.ResourceIdBlockF;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class SecurityPromptHelper {

    public Context context;
    public boolean verifyMode;

    public SecurityPromptHelper(Context context, boolean verifyMode) {
        this.context = context;
        this.verifyMode = verifyMode;
    }

    // 0 = 長度符合, 1 = 長度太短, 2 = 長度太長
    public int validatePassword(String password) {
        // Bounds are inclusive, 5 to 20 chars: "abcd" (4) gives 1, "abcde" (5) gives 0, 20 chars
        // give 0, 21 give 2; a null password throws from length().
        if (password.length() < 5) {
            return 1;
        }
        if (password.length() > 20) {
            return 2;
        }
        return 0;
    }

    /**
     * Empty hook, run from the button of the state-3 dialog.
     */
    public void onPromptDismissed() {
    }

    /**
     * Used for both the too-short and the too-long prompts, so confirming either one calls
     * onPromptConfirmed.
     */
    public final void showPrompt(String title, String msg) {
        Context ctx = context;
        DialogUtils.showSimpleDialog(
                ctx,
                title,
                msg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        onPromptConfirmed();
                    }
                },
                ctx.getString(ResourceIdBlockF.confirmButton)
        );
    }

    public void onPromptConfirmed() {
        throw null;
    }

    public void onPasswordValid(String password) {
        throw null;
    }

    public final void checkAndPrompt(String password) {
        int state = validatePassword(password);

        String title;
        String msg;

        // State 0 goes straight to onPasswordValid without any dialog; states 1 and 2 show a
        // prompt and do not call it.
        switch (state) {
            case 0: // 密碼長度符合，繼續後續流程
                onPasswordValid(password);
                break;

            case 1: // 密碼太短
                // In verifyMode the verify-error title and the verify-specific message are used;
                // otherwise the general error title and message are used.
                if (verifyMode) {
                    title = context.getString(ResourceIdBlockF.verifyErrorTitle);
                    msg = context.getString(ResourceIdBlockF.verifyTooShortMessage);
                } else {
                    title = context.getString(ResourceIdBlockF.errorTitle);
                    msg = context.getString(ResourceIdBlockF.tooShortMessage);
                }
                showPrompt(title, msg);
                break;

            case 2: // 密碼太長
                if (verifyMode) {
                    title = context.getString(ResourceIdBlockF.verifyErrorTitle);
                    msg = context.getString(ResourceIdBlockF.verifyTooLongMessage);
                } else {
                    title = context.getString(ResourceIdBlockF.errorTitle);
                    msg = context.getString(ResourceIdBlockF.tooLongMessage);
                }
                showPrompt(title, msg);
                break;

            // Shows invalidPasswordMessage under the general error title regardless of verifyMode,
            // and its button calls onPromptDismissed, not onPromptConfirmed.
            case 3:
                Context ctx = context;
                DialogUtils.showSimpleDialog(
                        ctx,
                        ctx.getString(ResourceIdBlockF.errorTitle),
                        context.getString(ResourceIdBlockF.invalidPasswordMessage),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                onPromptDismissed();
                            }
                        },
                        context.getString(ResourceIdBlockF.confirmButton)
                );
                break;

            // Any other state shows nothing and calls no hook.
            default:
                break;
        }
    }
}
