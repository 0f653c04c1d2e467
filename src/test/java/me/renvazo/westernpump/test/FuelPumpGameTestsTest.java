package me.renvazo.westernpump.test;

import java.util.stream.Stream;

import net.minecraft.gametest.framework.GameTestRunner;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/** Loads the mod in the stand-in host and runs each game test of FuelPumpGameTests as its own case. */
class FuelPumpGameTestsTest {

	@TestFactory
	Stream<DynamicTest> gameTests() {
		ModLoader.load();
		return GameTestRunner.tests().stream()
				.filter(m -> m.getDeclaringClass() == FuelPumpGameTests.class)
				.map(m -> DynamicTest.dynamicTest(m.getName(), () -> GameTestRunner.run(m)));
	}
}
