package com.galmelix.client.bluetooth;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time text for the Bluetooth screens' logs of what they send and receive. */
public class TimeUtil {

    /** The current time as "HH:mm:ss.SSS". */
    public static String getTimeStamp() {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }
}
