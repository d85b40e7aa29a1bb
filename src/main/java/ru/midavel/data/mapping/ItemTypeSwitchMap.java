/*
 * Holds a static int array filled once when the class loads.
 */
package ru.midavel.data.mapping;

import ru.midavel.data.model.item.ItemLineType;

// Ordinal lookup table for switches over ItemLineType.
public final class ItemTypeSwitchMap
{
	
	/**
	 * Sized to every ItemLineType constant. Any slot not assigned below keeps the default 0.
	 */
	public static final int[] $SwitchMap$ru$midavel$data$model$item$ItemLineType = new int[ItemLineType.values().length];
	
	/**
	 * Maps ROW, GROUP, GROUP_FOR_EXTRA_VALUES and UNKNOWN to case numbers 1 through 4. For
	 * example, the slot at GROUP's ordinal holds 2.
	 */
	static
	{
		$SwitchMap$ru$midavel$data$model$item$ItemLineType[ItemLineType.ROW.ordinal()] = 1;
		$SwitchMap$ru$midavel$data$model$item$ItemLineType[ItemLineType.GROUP.ordinal()] = 2;
		$SwitchMap$ru$midavel$data$model$item$ItemLineType[ItemLineType.GROUP_FOR_EXTRA_VALUES.ordinal()] = 3;
		$SwitchMap$ru$midavel$data$model$item$ItemLineType[ItemLineType.UNKNOWN.ordinal()] = 4;
	}
}
