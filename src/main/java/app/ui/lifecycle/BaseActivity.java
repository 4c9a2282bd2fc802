/*
 * Base activity that adapts its window to a display cutout on creation. It caches a tracking
 * service and its own short class name, then reports every pause and resume to that service while
 * isTrackingEnabled returns true.
 */
package app.ui.lifecycle;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import app.sdk.base.display.RomChecker;
import app.sdk.base.display.StatusBarHelper;

public class BaseActivity extends AppCompatActivity {

    private IBdtrackerService bdTracker;

    private String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 28 the platform cutout support is used. Below that, a vendor ROM check plus a
        // cutout check pick a helper; on any other ROM nothing is adapted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarHelper.adaptCutout(getWindow());
        } else if (RomChecker.isVendorRom() && StatusBarHelper.hasVendorCutout(this)) {
            StatusBarHelper.adaptVendorCutout(getWindow());
        } else if (RomChecker.isAlternateVendorRom() && StatusBarHelper.hasAlternateVendorCutout(this)) {
            StatusBarHelper.adaptAlternateVendorCutout(getWindow());
        }
        bdTracker = ServiceManager.getService(IBdtrackerService.class);
        // For a class inside the app's package this carries a leading dot, such as
        // ".MainActivity", and becomes the page name reported on resume.
        pageName = getComponentName().getShortClassName();
    }

    @Override
    protected void onPause(){
        super.onPause();
        if (bdTracker!=null && isTrackingEnabled()) {
            bdTracker.onActivityPaused();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (bdTracker!=null && isTrackingEnabled())
            bdTracker.onActivityResume(pageName, this.hashCode());
    }

    /**
     * Subclasses return false to silence both reports; it is read on every pause and resume.
     */
    protected boolean isTrackingEnabled(){
        return true;
    }
}
