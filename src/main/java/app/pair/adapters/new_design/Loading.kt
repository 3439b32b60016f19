package app.pair.adapters.new_design

/**
 * Класс используется как объект-заглушка для LoadingViewHolder.
 */
object Loading
