package engine

typealias ExecutorMessenger = io.flutter.embedding.engine.dart.DartExecutor
