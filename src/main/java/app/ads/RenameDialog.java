/*
 * Asks the user for a new name in an alert dialog that holds a single text field and is shown as
 * soon as the object is constructed. Either button first hides the soft keyboard, and OK then
 * passes the typed text to the subclass's onNameEntered. Subclasses must also supply onDismiss,
 * which the OnDismissListener interface requires.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class RenameDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    public Context context;
    public AlertDialog dialog;
    public EditText input;

    public RenameDialog(Context context, String hint){
        this.context = context;
        input = new EditText(this.context);
        input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        input.setHint(hint);
        dialog = new AlertDialog.Builder(this.context)
                .setView(input)
                .setMessage("Type new name:")
                .setPositiveButton("OK", this)
                .setNegativeButton("CANCEL", this)
                .create();
        // The dialog is shown inside this constructor, before any subclass constructor body runs.
        dialog.show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        Activity activity = (Activity) context;
        IBinder inputToken = input.getWindowToken();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputToken != null) {
            inputMethodManager.hideSoftInputFromWindow(inputToken, 0);
        }
        if(which == DialogInterface.BUTTON_POSITIVE){
            // If the field is left empty, an empty string is passed.
            onNameEntered(input.getText().toString());
        }
    }

    public abstract void onNameEntered(String newName);

}
