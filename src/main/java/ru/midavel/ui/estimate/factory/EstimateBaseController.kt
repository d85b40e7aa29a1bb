/*
 * Common base type for estimate pagers: a Conductor RouterPagerAdapter tied to its host
 * controller.
 */
package ru.midavel.ui.estimate.factory

import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.bluelinelabs.conductor.Controller

abstract class EstimateBaseController(host: Controller) : RouterPagerAdapter(host)
