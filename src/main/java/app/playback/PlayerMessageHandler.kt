/*
 * Routes one incoming channel message to a PlayerApi operation chosen by the constructor's kind.
 * Kind 0 passes the message's first element as a Boolean to setPlayWhenReady. Kind 1 passes it as
 * a Double to setVolume. Kind 2 seeks to the next timeline window, and any other kind returns the
 * current position. Each result is sent through the ChannelHandler as a list: one element on
 * success, or three strings describing a thrown error.
 */
package app.playback

import player.PlayerWrapper
import messaging.MessageHandler
import android.util.Log
import app.channel.ChannelHandler
import media.MediaPlayerImpl

/**
 * kind is fixed per instance, so each handler serves a single operation; any value other than 0, 1
 * or 2 falls to the position query.
 */
class PlayerMessageHandler(val api: PlayerApi, val kind: Int) : MessageHandler {
    override fun handle(message: Any?, reply: ChannelHandler) {
        when (this.kind) {
            0 -> {
                // These casts run outside the try, so a message that is not a list with a Boolean
                // first element throws to the caller and sends no reply.
                val booleanValue = (message as List<Any?>).get(0) as Boolean
                val list: Any? = try {
                    api.setPlayWhenReady(booleanValue)
                    // listOf(null) is the success reply for operations without a return value; the
                    // receiver can tell it apart from the three-element error list by its size.
                    listOf(null)
                } catch (throwable: Throwable) {
                    // Errors are returned as data rather than rethrown: the class simple name, the
                    // toString text, then the cause and stack trace joined in one string.
                    listOf(
                        throwable.javaClass.simpleName,
                        throwable.toString(),
                        "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable)
                    )
                }
                reply.sendEncodedMessage(list)
                return
            }
            1 -> {
                // Same contract as kind 0, but the first element must be a Double; any other type
                // fails the cast before the try.
                val doubleValue = (message as List<Any?>).get(0) as Double
                val list: Any? = try {
                    api.setVolume(doubleValue)
                    listOf(null)
                } catch (throwable: Throwable) {
                    listOf(
                        throwable.javaClass.simpleName,
                        throwable.toString(),
                        "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable)
                    )
                }
                reply.sendEncodedMessage(list)
                return
            }
            2 -> {
                val list: Any? = try {
                    // Both casts sit inside the try, so a player of another type comes back as an
                    // error reply instead of escaping.
                    val playerWrapper = api.player as PlayerWrapper
                    val mediaPlayerImpl = playerWrapper as MediaPlayerImpl
                    mediaPlayerImpl.ensureInitialized()
                    mediaPlayerImpl.ensureInitialized()
                    val currentIndex = mediaPlayerImpl.playbackInfo.currentIndex
                    val nextWindowIndex = mediaPlayerImpl.timeline
                        .getNextWindowIndex(currentIndex, false)
                    // No next window (-1) uses mode 2, otherwise mode 1
                    mediaPlayerImpl.seekTo(
                        nextWindowIndex,
                        if (nextWindowIndex == -1) 2 else 1,
                        false
                    )
                    listOf(null)
                } catch (throwable: Throwable) {
                    listOf(
                        throwable.javaClass.simpleName,
                        throwable.toString(),
                        "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable)
                    )
                }
                reply.sendEncodedMessage(list)
                return
            }
            else -> {
                val list: Any? = try {
                    // The position is wrapped in a one-element list, the same shape as the other
                    // success replies but carrying a value instead of null.
                    listOf((api.player as MediaPlayerImpl).getCurrentPosition())
                } catch (throwable: Throwable) {
                    listOf(
                        throwable.javaClass.simpleName,
                        throwable.toString(),
                        "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable)
                    )
                }
                reply.sendEncodedMessage(list)
                return
            }
        }
    }
}
