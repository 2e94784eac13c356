/*
 * Lists class entities grouped under two header rows, one for classType 0 and one for classType 1,
 * in a single mixed list of header strings and entities, and tracks one chosen entity by its
 * position in that list. getItemViewType tells the two kinds apart by their type, and
 * onCreateViewHolder and onBindViewHolder pick the title or item layout from it. Every choice
 * change goes through setChoicedIndex, which tells onChoiceChange whether an entity is now chosen.
 */
package com.zalnerex.launcher.control.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.control.R

import java.util.ArrayList

class ChoiceClassAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val CLASS_ITEM = 0
        const val CLASS_TITLE = 1
    }

    private val adminClasses = ArrayList<ClassEntity>()
    private val excellentClasses = ArrayList<ClassEntity>()
    var onChoiceChange: ((hasChoice: Boolean) -> Unit)? = null
    /**
     * Position in list, counting header rows, not in the input data; -1 means nothing is chosen.
     */
    var choicedItem = -1
    /**
     * Holds header Strings and ClassEntity objects; an item of any other type binds nothing.
     */
    internal val list = mutableListOf<Any>()

    /**
     * Rebuilds both groups and keeps the earlier choice by looking the same entity up in the new
     * list, so its position follows the new layout. Entities with a classType other than 0 or 1
     * are left out, and a group with no entities gets no header.
     */
    fun setData(classDatas: List<ClassEntity>) {
        val previous = choicedClass
        list.clear()
        adminClasses.clear()
        excellentClasses.clear()
        classDatas.forEach {
            when {
                it.classType == 0 -> adminClasses.add(it)

                1 == it.classType -> excellentClasses.add(it)
            }
        }
        if (adminClasses.size != 0) {
            list.add("行政班")
            list.addAll(adminClasses)
        }
        if (excellentClasses.size != 0) {
            list.add("培优班")
            list.addAll(excellentClasses)
        }
        // Example: if the earlier choice is the second classType 0 entity, it lands at position 2
        // behind its header; if it is no longer present, indexOf gives -1 and nothing is chosen.
        setChoicedIndex(if (previous == null) -1 else list.indexOf(previous))
        notifyDataSetChanged()
    }

    /**
     * Null is ignored and keeps the current choice; an entity not in list gives -1 and clears it.
     */
    fun tryToSetChoice(item: ClassEntity?) {
        if (item == null) return

        setChoicedIndex(list.indexOf(item))
    }

    /**
     * Returns null when the index is out of range or points at a header row.
     */
    val choicedClass: ClassEntity?
        get() {
            if (choicedItem < 0 || choicedItem >= list.size) {
                return null
            }
            val any = list[choicedItem]
            if (any is ClassEntity) {
                return any
            }
            return null
        }

    internal fun setChoicedIndex(index: Int) {
        this.choicedItem = index
        // When list is non-empty, position 0 is always a header, so index > 0 means an entity is
        // chosen; -1 reports false.
        onChoiceChange?.invoke(index > 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // CLASS_TITLE is what getItemViewType returns for String header rows.
        if (type == CLASS_TITLE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.control_item_title, parent, false)
            holder = TitleViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.control_item_item, parent, false)
            holder = ClassViewHolder(view)
            holder.tvClassName.setOnClickListener {
                // The type check keeps a header row from ever becoming the choice.
                if (list[holder.adapterPosition] is ClassEntity) {
                    if (choicedItem != holder.adapterPosition) {
                        notifyItemChanged(choicedItem)
                        notifyItemChanged(holder.adapterPosition)
                        setChoicedIndex(holder.adapterPosition)
                    }
                }
            }

        }
        return holder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (list[position] is String) {
            CLASS_TITLE
        } else CLASS_ITEM

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        if (item is String) {
            (holder as TitleViewHolder).tvTitle.text = item
        } else if (item is ClassEntity) {
            (holder as ClassViewHolder).tvClassName.text = item.className
            // Both branches set the icon and selected state, because a reused holder may still
            // show the marks of an earlier row.
            if (position == choicedItem) {
                holder.ivChoiced.visibility = View.VISIBLE
                holder.tvClassName.setSelected(true)
            } else {
                holder.ivChoiced.visibility = View.GONE
                holder.tvClassName.setSelected(false)
            }
        }
    }

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    }

    class ClassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvClassName: TextView = view.findViewById(R.id.tvClassName)
        val ivChoiced: ImageView = view.findViewById(R.id.ivChoiced)
    }

}
