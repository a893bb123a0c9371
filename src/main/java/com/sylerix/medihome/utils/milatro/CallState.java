/*
 * Process-wide call state in static fields, read and written by BackgroundListener and the Milatro
 * client manager.
 */
package com.sylerix.medihome.utils.milatro;

import com.milatro.call.MilatroCall2;

import java.util.HashMap;
import java.util.Map;

public class CallState {
    public static Map<String, MilatroCall2> sessions = new HashMap<>();
    public static boolean declineIncomingCalls = false;
    public static boolean inBackground = false;
}
