// Stand-in for Create's ValueSettingsBehaviour: what a player picks on a value box.
package com.simibubi.create.foundation.blockEntity.behaviour;

public interface ValueSettingsBehaviour {
	record ValueSettings(int row, int value) {
	}
}
