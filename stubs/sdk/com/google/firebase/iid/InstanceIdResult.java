// Stand-in for Firebase Instance ID (not the real library):
// the result of getInstanceId(), carrying the device token.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
