package com.talsafen.sfly;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface to the service. Every call can cross a process boundary, so each declares
 * RemoteException.
 */
public interface SFlyService extends IInterface {
    void basicTypes(int intValue, long longValue, boolean booleanValue, float floatValue, double doubleValue, String stringValue) throws RemoteException;

    boolean isPcSpeedOn() throws RemoteException;

    void setConfig(boolean firstFlag, boolean secondFlag, boolean thirdFlag) throws RemoteException;

    void updateNetControlApps() throws RemoteException;

    void updateRouteApps() throws RemoteException;
}
