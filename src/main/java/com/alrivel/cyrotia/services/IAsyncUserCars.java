/*
 * Defines a Binder IPC contract with two synchronous calls, populateUserCars and populateUserPoi,
 * each taking a user, a login id and a key. Callers get an implementation from Stub.asInterface.
 * In the same process that is the service's own Stub; otherwise it is a Proxy that writes the
 * arguments into a Parcel and transacts. The remote Stub.onTransact reads the arguments back in
 * the same order and dispatches to the implementing methods.
 */
package com.alrivel.cyrotia.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAsyncUserCars extends IInterface {

	public abstract static class Stub extends Binder implements IAsyncUserCars {
		private static final String DESCRIPTOR = "com.alrivel.cyrotia.services.IAsyncUserCars";

		/**
		 * Transaction codes shared by Proxy and onTransact; a caller and a service built with
		 * different numbering would dispatch to the wrong method.
		 */
		static final int TRANSACTION_populateUserCars = 1;
		static final int TRANSACTION_populateUserPoi = 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder and the local object when the binder lives in this
		 * process and carries this descriptor; otherwise it wraps the remote binder in a new
		 * Proxy.
		 */
		public static IAsyncUserCars asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IAsyncUserCars) {
				return (IAsyncUserCars) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			// Answers descriptor queries.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_populateUserCars: {
				// Rejects the call unless the caller first wrote this descriptor, as Proxy does
				// with writeInterfaceToken; the reads that follow must match the Proxy's write
				// order of string, long, string.
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				long _arg1 = data.readLong();
				String _arg2 = data.readString();
				this.populateUserCars(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_populateUserPoi: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				long _arg1 = data.readLong();
				String _arg2 = data.readString();
				int _arg3 = data.readInt();
				this.populateUserPoi(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IAsyncUserCars {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void populateUserCars(String user, long loginId, String key)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(user);
					_data.writeLong(loginId);
					_data.writeString(key);
					mRemote.transact(Stub.TRANSACTION_populateUserCars, _data,
							_reply, 0);
					// Rethrows an exception the remote side wrote into the reply; the finally
					// block returns both pooled Parcels even when transact or this call throws.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void populateUserPoi(String user, long loginId,
					String key, int companyId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(user);
					_data.writeLong(loginId);
					_data.writeString(key);
					_data.writeInt(companyId);
					mRemote.transact(Stub.TRANSACTION_populateUserPoi, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public void populateUserCars(String user, long loginId, String key)
			throws RemoteException;

	public void populateUserPoi(String user, long loginId, String key,
			int companyId) throws RemoteException;
	
	
}
