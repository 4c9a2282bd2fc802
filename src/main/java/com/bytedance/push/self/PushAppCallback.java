/*
 * Binder interface through which the remote side queries a registered app for seven values:
 * push-enabled flag, app id, timestamp, channel, device id, install id and package name. The app
 * implements PushAppCallbackStub, whose onTransact maps each transaction code to one getter and
 * writes the result into the reply. PushAppCallbackProxy, returned by asInterface for a binder in
 * another process, sends a request carrying only the interface token and reads the typed result
 * back. Each code names one getter on both sides, so the numbers 1 to 7 and the type written must
 * match what the proxy reads.
 */
package com.bytedance.push.self;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PushAppCallback extends IInterface {
  long getTimestamp() throws RemoteException;
  
  int getAppId() throws RemoteException;
  
  String getDeviceId()throws RemoteException;
  
  String getInstallId()throws RemoteException;
  
  String getChannel()throws RemoteException;
  
  String getPackageName()throws RemoteException;
  
  boolean isPushEnabled()throws RemoteException;
  
  abstract class PushAppCallbackStub extends Binder implements PushAppCallback {
    public PushAppCallbackStub() {
      // Lets queryLocalInterface return this object when asked with the same descriptor.
      attachInterface(this, "com.bytedance.push.self.IPushAppCallback");
    }
    
    /**
     * Returns null for a null binder, the object itself when it lives in this process, and
     * otherwise a new proxy around the binder.
     */
    public static PushAppCallback asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("com.bytedance.push.self.IPushAppCallback");
      if (iInterface != null && iInterface instanceof PushAppCallback)
        return (PushAppCallback)iInterface; 
      return new PushAppCallbackProxy(binder);
    }
    
    public static PushAppCallback getDefaultImpl() {
      return PushAppCallbackProxy.sDefaultImpl;
    }
    
    @Override
    public IBinder asBinder() {
      return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String str;
      // Each case checks the token, calls the getter, then writes a no-exception marker before the
      // value; the proxy reads in that same order, so swapping the two writes would misread the
      // reply.
      switch (code) {
        case 7:
          data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
          str = getPackageName();
          reply.writeNoException();
          reply.writeString(str);
          return true;
        case 6:
          data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
          str = getInstallId();
          reply.writeNoException();
          reply.writeString(str);
          return true;
        case 5:
          data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
          str = getDeviceId();
          reply.writeNoException();
          reply.writeString(str);
          return true;
        case 4:
          data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
          str = getChannel();
          reply.writeNoException();
          reply.writeString(str);
          return true;
        case 3:
          data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
          long timestamp = getTimestamp();
          reply.writeNoException();
          reply.writeLong(timestamp);
          return true;
        case 2:
          data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
          int appId = getAppId();
          reply.writeNoException();
          reply.writeInt(appId);
          return true;
        // Booleans travel as an int: 1 for true, 0 for false.
        case 1:
          data.enforceInterface("com.bytedance.push.self.IPushAppCallback");
          boolean pushEnabled = isPushEnabled();
          reply.writeNoException();
          reply.writeInt(pushEnabled ? 1 : 0);
          return true;
        // The platform's interface-descriptor query, answered with the descriptor and no token
        // check.
        case 1598968902:
          reply.writeString("com.bytedance.push.self.IPushAppCallback");
          return true;
      } 
      // Unknown codes fall to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }
    
    private static class PushAppCallbackProxy implements PushAppCallback {
      /**
       * Fallback that every proxy method consults when transact returns false; when it is null the
       * proxy goes on to read the reply.
       */
      public static PushAppCallback sDefaultImpl;
      
      /**
       * Binder of the app's stub in the other process; asBinder returns it, and that is what
       * NotifyService's proxy writes when this callback is passed along.
       */
      private IBinder remote;
      
      PushAppCallbackProxy(IBinder remote) {
        this.remote = remote;
      }
      
      @Override
      public IBinder asBinder() {
        return this.remote;
      }
      
      @Override
      public long getTimestamp() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // No arguments follow the token; the code alone selects the getter, here 3 for the
          // timestamp.
          data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
          if (!this.remote.transact(3, data, reply, 0) && PushAppCallback.PushAppCallbackStub.getDefaultImpl() != null)
            return PushAppCallback.PushAppCallbackStub.getDefaultImpl().getTimestamp(); 
          // readException rethrows any exception the stub reported before the long is read.
          reply.readException();
          return reply.readLong();
        } finally {
          // Reply is recycled before data, and both are recycled even if transact or readException
          // throws.
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public int getAppId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
          // Code 2 must match the stub's getAppId case.
          if (!this.remote.transact(2, data, reply, 0) && PushAppCallback.PushAppCallbackStub.getDefaultImpl() != null)
            return PushAppCallback.PushAppCallbackStub.getDefaultImpl().getAppId(); 
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public String getDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
          if (!this.remote.transact(5, data, reply, 0) && PushAppCallback.PushAppCallbackStub.getDefaultImpl() != null) {
            PushAppCallback pushAppCallback = PushAppCallback.PushAppCallbackStub.getDefaultImpl();
            return pushAppCallback.getDeviceId();
          }
          reply.readException();
          // Can be null when the app's getter returned null, since writeString and readString
          // carry null through.
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public String getInstallId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
          if (!this.remote.transact(6, data, reply, 0) && PushAppCallback.PushAppCallbackStub.getDefaultImpl() != null) {
            PushAppCallback pushAppCallback = PushAppCallback.PushAppCallbackStub.getDefaultImpl();
            return pushAppCallback.getInstallId();
          }
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public String getChannel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
          if (!this.remote.transact(4, data, reply, 0) && PushAppCallback.PushAppCallbackStub.getDefaultImpl() != null) {
            PushAppCallback pushAppCallback = PushAppCallback.PushAppCallbackStub.getDefaultImpl();
            return pushAppCallback.getChannel();
          }
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public String getPackageName() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
          if (!this.remote.transact(7, data, reply, 0) && PushAppCallback.PushAppCallbackStub.getDefaultImpl() != null) {
            PushAppCallback pushAppCallback = PushAppCallback.PushAppCallbackStub.getDefaultImpl();
            return pushAppCallback.getPackageName();
          }
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public boolean isPushEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.bytedance.push.self.IPushAppCallback");
          // Code 1 is the push-enabled query.
          if (!this.remote.transact(1, data, reply, 0) && PushAppCallback.PushAppCallbackStub.getDefaultImpl() != null)
            return PushAppCallback.PushAppCallbackStub.getDefaultImpl().isPushEnabled();
          reply.readException();
          // Any non-zero int counts as true, matching the stub's 1/0 encoding.
          return reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
