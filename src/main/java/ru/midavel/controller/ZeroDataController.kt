/*
 * Shows an empty or error state described by a serializable Config: icon, message, background
 * color and an optional refresh button. newInstance puts the Config and a fill-viewport flag in
 * the arguments Bundle. After inflation the controller applies the config given earlier through
 * setConfig, or else the one from the arguments. The companion holds fixed configs for common
 * cases, and a refresh click is passed to a parent controller that implements Refreshable.
 */
package ru.midavel.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import butterknife.Optional
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.mapping.setGone
import ru.midavel.util2.setVisible
import java.io.Serializable

class ZeroDataController @JvmOverloads constructor(
        args: Bundle? = null
) : BaseController(args) {

    lateinit var scrollView: NestedScrollView

    lateinit var icon: ImageView

    lateinit var message: TextView

    lateinit var refreshButton: View


    /**
     * NO_DATA_CONFIG acts as "not set yet", which makes onPostViewInflate fall back to the config
     * in the arguments.
     */
    private var currentConfig: Config = NO_DATA_CONFIG


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_zero_data, container, false)
    }


    /**
     * Stores the config so it is applied again on the next inflation, then applies it at once; the
     * view fields must already be bound, because applyConfig uses them.
     */
    fun setConfig(value: Config) {
        currentConfig = value
        applyConfig(value)
    }

    private fun applyConfig(config: Config) {
        // -1 marks a missing resource, so an iconId of -1 hides the icon.
        if (config.iconId != -1) {
            icon.setVisible(true)
            icon.setImageResource(config.iconId)
        } else {
            icon.setVisible(false)
        }

        // A message resource wins over the literal message; when neither is given, the text view
        // keeps its previous text.
        if (config.messageId != -1) {
            message.setText(config.messageId)
        } else if (config.message.isNotEmpty()) {
            message.text = config.message
        }

        @ColorRes
        val colorRes = config.backgroundColor
        // backgroundColor is a color resource id, so it is resolved against the scroll view's
        // context.
        scrollView.setBackgroundColor(ContextCompat.getColor(scrollView.context, colorRes))

        refreshButton.setGone(!config.refreshable)
    }


    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)

        // The flag can only turn fillViewport on; false leaves the layout's own setting.
        if (args.getBoolean(KEY_FILL_VIEW_PORT, false)) {
            scrollView.isFillViewport = true
        }

        // The check uses data-class equality, so a config equal in every field to NO_DATA_CONFIG
        // also falls back to the arguments, which must then hold a Config, as newInstance
        // provides.
        if (currentConfig == NO_DATA_CONFIG) {
            setConfig(args.getSerializable(KEY_CONFIG) as Config)
        } else {
            applyConfig(currentConfig)
        }
    }

    /**
     * Asks the target controller to refresh if it is [Refreshable].
     */
    @Optional
    fun onRefreshClick() {
        // Only a Refreshable parent is notified; in any other case the click does nothing.
        if (parentController is Refreshable) {
            (parentController as Refreshable).onRefresh()
        }
    }


    // class part

    data class Config(
            val name: String,

            @StringRes
            val messageId: Int,
            val message: String = "",

            @DrawableRes
            val iconId: Int,

            val refreshable: Boolean = false,
            val error: Boolean = false,

            @ColorRes
            val backgroundColor: Int = R.color.white_fa
    ) : Serializable



    /**
     * A fun interface, so a parent can implement it with a lambda to reload its data.
     */
    fun interface Refreshable {

        fun onRefresh()
    }


    /**
     * Only the no-network and common API configs set refreshable, so only those show the refresh
     * button; the two directory configs show no icon.
     */
    companion object {

        // configs part

        private val NO_DATA_CONFIG = Config(
                name = "no_zero_data",
                messageId = -1,
                iconId = -1
        )

        private val NO_NETWORK_CONFIG = Config(
                name = "no_network",
                messageId = R.string.zero_data_no_network,
                iconId = R.drawable.ic_0_data_no_network,
                refreshable = true,
                error = true
        )


        private val EMPTY_CONFIG = Config(
                name = "empty",
                messageId = R.string.zero_data_empty,
                iconId = R.drawable.ic_0_data_empty
        )


        private val EMPTY_DIRECTORY_DETAILS_CONFIG = Config(
                name = "empty directory details",
                messageId = R.string.zero_data_directory_details,
                iconId = -1
        )

        private val EMPTY_DIRECTORY_LIST_CONFIG = Config(
                name = "empty directory list",
                messageId = R.string.zero_data_directory_list,
                iconId = -1
        )


        private val COMMON_API_CONFIG = Config(
                name = "common api",
                messageId = R.string.zero_data_common,
                iconId = R.drawable.ic_0_data_server,
                refreshable = true,
                error = true
        )



        // arguments part
        private const val KEY_CONFIG = "arg_config"
        private const val KEY_FILL_VIEW_PORT = "arg_filL_view_port"


        // public api part

        fun getCommonApiConfig(): Config = COMMON_API_CONFIG

        fun getEmptyDirectoryDetailsConfig(): Config = EMPTY_DIRECTORY_DETAILS_CONFIG

        fun getEmptyDirectoryListConfig(): Config = EMPTY_DIRECTORY_LIST_CONFIG

        fun getEmptyConfig(): Config = EMPTY_CONFIG

        fun getNoNetworkConfig(): Config = NO_NETWORK_CONFIG


        /**
         * The config is stored as a Serializable under KEY_CONFIG, which onPostViewInflate reads
         * back when no config was set directly.
         */
        fun newInstance(config: Config, fillViewPort: Boolean = false): ZeroDataController {
            val args = Bundle()
            args.putSerializable(KEY_CONFIG, config)
            args.putBoolean(KEY_FILL_VIEW_PORT, fillViewPort)

            return ZeroDataController(args)
        }
    }
}
