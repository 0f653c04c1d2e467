// Stand-in for Create's ScrollValueBehaviour: a number a player sets on a value box, saved with the block entity.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;

import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ScrollValueBehaviour extends BlockEntityBehaviour implements ValueSettingsBehaviour {
	protected final Component label;
	protected final ValueBoxTransform slotPositioning;
	protected int value;
	private int min = 0;
	private int max = 1;
	private Consumer<Integer> callback = v -> {};

	public ScrollValueBehaviour(Component label, SmartBlockEntity be, ValueBoxTransform slot) {
		super(be);
		this.label = label;
		this.slotPositioning = slot;
	}

	public ScrollValueBehaviour between(int min, int max) {
		this.min = min;
		this.max = max;
		return this;
	}

	public ScrollValueBehaviour withCallback(Consumer<Integer> valueCallback) {
		callback = valueCallback;
		return this;
	}

	public void setValue(int value) {
		value = Math.max(min, Math.min(max, value));
		if (value == this.value) return;
		this.value = value;
		callback.accept(value);
		blockEntity.setChanged();
		blockEntity.sendData();
	}

	/** What the value box sends when a player picks a setting. */
	public void setValueSettings(Player player, ValueSettings valueSetting, boolean ctrlDown) {
		// Sets the value without the feedback sound Create plays after a change.
		setValue(valueSetting.value());
	}

	public int getValue() {
		return value;
	}

	@Override
	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		nbt.putInt("ScrollValue", value);
	}

	@Override
	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		value = nbt.getInt("ScrollValue");
	}
}
