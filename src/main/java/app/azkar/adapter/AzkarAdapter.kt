/*
 * Shows a list of AzkarItem rows in a RecyclerView, each row's layout picked by the item's integer
 * type. getItemViewType hands that type to onCreateViewHolder, which inflates the matching layout
 * into one of six small holder classes, and onBindViewHolder then fills the holder from the item.
 * An optional click listener, given only through the secondary constructor, receives the item and
 * its position when main and option rows are tapped. Language rows keep the checked row in the
 * SharedPreferences file named after the package, and ad rows send an ad request each time they
 * are bound.
 */
package app.azkar.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.AzkarItem
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import dalsatia.advancedrosary.R

class AzkarAdapter(
    items: ArrayList<AzkarItem>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Exposed to Java as a plain field; although declared nullable, getItemCount and binding
     * dereference it with !!, so it must hold a list while the adapter is attached.
     */
    @JvmField
    var items: ArrayList<AzkarItem>? = items
    private var listener: OnItemClickListener? = null

    /**
     * Without this constructor the listener stays null: main rows then show text only, and option
     * rows are left unfilled.
     */
    constructor(
        items: ArrayList<AzkarItem>, context: Context,
        listener: OnItemClickListener
    ) : this(items, context) {
        this.listener = listener
    }


    /**
     * notifyDataSetChanged rebinds every visible row against the new list; passing null makes the
     * next getItemCount throw.
     */
    fun setItems(items: ArrayList<AzkarItem>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items!!.size

    /**
     * The item's type doubles as the view type, so it must be non-null and one of the values
     * handled in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items!![position].type!!
    }

    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.txt_v_add)
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.txt_emp)
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.txt_options)
        val iconView: ImageView = itemView.findViewById(R.id.options_icon)
    }


    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adView: AdView = itemView.findViewById<View>(R.id.adViewCard) as AdView
    }


    class SubAzkarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.txt_sub_azkar)
    }

    class RadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.rb_azkar)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is looked up by the holder's absolute position rather than by the position
        // argument.
        val item = items!![holder.absoluteAdapterPosition]

        // View types: 0 empty, 1 main, 3 sub azkar, 4 option, 5 language, 6 ad
        when (holder.itemViewType) {

            0 -> (holder as EmptyViewHolder).textView.text = item.text

            1 -> {
                (holder as AddViewHolder)
                if (listener != null) {
                    holder.textView.text = item.text

                    holder.itemView.setOnClickListener {
                        listener?.onItemClick(item, holder.bindingAdapterPosition)
                    }
                } else
                    holder.textView.text = item.text
            }

            3 -> {
                (holder as SubAzkarViewHolder).textView.text = item.text
            }

            4 -> {
                (holder as OptionViewHolder)
                if (listener != null) {
                    holder.textView.text = item.text

                    // item.icon must be a valid drawable resource id here, since the result is
                    // forced non-null two lines below.
                    val icon: Drawable? = ContextCompat.getDrawable(context, item.icon!!)
                    val newIconColor = ContextCompat.getColor(context, R.color.iconClosedAndFonts)
                    // Wrapping lets DrawableCompat tint the icon; below API 21 the drawable is
                    // mutated first, so the colour filter does not spread to other users of the
                    // same resource.
                    val wrapDrawable: Drawable = DrawableCompat.wrap(icon!!)
                    holder.iconView.setImageDrawable(wrapDrawable)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        DrawableCompat.setTint(wrapDrawable, newIconColor)
                    else
                        wrapDrawable.mutate().setColorFilter(newIconColor, PorterDuff.Mode.SRC_IN)

                    holder.itemView.setOnClickListener {
                        listener?.onItemClick(item, holder.bindingAdapterPosition)
                    }
                }
            }

            5 -> {
                (holder as RadioViewHolder)
                val sharedPref = context.getSharedPreferences(
                    context.packageName,
                    Context.MODE_PRIVATE
                )

                val editor = sharedPref.edit()
                // "state" holds the adapter position of the checked language row; with nothing
                // saved, the row at position 0 shows as checked.
                var lastCheckedPos = sharedPref.getInt("state", 0)

                holder.radioButton.text = item.text
                holder.radioButton.setButtonDrawable(R.drawable.rbtn_background)
                holder.radioButton.isChecked = lastCheckedPos == position
                // apply updates the in-memory preferences at once, and the rebind requested by
                // notifyDataSetChanged runs in a later layout pass, so every language row rereads
                // "state" and only the clicked one stays checked. "Lang" stores the position this
                // row was bound at.
                holder.radioButton.setOnClickListener {
                    lastCheckedPos = holder.absoluteAdapterPosition
                    notifyDataSetChanged()
                    editor.putInt("state", lastCheckedPos).apply()
                    editor.putInt("Lang", position).apply()
                }
            }

            // Every bind, including the rebind of a recycled holder, issues a fresh AdRequest.
            6 ->{
                (holder as AdViewHolder).adView.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Type 2, or any other value not listed, leaves holder null, and the final !! throws a
     * NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var holder: RecyclerView.ViewHolder? = null

        when (viewType) {

            0 -> holder = EmptyViewHolder(
                inflater.inflate(
                    R.layout.card_empty, parent, false
                )
            )

            1 -> holder = AddViewHolder(
                inflater.inflate(
                    R.layout.card_main, parent, false
                )
            )

            3 -> holder = SubAzkarViewHolder(
                inflater.inflate(
                    R.layout.card_sub_azkar, parent, false
                )
            )

            4 -> holder = OptionViewHolder(
                inflater.inflate(
                    R.layout.card_option, parent, false
                )
            )

            5 -> holder = RadioViewHolder(
                inflater.inflate(
                    R.layout.card_language, parent, false
                )
            )

            6 -> holder = AdViewHolder(
                inflater.inflate(
                    R.layout.ads_card, parent, false
                )
            )

        }
        return holder!!
    }

    /**
     * Called with the bound item and the holder's current binding position, read at the moment of
     * the click.
     */
    interface OnItemClickListener {
        fun onItemClick(item: AzkarItem?, position: Int)
    }
}
