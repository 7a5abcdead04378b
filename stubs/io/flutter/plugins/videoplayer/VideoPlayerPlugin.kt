// Stand-in for video_player's Android plugin class: puts one player, the app's renderer-less model
// with an empty timeline, on the engine's messenger.
package io.flutter.plugins.videoplayer

import app.playback.PlayerApi
import io.flutter.embedding.engine.plugins.FlutterPlugin
import media.MediaPlayerImpl
import media.Timeline

class VideoPlayerPlugin : FlutterPlugin {
    val player = MediaPlayerImpl(Timeline(emptyList()))

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) = PlayerApi.setUp(binding.binaryMessenger, PlayerApi(player))

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) = PlayerApi.setUp(binding.binaryMessenger, null)
}
