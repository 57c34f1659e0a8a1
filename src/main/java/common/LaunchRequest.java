/*
 * launchApp needs packageName; activityName and appName may be null.
 */
package common;

/** Launch request: the app name, package and activity, and a flag that nothing reads. */
public final class LaunchRequest {
    public String appName;
    public String packageName;
    public String activityName;
    public boolean i;
}
