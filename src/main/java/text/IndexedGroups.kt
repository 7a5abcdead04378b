package text

typealias IndexedGroups = MatchGroupCollection
