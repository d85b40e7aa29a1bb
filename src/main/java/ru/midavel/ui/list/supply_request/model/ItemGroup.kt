package ru.midavel.ui.list.supply_request.model

import ru.midavel.ui.list.supply_request.CreatingSupplyRequestItem
import ru.midavel.ui.list.supply_request.SectionItem

/**
 * The positions of one section under its section row; a position outside any section forms a
 * group of its own with no section row.
 */
class ItemGroup(val section: SectionItem?, val positions: List<CreatingSupplyRequestItem>)
