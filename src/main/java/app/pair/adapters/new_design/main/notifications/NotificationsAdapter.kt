package app.pair.adapters.new_design.main.notifications

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.DiffCallBack
import app.pair.adapters.new_design.Loading
import app.pair.adapters.new_design.LoadingViewHolder
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.databinding.ItemNotificationBinding
import app.pair.extensions.loadByUrl
import app.pair.fragments.new_design.main.pages.notifications.NotificationPageBaseFragment
import app.pair.models.PeopleAroundProfile

class NotificationsAdapter(
    private val page: NotificationPageBaseFragment.Page,
    private val whetherToShowHybridDesign: Boolean,
    private val onItemClick: (PeopleAroundProfile) -> Unit,
) : AdapterBase() {

    inner class PeopleAroundProfileViewHolder(parent: ViewGroup) : ViewHolderBase(
        parent = parent,
        layoutId = R.layout.item_notification,
    ) {
        private val binding = ItemNotificationBinding.bind(itemView)
        private lateinit var peopleAroundProfile: PeopleAroundProfile

        init {
            itemView.setOnClickListener {
                if (binding.newLabel.visibility == View.VISIBLE) binding.newLabel.visibility = View.GONE
                onItemClick(peopleAroundProfile)
            }
        }

        override fun bind(item: Any) {
            peopleAroundProfile = item as PeopleAroundProfile
            initPhoto()
            initNewLabel()
            initName()
            initAge()
            initStatus()
        }

        fun updateItemAfterPushOrSocket() {
            initNewLabel()
            initStatus()
        }

        private fun initPhoto() {
            peopleAroundProfile.photos.mainPhotosEdge?.node?.photoPreview?.url?.let { url ->
                binding.photo.loadByUrl(
                    url = url,
                    applyBlur = whetherToShowHybridDesign,
                )
            } ?: binding.photo.setImageResource(
                when (peopleAroundProfile.sex) {
                    "male" -> R.drawable.ic_photo_stub_male
                    else -> R.drawable.ic_photo_stub_female
                }
            )
        }

        private fun initNewLabel() {
            binding.newLabel.visibility = if (
                when (page) {
                    NotificationPageBaseFragment.Page.VIEWED_ME -> peopleAroundProfile.viewerRelated.notifications.profileVisit.unreadCount > 0
                    NotificationPageBaseFragment.Page.LIKED_ME -> peopleAroundProfile.viewerRelated.notifications.photoLike.unreadCount > 0
                    NotificationPageBaseFragment.Page.FAVED_ME -> peopleAroundProfile.viewerRelated.notifications.favorite.unreadCount > 0
                }
            ) View.VISIBLE else View.GONE
        }

        private fun initName() {
            binding.name.text = peopleAroundProfile.firstName
        }

        private fun initAge() {
            binding.age.text = buildString {
                append(", ")
                append(peopleAroundProfile.fullYears)
            }
        }

        private fun initStatus() {
            binding.status.apply {
                when (peopleAroundProfile.status) {
                    PeopleAroundProfile.Status.ONLINE -> {
                        setBackgroundResource(R.drawable.user_status_online)
                        visibility = View.VISIBLE
                    }
                    PeopleAroundProfile.Status.RECENTLY_ONLINE -> {
                        setBackgroundResource(R.drawable.user_status_recently_online)
                        visibility = View.VISIBLE
                    }
                    else -> visibility = View.GONE
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is PeopleAroundProfile -> ItemType.PEOPLE_AROUND_PROFILE
        is Loading -> ItemType.LOADING
        else -> throwUnknownItem(item)
    }.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase = when (ItemType.values()[viewType]) {
        ItemType.PEOPLE_AROUND_PROFILE -> PeopleAroundProfileViewHolder(parent)
        ItemType.LOADING -> LoadingViewHolder(parent)
    }

    fun swapItemsAfterPushOrSocket(newItems: Collection<Any>) {
        DiffUtil.calculateDiff(
            DiffCallBack(
                oldItemListToCompare = items,
                newItemListToCompare = newItems.toList(),
            ),
            true
        ).apply {
            replaceData(newItems)
            dispatchUpdatesTo(this@NotificationsAdapter)
        }
    }

    enum class ItemType {
        PEOPLE_AROUND_PROFILE,
        LOADING,
    }

}
