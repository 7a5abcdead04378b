/*
 * Exposes one player to Dart over pigeon channels. setUp binds each method's channel to a
 * PlayerMessageHandler over this api, or clears it. The setters write straight to the player's
 * properties.
 */
package app.playback

import com.google.firebase.messaging.v_2
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import player.PlayerWrapper

/** One video player as the Dart side sees it: its pigeon calls go to [player]. */
class PlayerApi(val player: PlayerWrapper) {
    fun setPlayWhenReady(playWhenReady: Boolean) {
        player.playWhenReady = playWhenReady
    }

    fun setVolume(volume: Double) {
        // Narrowed to Float, so a volume such as 0.1 is stored as the nearest float value.
        player.volume = volume.toFloat()
    }

    companion object {
        const val CHANNEL_PREFIX = "dev.flutter.pigeon.video_player_android.VideoPlayerInstanceApi."

        /** Puts the player's handlers on their channels, in the order of their kinds; a null api takes them off. */
        fun setUp(messenger: BinaryMessenger, api: PlayerApi?) {
            // The list index is the handler's kind: setPlayWhenReady 0, setVolume 1, seekToNext 2,
            // getCurrentPosition 3. Reordering the list changes which handler serves a channel.
            // Each channel name is CHANNEL_PREFIX followed by the method name.
            listOf("setPlayWhenReady", "setVolume", "seekToNext", "getCurrentPosition").forEachIndexed { kind, method ->
                v_2(messenger, StandardMessageCodec.INSTANCE, null, CHANNEL_PREFIX + method).t(api?.let { PlayerMessageHandler(it, kind) })
            }
        }
    }
}
