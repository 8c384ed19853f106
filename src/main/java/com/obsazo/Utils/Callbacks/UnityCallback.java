package com.obsazo.Utils.Callbacks;

import com.unity3d.player.UnityPlayer;

/**
 * Sends a result to a method of a Unity game object, as text.
 */
public class UnityCallback implements GenericCallback {
    private final String objectName;
    private final String methodName;

    public UnityCallback(String objectName, String methodName) {
        this.objectName = objectName;
        this.methodName = methodName;
    }

    @Override
    public void callBack(Boolean result) {
        callBack(String.valueOf(result));
    }

    public void callBack(String result) {
        UnityPlayer.UnitySendMessage(objectName, methodName, result);
    }
}
