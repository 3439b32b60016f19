package app.pair.adapters;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.pair.R;
import app.pair.adapters.base.recycler.Item;
import app.pair.models.AdapterItem;
import app.pair.models.PeopleAroundProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Базовый адаптер для реализации в {@link RecyclerView}
 */
public abstract class AdRecyclerBase extends RecyclerView.Adapter<AdRecyclerBase.ViewHolder> {

    /**
     * The list given to the constructor is kept as is, and getItems returns it. Changes made
     * through that reference are not notified.
     */
    private List<AdapterItem> mItems;
    protected SparseArray<View.OnClickListener> mOnClickListeners;

    /**
     * Конструктор создает пустой {@link ArrayList} для хранения элементов и {@link SparseArray} для кликов
     */
    public AdRecyclerBase() {
        this(new ArrayList<>());
    }

    /**
     * Конструктор передает {@link List} для хранения элементов
     *
     * @param pItems элементы списка
     */
    public AdRecyclerBase(List<AdapterItem> pItems) {
        mItems = pItems;
        mOnClickListeners = new SparseArray<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return generateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item's value and position are passed to whatever holder generateViewHolder built for
        // this type.
        holder.fillData(mItems.get(position).getValue(), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the value generateViewHolder receives as viewType.
        return mItems.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Позволяет получить заданный {@link AdapterItem}
     *
     * @param position позиция элемента типа {@link AdapterItem}
     * @return {@link AdapterItem}
     */
    public AdapterItem getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Позволяет добавить элементы в конец массива
     *
     * @param pItems элементы для добавления
     */
    public void addItems(Collection<AdapterItem> pItems) {
        // The index is read before addAll. For example, 5 items plus 3 new ones notifies an insert
        // of 3 at position 5.
        int insertIndex = mItems.size();
        int dataSize = pItems.size();
        mItems.addAll(pItems);
        notifyItemRangeInserted(insertIndex, dataSize);
    }

    /**
     * Позволяет добавить элементы в заданную позицию массива
     *
     * @param pStart новая позиция элемента
     * @param pItems элементы для добавления
     */
    public void addItems(int pStart, Collection<AdapterItem> pItems) {
        int dataSize = pItems.size();
        // pStart must be in 0..size, otherwise addAll throws IndexOutOfBoundsException.
        mItems.addAll(pStart, pItems);
        notifyItemRangeInserted(pStart, dataSize);
    }

    /**
     * Позволяет удалить заданный диапазон
     *
     * @param pStart начальная позиция элемента
     * @param pEnd   конечная позиция (не включительно)
     */
    public void removeItems(int pStart, int pEnd) {
        // pEnd is exclusive. For example, removeItems(2, 5) removes positions 2, 3 and 4 and
        // notifies a removal of 3.
        mItems.subList(pStart, pEnd).clear();
        notifyItemRangeRemoved(pStart, pEnd - pStart);
    }

    /**
     * Позволяет очистить {@link ArrayList} с элементами, которыми заполнен адаптер
     */
    public void clearItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Возвращает коллекцию {@link AdapterItem}
     *
     * @return коллекция с элементами
     */
    public List<AdapterItem> getItems() {
        return mItems;
    }

    /**
     * Позволяет заполнить адаптер заданной коллекцией
     */
    public void setItems(Collection<AdapterItem> pItems) {
        // The list is cleared first, so pItems must not be the list returned by getItems, or the
        // adapter ends up empty.
        mItems.clear();
        mItems.addAll(pItems);
        notifyDataSetChanged();
    }

    /**
     * Позволяет найти позицию элемента в массиве по заданному значению
     *
     * @param pProfile значение для поиска позиции
     * @return позиция элемента, в обратном случае -1
     */
    public int getItemPositionByValue(PeopleAroundProfile pProfile) {
        for (int i = 0; i < mItems.size(); i++)
            if (mItems.get(i).getValue() instanceof PeopleAroundProfile
                    && mItems.get(i).getValue().equals(pProfile)) return i;
        return -1;
    }

    /**
     * Позволяет узнать, если ли в адаптере последний элемент как прогресс бар для постраничной подгрузки
     *
     * @return наличие прогресс бара для подгрузки
     */
    public boolean hasRecyclerFooterProgress() {
        int size = mItems.size();
        // Returns false on an empty list before reading index size - 1.
        if (size == 0) return false;
        return mItems.get(size - 1).getValue() instanceof Progress;
    }

    /**
     * Позволяет задать обработчик нажатий для определенного поля
     *
     * @param pViewId  элемент для клика
     * @param pOnClick {@link OnItemClickListener} для определенной переменной
     */
    public void setOnItemClickListener(@IdRes int pViewId, OnItemClickListener pOnClick) {
        // Listeners are keyed by view id, and a second call for the same id replaces the first.
        // The clicked view's tag is passed as the item, so holders must set that tag.
        mOnClickListeners.put(pViewId, v -> pOnClick.onItemClick(v.getTag(), v));
    }

    /**
     * Позволяет из {@link ViewGroup} сгенерировать нужный {@link ViewHolder}
     *
     * @param parent   родительское поле
     * @param viewType идентификатор для поиска
     * @return {@link ViewHolder}
     */
    protected abstract ViewHolder generateViewHolder(ViewGroup parent, int viewType);

    /**
     * Интерфейс для обработки нажатий с использованием заданного типа
     *
     * @param <T> тип объекта, который вернется в метод
     */
    public interface OnItemClickListener<T> {
        /**
         * Вызывается при нажатии на {@link View}
         *
         * @param pItem объект из тега нажатого {@link View}
         * @param v     {@link View}
         */
        void onItemClick(T pItem, View v);
    }

    /**
     * Базовый ViewHolder для установки данных элемента
     */
    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void fillData(T pObject, int position);

    }

    /**
     * Класс для применения в постраничном листе для обработки прогресс бара
     */
    public static class Progress implements Item {

        @Override
        public int getItemViewType(int pPosition) {
            // The layout id doubles as the view type, which keeps types distinct between different
            // layouts.
            return R.layout.item_footer_progress_linear_gray;
        }
    }

    public class ProgressViewHolder extends ViewHolder<Progress> {

        public ProgressViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void fillData(Progress item, int position) {
        }

    }

}
