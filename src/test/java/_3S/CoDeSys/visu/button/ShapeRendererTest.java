/*
 * Checks ShapeRenderer.create: types 1 and 3 give the gradient renderer and 2 and 4 the flat one.
 * Types 0, 5 and -1 fall back to the unknown renderer, and a null second argument is accepted.
 */
package _3S.CoDeSys.visu.button;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ShapeRendererTest {
	
	@Test
	void createPicksRendererByType() {
		Class<?>[] expected = {UnknownButtonRenderer.class, GradientButtonRenderer.class, FlatButtonRenderer.class,
				GradientButtonRenderer.class, FlatButtonRenderer.class, UnknownButtonRenderer.class};
		for (byte type = 0; type < expected.length; type++) {
			assertEquals(expected[type], ShapeRenderer.create(type, null).getClass());
		}
		assertEquals(UnknownButtonRenderer.class, ShapeRenderer.create((byte) -1, null).getClass());
	}
}
