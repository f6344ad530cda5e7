/*
 * Receives signal-strength updates for the float-view service. It stores the latest SignalStrength
 * on the service, logs its CDMA, EVDO and GSM readings, and passes the GSM strength to
 * updateSignalLevel.
 */
package com.talsafen.sfly.ui;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.talsafen.sfly.utils.FileLogger;

class SignalStrengthListener extends PhoneStateListener {
    SignalStrengthListener(FloatViewControlService floatViewControlService) {
        service = floatViewControlService;
    }

    final FloatViewControlService service;

    @Override
    public void onSignalStrengthsChanged(SignalStrength strength) {
        service.mSignalStrength = strength;
        FileLogger.logV("mSignalStrength.getCdmaDbm()=" + service.mSignalStrength.getCdmaDbm());
        FileLogger.logV("mSignalStrength.getEvdoDbm()=" + service.mSignalStrength.getEvdoDbm());
        FileLogger.logV("mSignalStrength.getGsmSignalStrength()=" + service.mSignalStrength.getGsmSignalStrength());
        FileLogger.logV("mSignalStrength.isGsm()=" + service.mSignalStrength.isGsm());

        // Only the GSM reading drives the level; the CDMA and EVDO values are logged but go
        // nowhere else.
        service.updateSignalLevel(service.mSignalStrength.getGsmSignalStrength());
    }
}
