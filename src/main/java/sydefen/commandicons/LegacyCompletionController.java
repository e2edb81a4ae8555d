/*
 * Holds the state of a command completion popup that merges local candidates with server-supplied
 * ones. input records a new text and cursor and shows the local candidates at once. request later
 * yields the text before the cursor to send, receive stores the server reply, and drain applies it
 * to the model only if the text and cursor are still the same. accept writes the selection back,
 * and keys built from text plus cursor keep the controller from querying its own edits. Only the
 * request, reply and pending methods are synchronized.
 */
package sydefen.commandicons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class LegacyCompletionController {

    public static final class Edit {
        public final String text;
        public final int cursor;
        Edit(String text, int cursor) {
            this.text = text;
            this.cursor = cursor;
        }
    }

    public final CompletionListModel model = new CompletionListModel();

    /**
     * currentKey is the text and cursor the model reflects, lastRequested blocks a second request
     * for one key, pendingKey awaits a reply, and responseKey tags the stored reply.
     */
    private String currentKey = "", queryText = "", lastRequested = "", pendingKey, responseKey;
    private int queryCursor;
    private List<String> local = Collections.emptyList();
    private String[] response;
    private long changedAt, requestedAt;
    /**
     * unavailable is never cleared once a timeout or disableServer sets it, so no further request
     * is made.
     */
    private boolean dismissed, cycling, unavailable;
    /**
     * NaN until the first hover, so the first hover event never counts as movement.
     */
    private double mouseX = Double.NaN, mouseY = Double.NaN;

    private static String key(String text, int cursor) {
        // The NUL separator keeps text and cursor apart, e.g. "/tp" at cursor 3 becomes "/tp", a
        // NUL, then "3".
        return text + "\0" + cursor;
    }

    public boolean needsInput(String text, int cursor) {
        return !currentKey.equals(key(text, cursor));
    }

    public void input(String text, int cursor, Collection<String> localCandidates, long now) {
        if (!needsInput(text, cursor)) return;
        queryText = text;
        // The cursor is clamped to the text, e.g. cursor 9 on "/tp" becomes 3, and the stored key
        // uses the clamped value.
        queryCursor = Math.max(0, Math.min(cursor, text.length()));
        currentKey = key(text, queryCursor);
        // Clearing lastRequested lets request ask again even for a key that was asked about
        // before.
        lastRequested = "";
        changedAt = now;
        cycling = false;
        dismissed = false;
        local = new ArrayList<>(localCandidates);
        // The popup is rebuilt from local candidates only; a reply still in flight belongs to the
        // old key and drain drops it.
        model.update(text, queryCursor, Collections.emptyList(), local);
    }

    public synchronized String request(long now) {
        // A request unanswered for 2000 ms marks the server unavailable for good.
        if (pendingKey != null && now - requestedAt >= 2000L) {
            pendingKey = null;
            unavailable = true;
        }
        // A request goes out only after the text has been unchanged for 150 ms, with nothing
        // pending, while not cycling or dismissed, for a new key, on a slash line with the cursor
        // past 0.
        if (!unavailable && pendingKey == null && !cycling && !dismissed
                && now - changedAt >= 150L && !currentKey.equals(lastRequested)
                && queryText.startsWith("/") && queryCursor != 0) {
            pendingKey = currentKey;
            lastRequested = currentKey;
            requestedAt = now;
            // Only the text before the cursor is sent, e.g. "/tp Al" with cursor 4 yields "/tp ".
            return queryText.substring(0, queryCursor);
        }
        return null;
    }

    public synchronized boolean receive(String[] candidates) {
        // Replies that arrive with nothing pending, including late ones after a timeout, are
        // rejected.
        if (pendingKey == null) return false;
        responseKey = pendingKey;
        // A null reply becomes an empty list, and the array is cloned so later changes by the
        // caller do not reach the model.
        response = candidates == null ? new String[0] : candidates.clone();
        pendingKey = null;
        return true;
    }

    public synchronized boolean drain() {
        if (response == null) return false;
        String[] values = response;
        response = null;
        // The reply is consumed either way, but dropped if the text has moved on or Tab cycling is
        // active, so the list is not reshuffled while cycling.
        if (!currentKey.equals(responseKey) || cycling) return false;
        model.update(queryText, queryCursor, Arrays.asList(values), local);
        return true;
    }

    public synchronized void disableServer() {
        unavailable = true;
        pendingKey = null;
        response = null;
    }

    public synchronized boolean pending() {
        return pendingKey != null;
    }

    public boolean visible() {
        return !dismissed && model.size() > 0;
    }

    public void hide() {
        dismissed = true;
    }

    public void show() {
        dismissed = false;
    }

    public void move(int delta) {
        model.move(delta);
        cycling = false;
    }

    public void scroll(int delta) {
        model.scroll(delta);
        cycling = false;
    }

    public void hover(double x, double y, int row) {
        // Only real pointer movement selects a row, so a popup opening under a still mouse keeps
        // its keyboard selection.
        boolean moved = !Double.isNaN(mouseX) && (x != mouseX || y != mouseY);
        mouseX = x;
        mouseY = y;
        if (moved && visible() && row >= 0 && row < model.size()) {
            model.select(row);
            cycling = false;
        }
    }

    public Edit accept(int direction, boolean tab) {
        if (model.size() == 0) return null;
        // Shift-Tab moves around the generated result even before Tab has been used.
        if (tab && (cycling || direction < 0)) model.move(direction);
        // The first Tab completes the current selection; later Tabs move by direction first, so
        // repeated Tab walks the list.
        String text = model.complete();
        int cursor = model.completedCursor();
        // Storing the completed text as both current and requested key makes needsInput false for
        // this edit and stops a request for it.
        currentKey = key(text, cursor);
        lastRequested = currentKey;
        cycling = tab;
        // Tab keeps the popup open for cycling; any other accept closes it.
        dismissed = !tab;
        return new Edit(text, cursor);
    }
}
