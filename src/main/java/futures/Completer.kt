package futures

typealias Completer = app.futures.FutureCompleter
