/*
 * Ten getters and no logic. The version code comes in plain, update and manifest variants and the
 * channel in plain and tweaked ones; the implementation decides how they differ.
 */
package app.log.base.context;

/** The app's description that the log and device register SDKs may be handed. */
public interface AppLogContext {
    android.content.Context getContext();

    int getAid();

    String getAppName();

    String getVersion();

    int getVersionCode();

    int getUpdateVersionCode();

    int getManifestVersionCode();

    String getManifestVersion();

    String getChannel();

    String getTweakedChannel();
}
