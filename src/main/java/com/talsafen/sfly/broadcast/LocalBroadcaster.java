/*
 * Registering a receiver builds two indexes under the one lock on receivers: records per receiver
 * and records per action. sendBroadcast uses the action index to find matching records. It queues
 * the intent with a snapshot of those records and posts message 1 only when none is already
 * waiting. executePendingBroadcasts drains the queue. Each ReceiverRecord carries a registered
 * flag, so unregistering also stops delivery of broadcasts that were already queued.
 */
package com.talsafen.sfly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Broadcasts inside this process only. Receivers registered with a filter get the intents whose
 * action, data and categories their filter matches; delivery happens later on the main looper
 * (BroadcastHandler, message 1), in the order the intents were sent.
 */
public class LocalBroadcaster {

    private static LocalBroadcaster instance;

    /**
     * The application context (getInstance passes getApplicationContext()); it is handed to every
     * onReceive and used to resolve the intent's MIME type when matching.
     */
    private final Context appContext;
    private final Handler handler;
    /**
     * One record per registerReceiver call, so a receiver registered twice with two filters has
     * two records here; unregisterReceiver drops them all at once.
     */
    private final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers =
            new HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>>();
    /**
     * Action string to the records whose filter lists that action; a filter with no actions is
     * never added here, so it never matches anything.
     */
    private final HashMap<String, ArrayList<ReceiverRecord>> actions =
            new HashMap<String, ArrayList<ReceiverRecord>>();
    /**
     * Intents waiting for delivery, each with the records it matched; guarded by the receivers
     * lock like both maps.
     */
    private final ArrayList<PendingBroadcast> pendingBroadcasts = new ArrayList<PendingBroadcast>();

    private LocalBroadcaster(Context context) {
        appContext = context;
        handler = new BroadcastHandler(this, context.getMainLooper());
    }

    /**
     * Only the first call's context is used; later calls get the same instance whatever they pass.
     */
    public static synchronized LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcaster(context.getApplicationContext());
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            record.registered = true;
            ArrayList<ReceiverRecord> filters = receivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<ReceiverRecord>();
                receivers.put(receiver, filters);
            }
            filters.add(record);
            // A filter listing actions A and B puts the same record in both lists, so either
            // action can reach it.
            for (int i = 0; i < filter.countActions(); i++) {
                ArrayList<ReceiverRecord> entries = actions.get(filter.getAction(i));
                if (entries == null) {
                    entries = new ArrayList<ReceiverRecord>();
                    actions.put(filter.getAction(i), entries);
                }
                entries.add(record);
            }
        }
    }

    /**
     * A receiver taken out gets none of the broadcasts still pending for it.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            ArrayList<ReceiverRecord> filters = receivers.remove(receiver);
            if (filters == null) {
                return;
            }
            for (ReceiverRecord record : filters) {
                // Queued PendingBroadcasts still hold this record; clearing the flag is what makes
                // executePendingBroadcasts skip it.
                record.registered = false;
                for (int i = 0; i < record.filter.countActions(); i++) {
                    ArrayList<ReceiverRecord> entries = actions.get(record.filter.getAction(i));
                    if (entries != null) {
                        entries.remove(record);
                        if (entries.isEmpty()) {
                            // Dropping the empty list lets sendBroadcast return false at once for
                            // an action nobody listens to.
                            actions.remove(record.filter.getAction(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when at least one receiver matched the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        synchronized (receivers) {
            ArrayList<ReceiverRecord> entries = actions.get(intent.getAction());
            if (entries == null) {
                return false;
            }
            ArrayList<ReceiverRecord> matched = new ArrayList<ReceiverRecord>();
            for (ReceiverRecord record : entries) {
                // IntentFilter.match returns a negative code on a mismatch; the last argument is
                // only a log tag.
                if (record.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(appContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcaster") >= 0) {
                    matched.add(record);
                }
            }
            if (matched.isEmpty()) {
                return false;
            }
            // The matched list is fixed now, so a receiver registered after this call does not get
            // this intent.
            pendingBroadcasts.add(new PendingBroadcast(intent, matched));
            // One message serves every intent queued before it runs, so checking hasMessages
            // avoids posting a message per send.
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
            return true;
        }
    }

    /**
     * The lock is held only while copying and clearing the queue. Receivers run outside it, so
     * other threads can send or register meanwhile. The loop repeats because an onReceive may send
     * new broadcasts; it ends when a pass finds the queue empty.
     */
    void executePendingBroadcasts() {
        while (true) {
            PendingBroadcast[] broadcasts;
            synchronized (receivers) {
                if (pendingBroadcasts.isEmpty()) {
                    return;
                }
                broadcasts = pendingBroadcasts.toArray(new PendingBroadcast[pendingBroadcasts.size()]);
                pendingBroadcasts.clear();
            }
            for (PendingBroadcast broadcast : broadcasts) {
                for (ReceiverRecord record : broadcast.receivers) {
                    // Skips records unregistered after the intent was queued.
                    if (record.registered) {
                        record.receiver.onReceive(appContext, broadcast.intent);
                    }
                }
            }
        }
    }
}
