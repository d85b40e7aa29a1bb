package ru.midavel.ui.estimate.factory

import c.e.a.m.a_2
import com.bluelinelabs.conductor.Controller

/**
 * Common return type of every EstimateFactory, so callers need not know which adapter they got.
 */
abstract class EstimateBaseController(host: Controller) : a_2(host)
