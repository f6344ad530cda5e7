/*
 * Client side of a Binder interface: each method packs its call into a Parcel and sends it to the
 * remote object with transact. Every call writes the interface token first, then its arguments in
 * a fixed order, under a fixed code from 1 to 5. VpnAidlStub.onTransact must read the same codes
 * in the same order. readException rethrows a failure raised on the far side, and the finally
 * blocks recycle both Parcels on every path.
 */
package com.talsafen.sfly;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class VpnAidlProxy implements SFlyService {
	/**
	 * The binder of the far-side object; every call goes through it.
	 */
	private IBinder remote;

	VpnAidlProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	public String getInterfaceDescriptor() {
		return "com.talsafen.sfly.IVpnAidlInterface";
	}

	@Override
	public void basicTypes(int anInt, long aLong, boolean aBoolean,
			float aFloat, double aDouble, String aString)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.talsafen.sfly.IVpnAidlInterface");
			_data.writeInt(anInt);
			_data.writeLong(aLong);
			// Booleans travel as ints, 1 for true and 0 for false.
			_data.writeInt(((aBoolean) ? (1) : (0)));
			_data.writeFloat(aFloat);
			_data.writeDouble(aDouble);
			_data.writeString(aString);
			// Flags 0 makes this a blocking call that waits for the reply.
			remote.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setConfig(boolean závislá, boolean che, boolean vytisknout)
			throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.talsafen.sfly.IVpnAidlInterface");

			_data.writeInt((závislá) ? 1 : 0);
			_data.writeInt((che) ? 1 : 0);
			_data.writeInt(((vytisknout) ? (1) : (0)));

			remote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isPcSpeedOn() throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("com.talsafen.sfly.IVpnAidlInterface");
			remote.transact(3, _data, _reply, 0);
			_reply.readException();
			// Any nonzero reply int reads as true.
			_result = 0 != _reply.readInt();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void updateNetControlApps() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.talsafen.sfly.IVpnAidlInterface");
			remote.transact(4, _data,
					_reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void updateRouteApps() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.talsafen.sfly.IVpnAidlInterface");
			remote.transact(5, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
