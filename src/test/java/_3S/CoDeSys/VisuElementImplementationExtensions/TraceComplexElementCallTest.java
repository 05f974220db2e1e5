/*
 * Checks TraceComplexElementCall against a TraceRuntime that parses a text description of a trace.
 * It covers the path, name and buffer size, whether the plot library exists, the axis ranges,
 * typed and coloured variables, and the monitored ring-buffer contents. init builds a new runtime
 * and call and runs the INIT phase, update runs UPDATE, and query sends one call type with inputs
 * and returns the result and the answer member. Because a later line wins, each test appends lines
 * to TRACE to override single values.
 */
package _3S.CoDeSys.VisuElementImplementationExtensions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import runtime.TracePlot;
import runtime.TraceRuntime;

class TraceComplexElementCallTest
{
	/**
	 * A ring buffer of 5 slots with counter 3, so the oldest entry is in slot 3; each variable
	 * array holds one value per timestamp slot.
	 */
	private static final String TRACE = "path P\nname C\nbuffer 5\nplotlib yes\nx 0 500 100\ny 0 60 10\nvariable a REAL 255\nvariable b INT 0xFF00\n"
	    + "m_nCounter 3\nm_udiTriggerTimeStamp 300\nm_arrTraceBufferTimeStamps 300 400 500 100 200\nm_pArrTraceVar_0 3.5 4.5 5.5 1.5 2.5\n"
	    + "m_pArrTraceVar_1 30 40 50 10 20\n";
	/**
	 * Slots 3, 4, 0, 1 and 2 in that order, starting at the counter slot.
	 */
	private static final String TIMES = "time [[100.0, 200.0, 300.0, 400.0, 500.0]]";

	private TraceComplexElementCall call;
	private TraceRuntime runtime;

	/** Runs the init phase on the trace text with the given lines added (a later line wins); returns the plot library. */
	private TracePlot init(String lines)
	{
		runtime = new TraceRuntime(TRACE + lines);
		call = new TraceComplexElementCall();
		call.setContext(runtime);
		assertTrue(call.ElementCall(runtime.element, null, TraceRuntime.INIT, runtime));
		return (TracePlot)runtime.element.GetValueGeneric("m_plotLib");
	}

	private boolean update()
	{
		return call.ElementCall(runtime.element, null, TraceRuntime.UPDATE, runtime);
	}

	/** The query's result and answer, e.g. "true 4"; the inputs are name/value pairs. */
	private String query(short type, String answer, Object... inputs)
	{
		TraceRuntime.Members params = new TraceRuntime.Members();
		params.SetValueGeneric("iCallType", (int)type);
		for (int i = 0; i < inputs.length; i += 2)
			params.SetValueGeneric((String)inputs[i], inputs[i + 1]);
		// The answer is read after the call, so it shows what ElementCall wrote; "false " means
		// the answer was left empty.
		return call.ElementCall(runtime.element, null, params, runtime) + " " + params.GetValueGeneric(answer);
	}

	private String position(long timestamp)
	{
		return query(TraceRuntime.FIND_TIMESTAMP_POSITION, "dwTimestampPos", "dwTimestamp", timestamp);
	}

	/**
	 * 17 expressions are registered: 5 timestamps, 5 values for each of the 2 variables, the
	 * counter and the trigger timestamp. Without the plot library, init reports the error and
	 * updates return false.
	 */
	@Test
	void initConfiguresThePlotLibAndRegistersTheTraceBuffer()
	{
		TracePlot plot = init("");
		assertEquals("{BindAllAxisX=true, Selected=true, BackColor=Colors(16777215, 16777215), BackColorOnSelection=Colors(12632256, 12632256), "
		    + "VisibleEx=true, AppearanceName=, Initialized=true, Online=true}", plot.properties.toString());
		String axis = plot.axes.get(0).toString();
		assertTrue(axis.startsWith("AxisSystem(true, AxisSystemConfig([0.0, 500.0], [0.0, 60.0], "), axis);
		assertTrue(axis.contains("0.0, 100.0, 0, 5, Font(8, 0, 0), Colors(0, 0), TextProperties(1, 2)"), axis);
		assertTrue(axis.contains("0.0, 10.0, 0, 5, Font(8, 0, 0), Colors(0, 0), TextProperties(2, 1)"), axis);
		assertEquals(1, plot.axes.size());
		assertEquals("axis 0 GraphTypeConfig(0, 0, ElementPen(1, Colors(65280, 0), ElementLook(1, 0, 65280)), 0, false, false, 0.0, 60.0, "
		    + "ElementPen(1, Colors(65280, 0), ElementLook(1, 0, 65280))) LineGraph(initialized)", plot.graphs.get(1));
		assertEquals(2, runtime.element.GetValueGeneric("m_nTraceVarInfos"));
		assertEquals(17, runtime.expressions.size());
		assertTrue(runtime.expressions.contains("__CAST(P_C_Visu.TraceManager.m_pArrTraceVar_1, POINTER TO ARRAY[0..5] OF INT)^[4]"));
		assertEquals(List.of(), runtime.errors);

		init("plotlib no\n");
		assertEquals(List.of(TraceMessages.plotLibNotFound()), runtime.errors);
		assertFalse(update());
	}

