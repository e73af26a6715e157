/*
 * newInstance stores the title, message and button labels in the arguments Bundle, and
 * onCreateDialog builds a platform AlertDialog from them. Either button click or a cancel goes
 * through sendResult. sendResult looks up the host activity at that moment and passes it this
 * dialog's tag and arguments.
 */
package tw.net.zalratec.mobile.openpoint.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A message dialog with up to two buttons, shown with show(fragmentManager, tag). Its result goes
 * to the activity when that implements DialogListener: the tag it was shown under, true for the
 * first button, false for the second or a cancel, and its arguments.
 */
public class DialogHelper extends DialogFragment {

    public interface DialogListener {
        void onDialogResult(String tag, boolean result, Bundle arguments);
    }

    /**
     * Only the first two labels are used: {"OK", "Back", "More"} gives a positive "OK", a negative
     * "Back", and ignores "More". A null or empty array gives a dialog with no buttons.
     */
    public static DialogHelper newInstance(String title, String message, String[] buttons) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putStringArray("buttons", buttons);
        DialogHelper dialog = new DialogHelper();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must come from newInstance; without them args is null and the lookups
        // below throw.
        Bundle args = getArguments();
        String[] buttons = args.getStringArray("buttons");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"));
        if (buttons != null && buttons.length > 0) {
            builder.setPositiveButton(buttons[0], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    sendResult(true);
                }
            });
        }
        if (buttons != null && buttons.length > 1) {
            builder.setNegativeButton(buttons[1], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    sendResult(false);
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or outside touch reports false, the same as the second button, so the
        // listener cannot tell the two apart.
        super.onCancel(dialog);
        sendResult(false);
    }

    private void sendResult(boolean result) {
        // instanceof is false for a null activity, so a dialog no longer attached reports nothing.
        if (getActivity() instanceof DialogListener) {
            ((DialogListener) getActivity()).onDialogResult(getTag(), result, getArguments());
        }
    }
}
