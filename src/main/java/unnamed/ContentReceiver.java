/*
 * Inserts received clip content into a TextView's editable text. Payloads with source 2 are
 * returned untouched. For other payloads, the first item with text replaces the current selection
 * and each later one is added on a new line at the cursor. Null is returned once all items are
 * handled.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ContentReceiver implements ContentReceiveListener {
    public static CharSequence coerceItemToText(Context context, ClipData.Item item, int flags) {
        CharSequence text;
        // Flag bit 1 asks for plain text, so spans are dropped by converting to a String; without
        // it, styled text is kept.
        if ((flags & 1) != 0) {
            text = item.coerceToText(context);
            if (text instanceof Spanned) {
                text = text.toString();
            }
        } else {
            text = item.coerceToStyledText(context);
        }
        return text;
    }

    public static void replaceSelection(Editable text, CharSequence newText) {
        int sel   = Selection.getSelectionStart(text);
        int mark  = Selection.getSelectionEnd(text);
        // The selection can run backwards or be -1 when absent, so the ends are ordered and
        // clamped: sel 7, mark 3 gives 3..7; both -1 gives 0..0, an insert at the start.
        int start = Math.max(0, Math.min(sel, mark));
        int end   = Math.max(0, Math.max(sel, mark));
        // Collapsing the selection to its end before replacing lets the cursor land after the new
        // text, which later items rely on through getSelectionEnd.
        Selection.setSelection(text, end);
        text.replace(start, end, newText);
    }

    @Override
    public ContentPayload onReceiveContent(View textView, ContentPayload payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }

        // Payloads from source 2 are handed back unconsumed.
        if (payload.getSource() == 2) {
            return payload;
        } else {
            int flags      = payload.getFlags();
            ClipData clip  = payload.getClip();
            TextView view2 = (TextView) textView;
            Editable editable    = (Editable) view2.getText();
            Context context      = view2.getContext();
            boolean didFirst     = false;

            int i = 0;

            for (int n = clip.getItemCount(); i < n; ++i) {
                ClipData.Item item = clip.getItemAt(i);
                CharSequence txt = coerceItemToText(context, item, flags);
                if (txt != null) {
                    // Items that yield null are skipped. Items A, B and C give "A\nB\nC" in place
                    // of the selection.
                    if (!didFirst) {
                        replaceSelection(editable, txt);
                        didFirst = true;
                    } else {
                        editable.insert(Selection.getSelectionEnd(editable), "\n");
                        editable.insert(Selection.getSelectionEnd(editable), txt);
                    }
                }
            }

            return null;
        }
    }
}
