/*
 * Server side of the same interface: a subclass implements the SFlyService methods, and onTransact
 * unpacks each incoming Parcel, calls the matching method and writes the reply. asInterface
 * returns the object itself when the binder lives in this process and otherwise wraps the binder
 * in a VpnAidlProxy.
 */
package com.talsafen.sfly;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VpnAidlStub extends Binder implements
		SFlyService {
	public VpnAidlStub() {
		// Registering under the descriptor lets queryLocalInterface find this object within the
		// same process.
		this.attachInterface(this, "com.talsafen.sfly.IVpnAidlInterface");
	}

	public static SFlyService asInterface(IBinder obj) {
		// A null binder gives a null service.
		if ((obj == null)) {
			return null;
		}
		IInterface iin = (IInterface) obj
				.queryLocalInterface("com.talsafen.sfly.IVpnAidlInterface");
		if (((iin != null) && (iin instanceof SFlyService))) {
			return ((SFlyService) iin);
		}
		return new VpnAidlProxy(obj);
	}

	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.talsafen.sfly.IVpnAidlInterface");
			return true;
		}
		case 1: {
			// enforceInterface throws SecurityException when the caller's token does not match the
			// descriptor.
			data.enforceInterface("com.talsafen.sfly.IVpnAidlInterface");
			int _arg0;
			_arg0 = data.readInt();
			long _arg1;
			_arg1 = data.readLong();
			boolean _arg2;
			_arg2 = (0 != data.readInt());
			float _arg3;
			_arg3 = data.readFloat();
			double _arg4;
			_arg4 = data.readDouble();
			String _arg5;
			_arg5 = data.readString();
			this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.talsafen.sfly.IVpnAidlInterface");
			boolean _arg0;
			_arg0 = (0 != data.readInt());
			boolean _arg1;
			_arg1 = (0 != data.readInt());
			boolean _arg2;
			_arg2 = (0 != data.readInt());
			this.setConfig(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.talsafen.sfly.IVpnAidlInterface");
			boolean _result = this.isPcSpeedOn();
			// The no-exception marker goes before the result, matching the proxy, which calls
			// readException and then readInt.
			reply.writeNoException();
			reply.writeInt(_result ? (1) : (0));
			return true;
		}
		case 4: {
			data.enforceInterface("com.talsafen.sfly.IVpnAidlInterface");
			this.updateNetControlApps();
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface("com.talsafen.sfly.IVpnAidlInterface");
			this.updateRouteApps();
			reply.writeNoException();
			return true;
		}
		}
		// Codes outside 1 to 5 fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
