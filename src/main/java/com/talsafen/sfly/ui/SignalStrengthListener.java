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
        // Keeps the latest reading on the service and logs it. The level uses only the GSM value,
        // which Android reports as 0..31, or 99 when unknown.
        service.signalStrength = strength;
        FileLogger.logV("mSignalStrength.getCdmaDbm()=" + service.signalStrength.getCdmaDbm());
        FileLogger.logV("mSignalStrength.getEvdoDbm()=" + service.signalStrength.getEvdoDbm());
        FileLogger.logV("mSignalStrength.getGsmSignalStrength()=" + service.signalStrength.getGsmSignalStrength());
        FileLogger.logV("mSignalStrength.isGsm()=" + service.signalStrength.isGsm());

        service.updateSignalLevel(service.signalStrength.getGsmSignalStrength());
    }
}
