package app.pair.extensions

/**
 * @return [String] with all whitespace characters removed
 */
fun String.removeWhitespaces(): String =
    filterNot { it.isWhitespace() }
