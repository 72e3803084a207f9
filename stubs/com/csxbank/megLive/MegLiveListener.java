// Stand-in for megLive's com.csxbank.megLive.MegLiveListener (not served here): told how a face
// detection went.
package com.csxbank.megLive;

public interface MegLiveListener {

    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);

    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