	/**
	 * With all values good, each variable gets its times and values in ring order and the trigger
	 * timestamp is copied. One NotMonitoredYet value in variable 1 stops the update after variable
	 * 0 and leaves the trigger timestamp unset.
	 */
	@Test
	void updateFillsThePlotLibUnlessAValueIsNotGood()
	{
		TracePlot plot = init("");
		assertTrue(update());
		assertEquals(List.of("0 " + TIMES + " values [[1.5, 2.5, 3.5, 4.5, 5.5]]", "1 " + TIMES + " values [[10.0, 20.0, 30.0, 40.0, 50.0]]"), plot.data);
		assertEquals(300L, runtime.element.GetValueGeneric("m_dwTriggerTimeStamp"));

		plot = init("m_pArrTraceVar_1 30 40 NotMonitoredYet 10 20\n");
		assertFalse(update());
		assertEquals(1, plot.data.size());
		assertNull(runtime.element.GetValueGeneric("m_dwTriggerTimeStamp"));
	}

	/**
	 * Counter 1 puts slot 1 first: 400, 500, 100, 200, 300.
	 */
	@Test
	void ringBufferOrderStartsAtTheCounterSlot()
	{
		TracePlot plot = init("m_nCounter 1\n");
		update();
		assertTrue(plot.data.get(0).startsWith("0 time [[400.0, 500.0, 100.0, 200.0, 300.0]] values [[4.5, 5.5, 1.5, 2.5, 3.5]]"));
	}

	/**
	 * The slots hold 300, 400, 500, 100 and 200: 180 is nearest to 200 in slot 4, and 100499 is
	 * 99999 from 500 in slot 2. With slot 2 not monitored yet, the query returns false but still
	 * answers slot 1, which is 50 away from 450.
	 */
	@Test
	void positionQueryGivesTheSlotOfTheClosestTimestamp()
	{
		init("");
		assertEquals("true 4", position(180));
		assertEquals("true 2", position(500));
		assertEquals("true 0", position(250)); // a tie with slot 4 keeps the lower index
		assertEquals("true 2", position(100499));
		assertEquals("true 0", position(100500)); // 100000 away or more: 0
		init("m_arrTraceBufferTimeStamps 300 400 NotMonitoredYet 100 200\n");
		assertEquals("false 1", position(450));
	}

	/**
	 * Variable indexes count from 0, so index 2 is past the two variables.
	 */
	@Test
	void nameQueryGivesTheVariableOrEmpty()
	{
		init("");
		assertEquals("true b", query(TraceRuntime.GET_VARIABLE_NAME, "sValue", "dwVariableIndex", 1L));
		assertEquals("false ", query(TraceRuntime.GET_VARIABLE_NAME, "sValue", "dwVariableIndex", 2L));
	}

	/**
	 * Slot 1 of variable b holds 40; a missing variable and a NotMonitoredYet slot both answer
	 * false with an empty text.
	 */
	@Test
	void valueQueryGivesTheSlotValueOrEmpty()
	{
		init("m_pArrTraceVar_0 3.5 4.5 NotMonitoredYet 1.5 2.5\n");
		assertEquals("true 40", query(TraceRuntime.GET_VARIABLE_VALUE, "sValue", "dwVariableIndex", 1L, "dwTimestampPos", 1L));
		assertEquals("false ", query(TraceRuntime.GET_VARIABLE_VALUE, "sValue", "dwVariableIndex", 2L, "dwTimestampPos", 0L));
		assertEquals("false ", query(TraceRuntime.GET_VARIABLE_VALUE, "sValue", "dwVariableIndex", 0L, "dwTimestampPos", 2L));
	}

	/**
	 * A variable without a type is reported at init and left out, so updates still deliver two
	 * plots and index 2 has no value.
	 */
	@Test
	void aVariableOfUnknownTypeIsReportedAndSkipped()
	{
		TracePlot plot = init("variable c\n");
		assertEquals(List.of("The type of the trace variable 'c' was not found."), runtime.errors);
		assertTrue(update());
		assertEquals(2, plot.data.size());
		assertEquals("false ", query(TraceRuntime.GET_VARIABLE_VALUE, "sValue", "dwVariableIndex", 2L, "dwTimestampPos", 0L));
	}

	/**
	 * While the counter is never monitored, updates return false; the error only appears on the
	 * 21st update.
	 */
	@Test
	void noDataErrorAfterTwentyUpdates()
	{
		init("m_nCounter NotMonitoredYet\n");
		for (int i = 0; i < 20; i++)
			assertFalse(update());
		assertNull(runtime.element.errorText);
		update();
		assertEquals(TraceMessages.noDataReceived(), runtime.element.errorText);
		assertEquals(1, runtime.element.errorState);
	}

	/**
	 * 283 is below the 284 estimate, and BufferSizeExceeded reports the same error; a maximum of
	 * exactly 284, or 0, gives none.
	 */
	@Test
	void bufferSizeErrorWhenTheEstimateExceedsTheMonitoringMaximum()
	{
		// 5 timestamps * 12 + 2 variables * 5 * 20 + counter and trigger 12 each = 284
		for (String lines : List.of("monitoring 283\n", "m_nCounter BufferSizeExceeded\n"))
		{
			init("m_nCounter NotMonitoredYet\n" + lines);
			update();
			assertEquals(TraceMessages.bufferSizeExceeded(), runtime.element.errorText, lines);
		}
		for (String lines : List.of("monitoring 284\n", "monitoring 0\n"))
		{
			init("m_nCounter NotMonitoredYet\n" + lines);
			update();
			assertNull(runtime.element.errorText, lines);
		}
	}
}
