/*
 * When run, reports the time elapsed since MonitorTimer.startTime under code 201.
 */
package app.push.monitor;

final class ReportTimeTask implements Runnable {
    @Override
    public void run() {
        MonitorTimer.reportDuration(201, System.currentTimeMillis() - MonitorTimer.startTime);
    }
}
