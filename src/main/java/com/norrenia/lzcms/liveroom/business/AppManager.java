package com.norrenia.lzcms.liveroom.business;

/**
 * Holds the app that hosts the live-room module; the app hands itself in when it starts.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    /**
     * Null until the host calls setIApp; getIApp returns whatever was last set.
     */
    private IApp iApp;

    public static AppManager getInstance() {
        return instance;
    }

    public IApp getIApp() {
        return iApp;
    }

    public void setIApp(IApp iApp) {
        this.iApp = iApp;
    }
}
