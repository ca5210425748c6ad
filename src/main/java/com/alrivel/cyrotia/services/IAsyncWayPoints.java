/*
 * Defines a Binder IPC contract for requesting waypoints. populateWayPoints sends a log id, a key,
 * an int array SOIDS, a from/to time pair, a long returnRow value and a type, while
 * populateNextWayPoints sends only the interface token. Stub.asInterface hands back the local
 * implementation in-process or a Proxy otherwise. The Proxy marshals the arguments into a Parcel
 * and blocks on transact, and the remote Stub.onTransact unmarshals them in the same order before
 * calling the implementation.
 */
package com.alrivel.cyrotia.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAsyncWayPoints extends IInterface {

	public static abstract class Stub extends Binder implements IAsyncWayPoints {
		private static final String DESCRIPTOR = "com.alrivel.cyrotia.services.IAsyncWayPoints";
		/**
		 * Codes must match between the Proxy.transact calls and the onTransact switch; unknown
		 * codes fall through to Binder's default handling.
		 */
		static final int TRANSACTION_populateWayPoints = 1;
		static final int TRANSACTION_populateNextWayPoints = 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IAsyncWayPoints asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
			if (iinterface != null && iinterface instanceof IAsyncWayPoints) {
				return (IAsyncWayPoints) iinterface;
			}
			return new Proxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean result;
			switch (code) {
			// Answered with the descriptor.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				result = true;
				break;
			case TRANSACTION_populateWayPoints:
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				String _arg1 = data.readString();
				// createIntArray pairs with the Proxy's writeIntArray, which writes a length
				// before the elements, so a null SOIDS array arrives as null.
				int[] _arg2 = data.createIntArray();
				String _arg3 = data.readString();
				String _arg4 = data.readString();
				long _arg5 = data.readLong();
				int _arg6 = data.readInt();
				this.populateWayPoints(_arg0, _arg1, _arg2, _arg3, _arg4,
						_arg5, _arg6);
				reply.writeNoException();

				result = true;
				break;
			case TRANSACTION_populateNextWayPoints:
				// Only the descriptor is checked here; the call carries no arguments and the reply
				// holds only the exception status.
				data.enforceInterface(DESCRIPTOR);
				this.populateNextWayPoints();
				reply.writeNoException();
				result = true;

				break;

			default:
				result = super.onTransact(code, data, reply, flags);
				break;
			}
			return result;
		}

		private static class Proxy implements IAsyncWayPoints {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void populateWayPoints(int logId, String key, int[] SOIDS,
					String fromtime, String totime, long returnRow, int type)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(logId);
					_data.writeString(key);
					_data.writeIntArray(SOIDS);
					_data.writeString(fromtime);
					_data.writeString(totime);
					_data.writeLong(returnRow);
					_data.writeInt(type);
					mRemote.transact(Stub.TRANSACTION_populateWayPoints, _data,
							_reply, 0);
					// Surfaces any exception the service reported; both Parcels are recycled in
					// finally whether or not the transaction succeeds.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void populateNextWayPoints() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_populateNextWayPoints,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	void populateWayPoints(int log_id, String key, int[] SOIDS,
			String fromtime, String totime, long returnRow, int type)
			throws RemoteException;

	void populateNextWayPoints() throws RemoteException;

}
