// Stand-in for Minecraft's game-test runner: each test in a fresh, empty level, ticked until it succeeds, fails or times out.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModLoader;

public final class GameTestRunner {
	private GameTestRunner() {}

	/** Every @GameTest method of the loaded mods' game-test holders. */
	public static List<Method> tests() {
		List<Method> tests = new ArrayList<>();
		for (Class<?> holder : ModLoader.GAME_TEST_HOLDERS)
			for (Method m : holder.getDeclaredMethods()) if (m.isAnnotationPresent(GameTest.class)) tests.add(m);
		return tests;
	}

	/** Runs one test; a failure is thrown as a GameTestAssertException. */
	public static void run(Method test) throws Throwable {
		GameTestHelper helper = new GameTestHelper(new ServerLevel(), new BlockPos(0, 64, 0));
		try {
			test.invoke(null, helper);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		GameTestAssertException last = null;
		int timeout = test.getAnnotation(GameTest.class).timeoutTicks();
		for (int tick = 0; tick < timeout && !helper.succeeded; tick++) {
			helper.getLevel().tick();
			for (Object[] task : List.copyOf(helper.scheduled)) {
				if ((long) task[0] > helper.getLevel().getGameTime()) continue;
				helper.scheduled.remove(task);
				((Runnable) task[1]).run();
			}
			if (helper.successCondition == null || helper.succeeded) continue;
			try {
				helper.successCondition.run();
				helper.succeeded = true;
			} catch (GameTestAssertException e) {
				last = e;
			}
		}
		if (!helper.succeeded) throw last != null ? last : new GameTestAssertException("Timed out after " + timeout + " ticks");
	}
}
