package app.pair.adapters.new_design

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds items of any type in one list. Subclasses create the view holders, and each holder casts
 * the item it is given in bind.
 */
abstract class AdapterBase : RecyclerView.Adapter<ViewHolderBase>() {

    protected val items: MutableList<Any> = mutableListOf()

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int =
            items.size

    /**
     * Метод заменяет данные адаптера на новые, не уведомляя адаптер об изменениях.
     */
    protected fun replaceData(newItems: Collection<Any>) {
        // Does not notify the adapter, so the caller must send its own change event after this.
        items.clear()
        items.addAll(newItems)
    }

    /**
     * Метод возвращает элемент по заданной позиции.
     *
     * @param position позиция элемента в списке.
     *
     * @return элемент списка.
     */
    fun getItem(position: Int): Any =
            items[position]

    /**
     * Метод возвращает позицию внутри адаптера для указанного элемента данных.
     * Обратите внимание, что если в списке присутствуют несколько эквивалентных друг другу элементов,
     * метод вернет только позицию, указывающую на первое их вхождение в списке.
     *
     * @param item элемент, по которому нужно вернуть позицию в списке данных адаптера.
     *
     * @return позиция item в списке данных адаптера.
     */
    fun getItemPosition(item: Any): Int =
            items.indexOf(item)

    /**
     * Метод добавляет элемент внутрь списка.
     * Добавляется только Loading-элемент, который показывает прелоадер внизу списка.
     */
    fun addLoadingItem() =
            addItem(Loading)

    /**
     * Метод добавляет элемент в конец списка.
     */
    private fun addItem(newItem: Any) {
        items.add(newItem)
        // itemCount is read after the add, so itemCount - 1 is the index of the new last item.
        notifyItemInserted(itemCount - 1)
    }

    /**
     * Метод добавляет элемент внутрь списка.
     */
    fun addItem(index: Int, newItem: Any) {
        items.add(index, newItem)
        notifyItemInserted(index)
    }

    /**
     * Метод добавляет список элементов в список.
     */
    fun addItems(newItems: Collection<Any>) {
        // The size is taken before addAll so that the inserted range starts at the old end. For
        // example, 5 items plus 3 new ones notifies positions 5 to 7.
        val itemsCount = itemCount
        items.addAll(newItems)
        notifyItemRangeInserted(itemsCount, newItems.size)
    }

    /**
     * Метод удаляет элемент из списка.
     */
    open fun removeItem(item: Any) {
        // The item must be present: indexOf gives -1 otherwise, and removeAt(-1) throws. Only the
        // first equal item is removed.
        val position = items.indexOf(item)
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Метод удаляет диапазон элементов из списка.
     */
    fun removeItems(positionStart: Int, positionEnd: Int) {
        // positionEnd is exclusive. For example, (2, 5) removes indices 2, 3 and 4 and notifies a
        // count of 3.
        items.subList(positionStart, positionEnd).clear()
        notifyItemRangeRemoved(positionStart, positionEnd - positionStart)
    }

    /**
     * Метод удаляет Loading-элемент из списка.
     */
    fun removeLoadingItem() {
        // The check is needed because removeItem requires the item to be in the list.
        if (hasLoadingItem()) {
            removeItem(Loading)
        }
    }

    /**
     * Метод проверяет, имеется ли заданный элемент в списке.
     *
     * @param item элемент данных адаптера.
     *
     * @return true если данные присутствуют в списке.
     */
    fun hasItem(item: Any): Boolean =
            items.contains(item)

    /**
     * Метод проверяет, имеется ли в списке Loading-элемент, который показывает прелоадер внизу списка.
     *
     * @return true если Loading-элемент найден.
     */
    fun hasLoadingItem(): Boolean =
            hasItem(Loading)

    /**
     * Метод заменяет текущие элементы новыми.
     *
     * @param newItems новые данные.
     */
    open fun swapItems(newItems: Collection<Any>) {
        replaceData(newItems)

        // replaceData sends no notification, so the whole list is refreshed here.
        notifyDataSetChanged()
    }

    /**
     * Метод очищает список адаптера.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Метод выбрасывает исключение при неопознанном элементе.
     *
     * @param item неопознанный элемент.
     *
     * @return исключение.
     */
    protected fun throwUnknownItem(item: Any): Nothing {
        // The Nothing return type lets callers use this as a branch value in when expressions.
        throw IllegalArgumentException("Unknown Item $item")
    }
}
