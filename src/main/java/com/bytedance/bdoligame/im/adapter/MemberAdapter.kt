/*
 * RecyclerView adapter showing group members, each with an avatar, a nickname and a role label.
 * Only the owner and admin roles get a visible label. The first row also shows a header. A tap on
 * a row hands that member to an optional MemberSelectListener.
 */
package com.bytedance.bdoligame.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.model.GroupMember
import com.facebook.drawee.view.SimpleDraweeView

class MemberAdapter(private val context: Context, private val conversationId: String, private val users: List<GroupMember>) : RecyclerView.Adapter<MemberAdapter.MemberViewHolder>() {

    /**
     * Role codes compared against GroupMember.role: 1 labels the owner and 2 labels an admin; any
     * other value hides the label.
     */
    private val OWNER_ROLE = 1
    private val ADMIN_ROLE = 2
    private var listener: MemberSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_member_list_view, parent, false)
        return MemberViewHolder(view)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {

        holder.bindMember(users[position], position)
        // Replaced on every bind. The listener field is read at tap time, so calling setListener
        // after binding still takes effect.
        holder.itemView.setOnClickListener {
            listener?.onMemberSelected(users[position])
        }

    }

    override fun getItemCount(): Int {

        return users.size

    }

    fun setListener(listener: MemberSelectListener) {
        this.listener = listener
    }

    interface MemberSelectListener {

        fun onMemberSelected(member: GroupMember?)
    }

    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindMember(member: GroupMember?, position: Int) {

            itemView.findViewById<SimpleDraweeView>(R.id.member_avatar).setImageURI(member?.headImg)
            itemView.findViewById<TextView>(R.id.member_name).text = member?.nickName

            val roleTV = itemView.findViewById<TextView>(R.id.member_role)
            // A null member or role counts as 0, which matches neither role code, so the label is
            // hidden.
            if ((member?.role ?: 0) == OWNER_ROLE) {
                roleTV.text = "群主"
                roleTV.visibility = View.VISIBLE
            } else if ((member?.role ?: 0) == ADMIN_ROLE) {
                roleTV.text = "管理员"
                roleTV.visibility = View.VISIBLE
            } else {
                roleTV.visibility = View.GONE
            }
            // Only the first item shows the list header
            itemView.findViewById<View>(R.id.header).visibility = if (position == 0) View.VISIBLE else View.GONE
        }
    }
}
