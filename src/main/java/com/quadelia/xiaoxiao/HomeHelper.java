/*
 * Keeps one BroadcastReceiver for ACTION_CLOSE_SYSTEM_DIALOGS on the given context. register
 * creates and registers it, and it calls the listener only for the homekey reason, ignoring others
 * such as recentapps; unRegister removes it.
 */
package com.quadelia.xiaoxiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the Home key through the system-dialogs broadcast, whose "reason" is "homekey".
 */
public class HomeHelper {
    public interface OnKeyListener {
        void onHome();
    }

    private final Context mContext;
    private BroadcastReceiver mReceiver;

    public HomeHelper(Context context) {
        mContext = context;
    }

    public void register(OnKeyListener listener) {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("homekey".equals(intent.getStringExtra("reason"))) {
                    listener.onHome();
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unRegister() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Clearing the field makes a repeated unRegister, or one before register, do nothing,
            // instead of unregistering a receiver Android no longer holds, which throws
            // IllegalArgumentException.
            mReceiver = null;
        }
    }
}
