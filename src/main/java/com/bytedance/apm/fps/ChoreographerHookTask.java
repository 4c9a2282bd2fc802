/*
 * Runnable that hooks a frame callback into the monitor's Choreographer. It reads the
 * Choreographer's private lock and callback queues through reflection, and, depending on the SDK
 * level, either the frame-info array or the display event receiver. It then looks up the queue's
 * addCallbackLocked method and registers the callback. Any exception stops setup partway and is
 * reported instead of thrown.
 */
package com.bytedance.apm.fps;

import android.os.Build;

import com.bytedance.services.apm.api.ApmReporter;

class ChoreographerHookTask implements Runnable  {

    final ChoreographerFpsMonitor monitor;

    ChoreographerHookTask(ChoreographerFpsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        try {
            // The callback keeps this task so it can reach the monitor, and it is assigned before
            // it is registered below.
            monitor.frameCallback = new FrameCallbackTask(this);
            // Reads Choreographer internals via reflection; field names differ by API level.
            monitor.lock = monitor.getFieldValue(monitor.choreographer, "mLock");
            monitor.callbackQueues = (Object[]) monitor.getFieldValue(monitor.choreographer, "mCallbackQueues");
            // API 28 and above 28 use readField with different inner field names, and 23 to 27 use
            // getFieldValue. On 22 and below only the receiver is read, and frameInfo is left as
            // it was.
            if(Build.VERSION.SDK_INT == 28){
                final Object mFrameInfo = ChoreographerFpsMonitor.readField(monitor, monitor.choreographer,"mFrameInfo");
                monitor.frameInfo = (long[]) ChoreographerFpsMonitor.readField(monitor, mFrameInfo,"mFrameInfo");
            }else if(Build.VERSION.SDK_INT > 28){
                final Object frameInfo = ChoreographerFpsMonitor.readField(monitor, monitor.choreographer,"mFrameInfo");
                monitor.frameInfo = (long[]) ChoreographerFpsMonitor.readField(monitor, frameInfo,"frameInfo");
            }else if(Build.VERSION.SDK_INT > 22){
                final Object mFrameInfo =  monitor.getFieldValue(monitor.choreographer,"mFrameInfo");
                monitor.frameInfo = (long[])  monitor.getFieldValue(mFrameInfo,"mFrameInfo");
            }else{
                monitor.displayEventReceiver = monitor.getFieldValue(monitor.choreographer, "mDisplayEventReceiver");
            }

            // This is reported only on API 23 and up, where the array is expected.
            if (monitor.frameInfo == null && Build.VERSION.SDK_INT > 22) {
                ApmReporter.reportMessage("FrameInfoIsNull");
            }
            // This takes the first callback queue. If callbackQueues is null, indexing it throws,
            // and the catch below reports it.
            monitor.addCallbackMethod = ChoreographerFpsMonitor.findMethod(monitor, monitor.callbackQueues[0], "addCallbackLocked", new Class[]{long.class, Object.class, Object.class});
            if (Build.VERSION.SDK_INT >= 16) {
                ChoreographerFpsMonitor.registerFrameCallback(monitor, monitor.frameCallback);
            }
        } catch (Exception e) {
            ApmReporter.reportException(e, "MainThreadMonitor_fullFps");
        }
    }

}
