/*
 * Defines the Binder interface through which a client hands a PushAppCallback binder to a service
 * to register or remove it, with the usual stub and proxy pair. A caller gets a NotifyService from
 * asInterface, which returns the stub itself when the binder is in the same process and a proxy
 * otherwise. Each proxy call writes the interface token and the callback's binder into a Parcel
 * and sends it under a fixed code; the stub's onTransact unpacks it and calls the abstract method
 * on the service side, so codes 1 and 2 must stay the same on both sides.
 */
package com.bytedance.push.self;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NotifyService extends IInterface {
  void registerCallback(PushAppCallback callback) throws RemoteException;
  
  void unregisterCallback(PushAppCallback callback) throws RemoteException;
  
  abstract class NotifyServiceStub extends Binder implements NotifyService {
    public NotifyServiceStub() {
      // Registers this object under the descriptor, so queryLocalInterface on this binder returns
      // it in-process.
      attachInterface(this, "com.bytedance.push.self.INotifyService");
    }
    
    public static NotifyService asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      // A non-null match means caller and service share a process, so calls reach the object
      // directly without parceling.
      IInterface iInterface = binder.queryLocalInterface("com.bytedance.push.self.INotifyService");
      if (iInterface != null && iInterface instanceof NotifyService)
        return (NotifyService)iInterface; 
      return new NotifyServiceProxy(binder);
    }
    
    public static NotifyService getDefaultImpl() {
      return NotifyServiceProxy.sDefaultImpl;
    }
    
    @Override
    public IBinder asBinder() {
      return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Code 1 registers, 2 unregisters, and 1598968902 is the platform's interface-descriptor
      // query; any other code goes to Binder's default handling.
      if (code != 1) {
        if (code != 2) {
          if (code != 1598968902)
            return super.onTransact(code, data, reply, flags); 
          reply.writeString("com.bytedance.push.self.INotifyService");
          return true;
        } 
        // Rejects the call unless the sender first wrote the same descriptor token, as the proxy
        // does.
        data.enforceInterface("com.bytedance.push.self.INotifyService");
        // The callback arrives as a raw binder and is wrapped again by asInterface; a null binder
        // yields a null callback.
        unregisterCallback(PushAppCallback.PushAppCallbackStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      } 
      data.enforceInterface("com.bytedance.push.self.INotifyService");
      registerCallback(PushAppCallback.PushAppCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    }
    
    private static class NotifyServiceProxy implements NotifyService {
      public static NotifyService sDefaultImpl;
      
      private IBinder remote;
      
      NotifyServiceProxy(IBinder remote) {
        this.remote = remote;
      }
      
      @Override
      public IBinder asBinder() {
        return this.remote;
      }
      
      @Override
      public void registerCallback(PushAppCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.bytedance.push.self.INotifyService");
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          // If the remote side did not handle the code and a default implementation is set, the
          // call goes to it instead of reading the reply.
          if (!this.remote.transact(1, data, reply, 0) && NotifyService.NotifyServiceStub.getDefaultImpl() != null) {
            NotifyService.NotifyServiceStub.getDefaultImpl().registerCallback(callback);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void unregisterCallback(PushAppCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          IBinder iBinder;
          data.writeInterfaceToken("com.bytedance.push.self.INotifyService");
          if (callback != null) {
            iBinder = callback.asBinder();
          } else {
            iBinder = null;
          } 
          data.writeStrongBinder(iBinder);
          if (!this.remote.transact(2, data, reply, 0) && NotifyService.NotifyServiceStub.getDefaultImpl() != null) {
            NotifyService.NotifyServiceStub.getDefaultImpl().unregisterCallback(callback);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}
