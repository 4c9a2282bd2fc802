package app.log.base.context;

/** The app's description that the log and device register SDKs may be handed. */
public interface AppLogContext {
}
