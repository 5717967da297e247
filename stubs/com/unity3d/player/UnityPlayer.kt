// Stand-in for Unity's UnityPlayer, which the Unity game's build brings: Unity is not on these machines.
// It holds only the member that the library calls, and prints each message on one line instead of sending it.
package com.unity3d.player

object UnityPlayer {
    @JvmStatic
    fun UnitySendMessage(gameObject: String, methodName: String, message: String) {
        println("UnitySendMessage $gameObject $methodName $message")
    }
}
