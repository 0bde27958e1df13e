package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's info: the settings last given to FirebaseRemoteConfig.
 */
public class FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
