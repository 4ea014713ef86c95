/*
 * Airplane-mode toggle that reads and writes the airplane_mode_on system setting and reports it as
 * an arrow_switch_airplane_change broadcast with STATUS 1 or 0. The constructor registers an
 * ActionReceiver built on this instance for the system airplane-mode action, and release
 * unregisters it. toggle either flips the setting and announces it with the system airplane-mode
 * broadcast, or, when SwitchConfig.hideForAirplaneToggle is set, only sends a hide intent through
 * IntentUtils. getType returns 19, the id SwitchManager maps to this class, so the cached instance
 * is found again under that id.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evrotia.goscreenlock.theme.arrow.getjar.switcher.SwitchConfig;
import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

final class AirplaneModeSwitch implements Toggle {
    private Context context;
    private BroadcastReceiver receiver;

    static void sendStateBroadcast(AirplaneModeSwitch airplaneSwitch, Context context)
    {
        Intent intent = new Intent("arrow_switch_airplane_change");
        if(airplaneSwitch.isAirplaneOn())
            intent.putExtra("STATUS", 1);
        else
            intent.putExtra("STATUS", 0);
        context.sendBroadcast(intent);
    }

    public AirplaneModeSwitch(Context context)
    {
        this.context = context;
        IntentFilter intentfilter = new IntentFilter("android.intent.action.AIRPLANE_MODE");
        receiver = new ActionReceiver(this);
        context.registerReceiver(receiver, intentfilter);
    }

    final boolean isAirplaneOn()
    {
        // A missing setting falls back to 0 and reads as off; any stored value other than 1 also
        // reads as off.
        return android.provider.Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
    }

    public final void toggle()
    {
        // A null context makes toggle do nothing.
        if(context != null)
        {
            int current;
            // current holds the present state; the value written below is its inverse.
            if(isAirplaneOn())
                current = 1;
            else
                current = 0;
            // With the flag set, the setting is left untouched and only the hide intent goes out;
            // exceptions from that send are printed and swallowed.
            if(SwitchConfig.hideForAirplaneToggle){
                try {
					Intent is = new Intent("com.evrotia.goscreenlock.theme.loveisback.hide");
					is.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					IntentUtils.sendUnlockBroadcast(context, null, is);
				} catch (Exception e) {
					e.printStackTrace();
				}
            } else {
                // Example: with airplane mode off, current is 0, so 1 is written and the broadcast
                // carries state true.
                android.provider.Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", current == 0 ? 1 : 0);
                Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                intent.putExtra("state", current == 0);
                context.sendBroadcast(intent);
            }
        }
    }

    public final void broadcastState()
    {
        Intent intent = new Intent("arrow_switch_airplane_change");
        int current;
        if(isAirplaneOn())
            current = 1;
        else
            current = 0;
        if(current == 1)
            intent.putExtra("STATUS", 1);
        else
            intent.putExtra("STATUS", 0);
        context.sendBroadcast(intent);
    }

    public final void release()
    {
        if(receiver != null)
        {
            // Nulling the receiver after unregistering makes a second release a no-op.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final int getType()
    {
        return 19;
    }


}
