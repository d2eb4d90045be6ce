/*
 * Keeps a short list of recently used remote hosts in shared preferences and offers them in a
 * popup menu anchored to a view. The list lives in one string of ip:port entries joined by commas.
 * getHistoryItems parses it, saveHistory rewrites it, and show turns the parsed entries into menu
 * items that pass the chosen host to a caller's listener.
 */
package com.telrirex.radb.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import com.telrirex.arch.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class RemoteHistoryView extends PopupMenu {
    private static final String TAG = "RemoteHistoryView";

    private static final String PREF_KEY_HISTORY = "remote_history";

    public interface OnItemClickListener {
        void onItemClick(HistoryItem historyItem);
    }

    /**
     * One stored host; toString gives the ip:port form used both as the menu title and as the
     * stored entry.
     */
    public static class HistoryItem {
        public String ip;
        public int port;

        public HistoryItem(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        @Override
        public String toString() {
            return ip + ":" + port;
        }
    }

    private Context mContext;

    /**
     * Returns an empty list when nothing is stored. An entry is skipped when it is empty, when it
     * doesn't split into exactly two parts on a colon (so "a:b:c" is dropped), or when its port
     * isn't an integer.
     */
    private static List<HistoryItem> getHistoryItems() {
        final List<HistoryItem> items = new ArrayList<>();
        final String history = (String) SharedPreferencesUtils.get(PREF_KEY_HISTORY, String.class, "");
        if (!TextUtils.isEmpty(history)) {
            final String[] hosts = history.split(",");
            for (String host : hosts) {
                if (!TextUtils.isEmpty(host)) {
                    final String[] values = host.split(":");
                    if (values.length == 2) {
                        final String ip = values[0];
                        final int port;
                        try {
                            port = Integer.parseInt(values[1]);
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        items.add(new HistoryItem(ip, port));
                    }
                }
            }
        }
        return items;
    }

    public RemoteHistoryView(Context context, @NonNull View anchor) {
        super(context, anchor);
        init(context);
    }

    public RemoteHistoryView(Context context, @NonNull View anchor, int gravity) {
        super(context, anchor, gravity);
        init(context);
    }

    public RemoteHistoryView(Context context, @NonNull View anchor, int gravity, int popupStyleAttr, int popupStyleRes) {
        super(context, anchor, gravity, popupStyleAttr, popupStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * A host already in the list is left where it is, and nothing is written.
     */
    public static void saveHistory(HistoryItem item) {
        final List<HistoryItem> items = getHistoryItems();
        for (HistoryItem temp : items) {
            if (temp.ip.equals(item.ip) && temp.port == item.port) {
                return;
            }
        }
        // The newest host goes first and only the first five are kept, so with five stored, saving
        // a sixth drops the last one. Each entry is written with a trailing comma, which parsing
        // tolerates because String.split drops trailing empty pieces.
        items.add(0, item);
        final List<HistoryItem> latest = items.size() > 5 ? items.subList(0, 5) : items;
        final StringBuilder sb = new StringBuilder();
        for (HistoryItem v : latest) {
            sb.append(v.ip).append(":").append(v.port).append(",");
        }
        SharedPreferencesUtils.save(PREF_KEY_HISTORY, sb.toString(), String.class);
    }

    /**
     * Shows a short toast instead of an empty menu. Each menu item's click hands its own
     * HistoryItem to the listener, if one was given, and reports the click as handled.
     */
    public void show(OnItemClickListener listener) {
        final List<HistoryItem> items = getHistoryItems();
        if (items.isEmpty()) {
            Toast.makeText(mContext, "No History", Toast.LENGTH_SHORT).show();
            return;
        }
        final Menu menu = getMenu();
        for (HistoryItem item : items) {
            MenuItem menuItem = menu.add(item.toString());
            menuItem.setOnMenuItemClickListener(item1 -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
                return true;
            });
        }
        show();
    }
}
