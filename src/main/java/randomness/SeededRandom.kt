package randomness

typealias SeededRandom = java.security.SecureRandom
