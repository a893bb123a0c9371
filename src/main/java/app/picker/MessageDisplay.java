/*
 * Holds a message and title and shows them as a toast, as a dialog, or not at all, depending on an
 * integer style code.
 */
package app.picker;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.widget.MessageDialog;

/**
 * Tin nhắn hiển thị cho ng dùng.
 */
public class MessageDisplay {

    // 0: toast, 1: dialog, 2: nothing shown
    private int style = 0;
    private String message;
    private String title;

    public MessageDisplay(String message) {
        this.message = message;
    }

    /**
     * A null argument does nothing. Style 1 casts the context to FragmentActivity to show the
     * dialog, tagged with the dialog's class name. Style 2 shows nothing, and every other value
     * falls back to a short toast.
     */
    public static void show2(Context context, MessageDisplay messageDisplay) {
        if (messageDisplay == null) return;
        switch (messageDisplay.style) {
            case 1:
                MessageDialog.newInstance(messageDisplay.title, messageDisplay.message)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), MessageDialog.class.getName());
                break;
            case 2:
                break;
            case 0:
            default:
                Toast.makeText(context, messageDisplay.message, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
