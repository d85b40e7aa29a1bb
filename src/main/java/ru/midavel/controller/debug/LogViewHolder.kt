/*
 * Renders one log entry as a timestamp plus a message coloured by its Android log level. The views
 * are bound through ButterKnife once in initViews, before bind fills them.
 */
package ru.midavel.controller.debug

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import java.text.SimpleDateFormat
import java.util.Date

class LogViewHolder(itemView: View) : ItemViewHolder<LogItem>(itemView) {

    companion object {
        /**
         * One formatter is shared by every holder; a message logged at 14:05:09.123 local time
         * shows as 14:05:09:123.
         */
        @SuppressLint("SimpleDateFormat")
        private val DATE_FORMAT = SimpleDateFormat("HH:mm:ss:SSS")
    }

    @BindView(R.id.log_time) lateinit var time: TextView
    @BindView(R.id.log_message) lateinit var message: TextView

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: LogItem) {
        val logMessage = item.logMessage

        time.text = DATE_FORMAT.format(Date(logMessage.time))
        message.text = logMessage.message
        // INFO is green, WARN yellow and ERROR red, and any other level, such as DEBUG or VERBOSE,
        // is black.
        message.setTextColor(when (logMessage.level) {
            Log.INFO -> Color.GREEN
            Log.WARN -> Color.YELLOW
            Log.ERROR -> Color.RED
            else -> Color.BLACK
        })
    }
}
