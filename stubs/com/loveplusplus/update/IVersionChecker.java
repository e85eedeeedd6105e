// Replacement for UpdateChecker (com.loveplusplus.update): the checker handed to
// UpdateChecker.checkForDialog(activity, url, checker). It names the url to ask when the call gives an
// empty one, and is told on the main thread whether the portal has a newer version than the app.
package com.loveplusplus.update;

public interface IVersionChecker {
    String getCheckUrl();

    void isNeedUpdate(boolean isNeedUpdate);
}
