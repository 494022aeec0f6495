/* Stand-in for the Facebook SDK's user data store. */
package com.facebook.appevents;

class UserDataStore {
    private static String userData = "";

    static String getHashedUserData() {
        return userData;
    }
}
