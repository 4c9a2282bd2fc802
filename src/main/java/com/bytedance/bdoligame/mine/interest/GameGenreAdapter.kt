/*
 * Shows genre items as a selectable list, each row with an icon and a name. A tap toggles the
 * genre id in selectedGroupIds, the only record of what is selected. The tapped row's check mark
 * and circular border are updated directly, and bind redraws them from the set when rows are
 * reused. After each tap the listener learns whether anything is selected, and getSelectedGroupIds
 * gives callers a copy of the set.
 */
package com.bytedance.bdoligame.mine.interest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.mine.R
import com.bytedance.bdoligame.mine.model.GenreItem
import com.bytedance.mpaas.applog.AppLogEvents
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import org.json.JSONObject

/**
 * 这个类主要是为兴趣取向页面的recycleView提供适配，主要功能是展示用户可以选择的游戏种类列表
 */
class GameGenreAdapter(private val allGameGenresInfo: List<GenreItem>) :
    RecyclerView.Adapter<GameGenreAdapter.GenreViewHolder>() {
  /**
   * Holds genre ids, so items in allGameGenresInfo that share an id also share one selection
   * state.
   */
  private var selectedGroupIds = HashSet<Int>()
  /**
   * Returns a new ArrayList, so callers cannot change the selection; its order follows HashSet
   * iteration, not the adapter's order.
   */
  fun getSelectedGroupIds() = ArrayList<Int>(selectedGroupIds)

  private var listener: OnGenreSelectListener? = null

  fun setListener(listener: OnGenreSelectListener) {
    this.listener = listener
  }

  override fun getItemCount(): Int {
    return allGameGenresInfo.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
    val content =
        LayoutInflater.from(parent.context).inflate(R.layout.item_game_interest, parent, false)
    return GenreViewHolder(content)
  }

  override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
    holder.bind(allGameGenresInfo[position])
    // A new listener is set on each bind, replacing the one left from the holder's previous
    // position.
    holder.itemView.setOnClickListener() {
      fun initSelectInfo() {
        // 上报选择游戏类型的埋点
        val json = JSONObject()
        json.put("group_id", allGameGenresInfo[position].id)
        AppLogEvents.sendEvent("guidance_select_group", json)
      }

      val content = holder.itemView
      val genreId = allGameGenresInfo[position].id
      // Deselecting hides the check, removes the border and sends no event; selecting does the
      // reverse and sends the analytics event.
      if (selectedGroupIds.contains(genreId)) {
        content.findViewById<ImageView>(R.id.game_check).visibility = View.GONE
        val sv = content.findViewById<SimpleDraweeView>(R.id.game_icon)
        val genericDraweeHierarchy = sv?.hierarchy as GenericDraweeHierarchy?
        genericDraweeHierarchy?.setRoundingParams(null)
        selectedGroupIds.remove(genreId)
      } else {
        content.findViewById<ImageView>(R.id.game_check).visibility = View.VISIBLE
        val sv = content.findViewById<SimpleDraweeView>(R.id.game_icon)
        val genericDraweeHierarchy = sv?.hierarchy as GenericDraweeHierarchy?
        genericDraweeHierarchy?.setRoundingParams(holder.roundingParams)
        selectedGroupIds.add(genreId)
        initSelectInfo()
      }
      // Example: select two genres and deselect one, and the size is 1, so true is sent; deselect
      // the other, and false is sent.
      listener?.onSelectionChanged(selectedGroupIds.size > 0)
    }
  }

  /**
   * Inner, so bind can read the adapter's selectedGroupIds.
   */
  inner class GenreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val roundingParams = RoundingParams()
    fun bind(gameGenresInfo: GenreItem) {
      val imageView = itemView.findViewById<SimpleDraweeView>(R.id.game_icon)
      imageView?.setImageURI(gameGenresInfo.icon)
      val textView = itemView.findViewById<TextView>(R.id.game_genres)
      textView?.text = gameGenresInfo.name
      // Sets both states explicitly, because a recycled holder may still show the previous item's
      // check and border.
      if (selectedGroupIds.contains(gameGenresInfo.id)) {
        itemView.findViewById<ImageView>(R.id.game_check).visibility = View.VISIBLE
        (imageView?.hierarchy as GenericDraweeHierarchy?)?.setRoundingParams(roundingParams)
      } else {
        itemView.findViewById<ImageView>(R.id.game_check).visibility = View.GONE
        (imageView?.hierarchy as GenericDraweeHierarchy?)?.setRoundingParams(null)
      }
    }

    /**
     * Runs once per holder at creation, after roundingParams is built, so every bind and tap on
     * this holder reuses one circle with a 2 dp accent border.
     */
    init {
      roundingParams.setRoundAsCircle(true)
      roundingParams.setBorder(
          itemView.context.resources.getColor(R.color.colorAccent),
          UiUtils.dpToPx(itemView.context, 2f),
      )
    }
  }

  interface OnGenreSelectListener {
    fun onSelectionChanged(hasSelection: Boolean)
  }
}
