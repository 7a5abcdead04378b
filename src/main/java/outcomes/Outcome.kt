package outcomes

typealias Outcome<T> = Result<T>
