// Stand-in for the Unity engine's player lifecycle callbacks, which the engine calls on its host.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
